/*
 * Binds a CTA layout by checking that its required button exists, then exposes the root, the
 * button and the container from one view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ridgge.conquercountries.R;

/**
 * View binding for a layout whose root FrameLayout holds the velocity_ad_cta_button TextView.
 *
 * <p>The root view also serves as the container.
 */
public final class AdCtaBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;

    @NonNull public final TextView ctaButton;
    @NonNull public final FrameLayout container;

    private AdCtaBinding(@NonNull FrameLayout rootView, @NonNull TextView ctaButton, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.ctaButton = ctaButton;
        this.container = container;
    }
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }


    public static AdCtaBinding bind(View view) {
        // If the button is missing, bind throws a NullPointerException naming its resource.
        TextView ctaButton = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_cta_button);
        if (ctaButton == null) {
            String missingId = view.getResources().getResourceName(R.id.velocity_ad_cta_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The same view is cast to FrameLayout for both root and container, so a root of any other
        // type throws ClassCastException.
        return new AdCtaBinding((FrameLayout) view, ctaButton, (FrameLayout) view);
    }
}
