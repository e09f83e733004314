/*
 * Reads and builds Compose values with value-class members (colour channels, text sizes, text
 * styles, resource fonts) for the Java theme code, which cannot call their mangled members.
 * Colours come as packed Color values, sizes in sp.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposeValues {
    @JvmStatic fun red(color: Long): Float = Color(color.toULong()).red
    @JvmStatic fun green(color: Long): Float = Color(color.toULong()).green
    @JvmStatic fun blue(color: Long): Float = Color(color.toULong()).blue
    @JvmStatic fun alpha(color: Long): Float = Color(color.toULong()).alpha
    @JvmStatic fun fontSize(style: TextStyle): Float = style.fontSize.value
    @JvmStatic fun lineHeight(style: TextStyle): Float = style.lineHeight.value
    @JvmStatic fun font(resId: Int, weight: FontWeight): Font = Font(resId, weight)
    @JvmStatic fun textStyle(fontSizeSp: Float, weight: FontWeight, family: FontFamily, lineHeightSp: Float): TextStyle =
        TextStyle(fontSize = fontSizeSp.sp, fontWeight = weight, fontFamily = family, lineHeight = lineHeightSp.sp)
}
