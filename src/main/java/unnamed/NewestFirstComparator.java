/*
 * Orders File objects by last-modified time, newest first, by comparing the second file's time
 * against the first's.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {

   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.c.b(Long.valueOf(((File)second).lastModified()), Long.valueOf(((File)first).lastModified()));
   }
}
