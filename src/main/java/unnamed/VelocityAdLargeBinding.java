/*
 * Binds the large ad layout. inflate creates the layout, adds it to the parent and looks up six
 * required child views in a fixed order, wrapping the collapse bar, call-to-action and header in
 * their own bindings. A full set of views yields a binding, and the first absent view ends the
 * lookups.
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

/** View binding for the large ad layout. */
public final class VelocityAdLargeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final VelocityCollapseBinding collapseBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AdCtaBinding cta;

    @NonNull
    public final TextView description;

    @NonNull
    public final VelocityAdBadgeBinding header;

    @NonNull
    public final ImageView heroImage;

    @NonNull
    public final FrameLayout rootFrame;

    private VelocityAdLargeBinding(@NonNull FrameLayout root, @NonNull VelocityCollapseBinding collapseBar, @NonNull LinearLayout contentLayout, @NonNull AdCtaBinding cta, @NonNull TextView description, @NonNull VelocityAdBadgeBinding header, @NonNull ImageView heroImage, @NonNull FrameLayout rootFrame) {
        this.root = root;
        this.collapseBar = collapseBar;
        this.contentLayout = contentLayout;
        this.cta = cta;
        this.description = description;
        this.header = header;
        this.heroImage = heroImage;
        this.rootFrame = rootFrame;
    }
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }


    /** Inflates the layout, attaches it to [parent] and binds its views. */
    public static VelocityAdLargeBinding inflate(LayoutInflater inflater, FrameLayout parent) {
        // attachToRoot is false, so the view is added explicitly next. Since that happens before
        // any lookup, the view stays in parent even when binding fails.
        View view = inflater.inflate(R.layout.velocity_ad_large, parent, false);
        parent.addView(view);
        // missingId always holds the ID being looked up, so the message names the first view not
        // found. For example, if the description is absent, it is reported and the header and hero
        // image are never checked.
        int missingId = R.id.velocity_ad_collapse_bar;
        View collapseBarView = ViewBindings.findChildViewById(view, R.id.velocity_ad_collapse_bar);
        if (collapseBarView != null) {
            // Each nested binding is built as soon as its view is found, before later views are
            // checked.
            VelocityCollapseBinding collapseBar = VelocityCollapseBinding.bind(collapseBarView);
            missingId = R.id.velocity_ad_content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.velocity_ad_content_layout);
            if (contentLayout != null) {
                missingId = R.id.velocity_ad_cta;
                View ctaView = ViewBindings.findChildViewById(view, R.id.velocity_ad_cta);
                if (ctaView != null) {
                    AdCtaBinding cta = AdCtaBinding.bind(ctaView);
                    missingId = R.id.velocity_ad_description;
                    TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_ad_description);
                    if (description != null) {
                        missingId = R.id.velocity_ad_header;
                        View headerView = ViewBindings.findChildViewById(view, R.id.velocity_ad_header);
                        if (headerView != null) {
                            VelocityAdBadgeBinding header = VelocityAdBadgeBinding.bind(headerView);
                            missingId = R.id.velocity_ad_hero_image;
                            ImageView heroImage = (ImageView) ViewBindings.findChildViewById(view, R.id.velocity_ad_hero_image);
                            if (heroImage != null) {
                                // The layout's root must be a FrameLayout, or this cast throws.
                                FrameLayout rootView = (FrameLayout) view;
                                return new VelocityAdLargeBinding(rootView, collapseBar, contentLayout, cta, description, header, heroImage, rootView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message. Null is
        // then returned, so callers must handle a missing binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
