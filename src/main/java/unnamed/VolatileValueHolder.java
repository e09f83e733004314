/*
 * Holds one LogcatLogger reference; volatile makes each write visible to other threads reading
 * value.
 */
package unnamed;

public final class VolatileValueHolder {
   public volatile LogcatLogger value;
}
