/*
 * View binding for the medium ad layout. inflate inflates the layout, attaches it to the given
 * parent, then looks up the CTA, description and header views by id and wraps the CTA and header
 * in their own bindings. If a lookup fails, the resource name of the first missing id goes to
 * a NullPointerException, with the inflated view already added to the parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ridgge.conquercountries.R;

public final class VelocityMediumAdBinding implements ViewBinding {

    public final AdCtaBinding cta;
    public final TextView description;
    public final VelocityAdBadgeBinding header;
    public final LinearLayout root;

    private VelocityMediumAdBinding(
        @NonNull LinearLayout rootView,
        @NonNull AdCtaBinding cta,
        @NonNull TextView description,
        @NonNull VelocityAdBadgeBinding header,
        @NonNull LinearLayout root
    ) {
        this.cta = cta;
        this.description = description;
        this.header = header;
        this.root = root;
    }
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }


    public static VelocityMediumAdBinding inflate(LayoutInflater inflater, FrameLayout parent) {
        View rootView = inflater.inflate(R.layout.velocity_ad_medium, parent, false);
        // The view is added to the parent before any lookup, so it stays attached even when
        // binding fails.
        parent.addView(rootView);

        int ctaViewId = R.id.velocity_ad_cta;
        View ctaView = ViewBindings.findChildViewById(rootView, ctaViewId);
        if (ctaView != null) {
            AdCtaBinding ctaBinding = AdCtaBinding.bind(ctaView);
            int descViewId = R.id.velocity_ad_description;
            TextView descView = (TextView) ViewBindings.findChildViewById(rootView, descViewId);
            if (descView != null) {
                int headerViewId = R.id.velocity_ad_header;
                View headerView = ViewBindings.findChildViewById(rootView, headerViewId);
                if (headerView != null) {
                    VelocityAdBadgeBinding headerBinding = VelocityAdBadgeBinding.bind(headerView);
                    return new VelocityMediumAdBinding((LinearLayout) rootView, ctaBinding, descView, headerBinding, (LinearLayout) rootView);
                } else {
                    // ctaViewId is reused to hold the id of whichever view was missing, so the
                    // message names the first absent view in lookup order.
                    ctaViewId = headerViewId;
                }
            } else {
                ctaViewId = descViewId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ctaViewId)));
    }
}
