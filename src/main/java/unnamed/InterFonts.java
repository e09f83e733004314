/*
 * Builds the SDK's shared Compose font family from three bundled Inter resources (regular, medium
 * and semibold), each paired with a constant from the Compose font package. defaultTextStyle is a
 * single SdkTypography instance, created once at class load and shared by every user.
 */
package unnamed;

import com.ridgge.conquercountries.R;

import kotlin.collections.ArraysKt;

public abstract class InterFonts {
   public static final androidx.compose.ui.text.font.a0 fontFamily;
   public static final SdkTypography defaultTextStyle;

   static {
      androidx.compose.ui.text.font.s[] fonts = {androidx.compose.ui.text.font.z.a(R.font.inter_regular, androidx.compose.ui.text.font.k0.g),
            androidx.compose.ui.text.font.z.a(R.font.inter_medium, androidx.compose.ui.text.font.k0.h),
            androidx.compose.ui.text.font.z.a(R.font.inter_semibold, androidx.compose.ui.text.font.k0.i)};
      fontFamily = new androidx.compose.ui.text.font.a0(ArraysKt.asList(fonts));
      defaultTextStyle = new SdkTypography(null, null, null, null, null, null, null, null, 255, null);
   }
}
