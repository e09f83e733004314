/*
 * Holds one process-wide AtomicInteger, starting at zero and shared through a static field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class UniqueIds {

   public static final UniqueIds INSTANCE = new UniqueIds();
   public static final AtomicInteger counter = new AtomicInteger(0);

   private UniqueIds() {}
}
