/*
 * Binds the collapse overlay's chevron, gradient and see-more text from an already inflated
 * FrameLayout root, checking each in turn and reporting the first one found missing.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ridgge.conquercountries.R;

public final class VelocityCollapseBinding implements ViewBinding {
    @NonNull
    public final ImageView chevron;
    @NonNull
    public final View gradient;
    @NonNull
    public final TextView seeMoreText;
    @NonNull
    public final FrameLayout rootView;

    /**
     * bind passes the root view twice; only the first frame parameter is kept, as rootView.
     */
    private VelocityCollapseBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull View view, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.chevron = imageView;
        this.gradient = view;
        this.seeMoreText = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VelocityCollapseBinding bind(@NonNull View view) {
        // The passed view must itself be the FrameLayout root; any other type throws
        // ClassCastException here.
        FrameLayout frameLayout = (FrameLayout) view;
        // i always holds the ID currently being looked up, so the message below names the first
        // lookup that returned null.
        int i = R.id.velocity_collapse_chevron;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.velocity_collapse_chevron);
        if (imageView != null) {
            i = R.id.velocity_collapse_gradient;
            View gradientView = ViewBindings.findChildViewById(view, R.id.velocity_collapse_gradient);
            if (gradientView != null) {
                i = R.id.velocity_collapse_see_more_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.velocity_collapse_see_more_text);
                if (textView != null) {
                    return new VelocityCollapseBinding(frameLayout, frameLayout, imageView, gradientView, textView);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
