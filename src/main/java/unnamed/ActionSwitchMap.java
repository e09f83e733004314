/*
 * Maps TimerAction ordinals to case numbers: ALLOW 1, BLOCK 2, OPEN_EXTERNALLY 3. A constant
 * missing at run time leaves its slot 0 instead of failing initialization.
 */
package unnamed;

public abstract class ActionSwitchMap {

   public static final int[] $SwitchMap$unnamed$TimerAction;

   static {
      int[] mapping = new int[TimerAction.values().length];
      try {
         mapping[TimerAction.ALLOW.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[TimerAction.BLOCK.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[TimerAction.OPEN_EXTERNALLY.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$TimerAction = mapping;
   }
}
