/*
 * Maps Orientation ordinals to case numbers: Portrait 1, Landscape 2, Any 3. A constant missing at
 * run time leaves its slot 0 instead of failing initialization.
 */
package unnamed;

public abstract class OrientationSwitchMap2 {

   public static final int[] $SwitchMap$unnamed$Orientation;

   static {
      int[] mapping = new int[Orientation.values().length];
      try {
         mapping[Orientation.Portrait.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[Orientation.Landscape.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[Orientation.Any.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$Orientation = mapping;
   }
}
