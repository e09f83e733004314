/*
 * Binds an already inflated badge-style ad layout by looking up its badge container and text,
 * brand icon, name and text column, description, spacer, square image and title by id, and holds
 * them with the root in public fields. bind runs the lookups as one nested chain in a fixed order;
 * only when every lookup yields non-null does it call the constructor, whose parameter order
 * differs from the field order and must match the call in bind exactly.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ridgge.conquercountries.R;

public final class VelocityAdBadgeBinding implements ViewBinding {

    @NonNull
    public final FrameLayout badgeContainer;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final ImageView brandIcon;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final LinearLayout brandTextColumn;

    @NonNull
    public final TextView descriptionInner;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View spacer;

    @NonNull
    public final ImageView squareImage;

    @NonNull
    public final TextView title;

    /**
     * rootView comes from the eighth argument and brandTextColumn from the sixth; bind passes the
     * root LinearLayout as both first and eighth argument, so swapping these LinearLayout
     * parameters would bind the wrong view without any error.
     */
    private VelocityAdBadgeBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2, @NonNull TextView textView3, @NonNull LinearLayout linearLayout3, @NonNull View view, @NonNull ImageView imageView2, @NonNull TextView textView4) {
        this.rootView = linearLayout3;
        this.badgeContainer = frameLayout;
        this.badgeText = textView;
        this.brandIcon = imageView;
        this.brandName = textView2;
        this.brandTextColumn = linearLayout2;
        this.descriptionInner = textView3;
        this.spacer = view;
        this.squareImage = imageView2;
        this.title = textView4;
    }
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }


    /**
     * Unlike an inflate method, bind creates and attaches nothing; it only reads children of the
     * given view, which must already be the badge layout's root.
     */
    public static VelocityAdBadgeBinding bind(@NonNull View view) {
        // i is updated to each id right before its lookup, so at the failure point it names the
        // view that was not found.
        int i = R.id.velocity_ad_badge_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.velocity_ad_badge_container);
        if (frameLayout != null) {
            i = R.id.velocity_ad_badge_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_badge_text);
            if (textView != null) {
                i = R.id.velocity_ad_brand_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.velocity_ad_brand_icon);
                if (imageView != null) {
                    i = R.id.velocity_ad_brand_name;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_brand_name);
                    if (textView2 != null) {
                        i = R.id.velocity_ad_brand_text_column;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.velocity_ad_brand_text_column);
                        if (linearLayout != null) {
                            i = R.id.velocity_ad_description_inner;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_description_inner);
                            if (textView3 != null) {
                                // The root cast happens mid-chain, after the description lookup; a
                                // root that is not a LinearLayout raises ClassCastException here
                                // even when every earlier child was found.
                                LinearLayout linearLayout2 = (LinearLayout) view;
                                i = R.id.velocity_ad_spacer;
                                // The spacer is kept as a plain View, so a view of any type with
                                // this id passes the check.
                                View spacerView = ViewBindings.findChildViewById(view, R.id.velocity_ad_spacer);
                                if (spacerView != null) {
                                    i = R.id.velocity_ad_square_image;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.velocity_ad_square_image);
                                    if (imageView2 != null) {
                                        i = R.id.velocity_ad_title;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_title);
                                        if (textView4 != null) {
                                            return new VelocityAdBadgeBinding(linearLayout2, frameLayout, textView, imageView, textView2, linearLayout, textView3, linearLayout2, spacerView, imageView2, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup yields null; for example, if the square image is absent, i holds
        // R.id.velocity_ad_square_image and the message carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
