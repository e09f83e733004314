/*
 * Inflates the small ad layout into a given FrameLayout and gathers its brand icon, brand name,
 * call-to-action button and container, sponsored label and title into one object whose public
 * fields callers use directly. inflate creates the view, attaches it, then looks up each child by
 * id in one fixed chain; every lookup must yield non-null before the constructor runs.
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

public final class VelocityAdSmallBinding implements ViewBinding {

    @NonNull
    public final ImageView brandIcon;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final TextView ctaButton;

    @NonNull
    public final FrameLayout ctaContainer;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView sponsoredLabel;

    @NonNull
    public final TextView title;

    /**
     * rootView is taken from the sixth argument; inflate passes the same root LinearLayout in both
     * the first and sixth positions.
     */
    private VelocityAdSmallBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout2;
        this.brandIcon = imageView;
        this.brandName = textView;
        this.ctaButton = textView2;
        this.ctaContainer = frameLayout;
        this.sponsoredLabel = textView3;
        this.title = textView4;
    }
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }


    public static VelocityAdSmallBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull FrameLayout frameLayout) {
        // With attachToRoot false, frameLayout only supplies layout parameters here; the next line
        // attaches the view explicitly, before any child lookup runs.
        View view = layoutInflater.inflate(R.layout.velocity_ad_small, frameLayout, false);
        frameLayout.addView(view);
        // i is set to each id just before its lookup, so when a lookup yields null, i still holds
        // that id for the message below.
        int i = R.id.velocity_ad_brand_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.velocity_ad_brand_icon);
        if (imageView != null) {
            i = R.id.velocity_ad_brand_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_brand_name);
            if (textView != null) {
                i = R.id.velocity_ad_cta_button;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_cta_button);
                if (textView2 != null) {
                    i = R.id.velocity_ad_cta_container;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.velocity_ad_cta_container);
                    if (frameLayout2 != null) {
                        // The inflated root itself is cast to LinearLayout; a layout whose root is
                        // another type raises ClassCastException here.
                        LinearLayout linearLayout = (LinearLayout) view;
                        i = R.id.velocity_ad_sponsored_label;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_sponsored_label);
                        if (textView3 != null) {
                            i = R.id.velocity_ad_title;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_title);
                            if (textView4 != null) {
                                return new VelocityAdSmallBinding(linearLayout, imageView, textView, textView2, frameLayout2, linearLayout, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup yielded null; for example, a missing title leaves i at
        // R.id.velocity_ad_title, and getResourceName turns that into the resource name shown in
        // the text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
