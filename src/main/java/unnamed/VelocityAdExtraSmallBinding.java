/*
 * Inflates the extra-small ad layout into a given FrameLayout and binds its brand icon, brand
 * name, separator, chevron, sponsored label and title, checking the six lookups in a fixed order;
 * the first null result stops the chain and its ID goes into an error message.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ridgge.conquercountries.R;

public final class VelocityAdExtraSmallBinding implements ViewBinding {
    @NonNull
    public final ImageView brandIcon;
    @NonNull
    public final TextView brandName;
    @NonNull
    public final TextView brandSeparator;
    @NonNull
    public final ImageView chevron;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView sponsoredLabel;
    @NonNull
    public final TextView title;

    /**
     * Both LinearLayout parameters receive the same inflated root from inflate; only the second is
     * stored, as root.
     */
    private VelocityAdExtraSmallBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.brandIcon = imageView;
        this.brandName = textView;
        this.brandSeparator = textView2;
        this.chevron = imageView2;
        this.root = linearLayout2;
        this.sponsoredLabel = textView3;
        this.title = textView4;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static VelocityAdExtraSmallBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull FrameLayout frameLayout) {
        // attachToRoot is false, so the view is added explicitly on the next line; it therefore
        // stays in frameLayout even when a later lookup fails.
        View inflate = layoutInflater.inflate(R.layout.velocity_ad_extra_small, frameLayout, false);
        frameLayout.addView(inflate);
        // i tracks the ID of the lookup in progress; each successful step moves it to the next ID,
        // so after a failure it names the missing view.
        int i = R.id.velocity_ad_brand_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.velocity_ad_brand_icon);
        if (imageView != null) {
            i = R.id.velocity_ad_brand_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.velocity_ad_brand_name);
            if (textView != null) {
                i = R.id.velocity_ad_brand_separator;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.velocity_ad_brand_separator);
                if (textView2 != null) {
                    i = R.id.velocity_ad_chevron;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.velocity_ad_chevron);
                    if (imageView2 != null) {
                        // The layout's root must be a LinearLayout, or this cast throws
                        // ClassCastException after the first four lookups have already passed.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        i = R.id.velocity_ad_sponsored_label;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.velocity_ad_sponsored_label);
                        if (textView3 != null) {
                            i = R.id.velocity_ad_title;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.velocity_ad_title);
                            if (textView4 != null) {
                                return new VelocityAdExtraSmallBinding(linearLayout, imageView, textView, textView2, imageView2, linearLayout, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // Example: if brand icon and brand name resolve but the separator lookup returns null, i
        // is still velocity_ad_brand_separator here.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
