/*
 * Maps VelocityNativeAdViewSize ordinals to case numbers: XS 1, S 2, M 3, L 4. Each entry is set
 * in its own try block, so a constant missing at run time leaves its slot 0 rather than failing
 * class setup.
 */
package unnamed;

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize;

public abstract class NativeSizeSwitchMap {

   public static final int[] $SwitchMap$io$meltavan$sdk$ads$nativead$VelocityNativeAdViewSize;

   static {
      int[] mapping = new int[VelocityNativeAdViewSize.values().length];
      try {
         mapping[VelocityNativeAdViewSize.XS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[VelocityNativeAdViewSize.S.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[VelocityNativeAdViewSize.M.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[VelocityNativeAdViewSize.L.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$io$meltavan$sdk$ads$nativead$VelocityNativeAdViewSize = mapping;
   }
}
