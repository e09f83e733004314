/*
 * Builds the SDK's shared Compose font family from three bundled Inter resources (regular, medium
 * and semibold), each paired with a constant from the Compose font package. defaultTextStyle is a
 * single SdkTypography instance, created once at class load and shared by every user.
 */
package unnamed;

import com.ridgge.conquercountries.R;

import kotlin.collections.ArraysKt;

public abstract class InterFonts {
   public static final androidx.compose.ui.text.font.FontFamily fontFamily;
   public static final SdkTypography defaultTextStyle;

   static {
      androidx.compose.ui.text.font.Font[] fonts = {ComposeValues.font(R.font.inter_regular, androidx.compose.ui.text.font.FontWeight.Companion.getNormal()),
            ComposeValues.font(R.font.inter_medium, androidx.compose.ui.text.font.FontWeight.Companion.getMedium()),
            ComposeValues.font(R.font.inter_semibold, androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold())};
      fontFamily = androidx.compose.ui.text.font.FontFamilyKt.FontFamily(ArraysKt.asList(fonts));
      defaultTextStyle = new SdkTypography();
   }
}
