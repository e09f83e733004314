/*
 * Defers a call to VelocityNativeAdContainer.Render with a captured ad, modifier and content
 * lambda, so the composer can invoke it again later; the int kept in $$changed is forwarded with
 * bit 0 set after passing through t0.H.
 */
package unnamed;

import io.meltavan.sdk.models.VelocityNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NativeAdComposableLambda implements Function2 {
    public final int $changed;
    public final Function3 $content;
    public final VelocityNativeAd $ad;
    public final int $$changed;
    public final androidx.compose.ui.o $modifier;

    public NativeAdComposableLambda(VelocityNativeAd ad, androidx.compose.ui.o modifier, Function3 content, int changed, int lambdaIndex) {
        // $changed receives lambdaIndex, not the changed flags; those go to $$changed.
        this.$changed = lambdaIndex;
        this.$ad = ad;
        this.$modifier = modifier;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        // All three branches are identical, so every lambdaIndex value renders the same ad the
        // same way.
        switch (this.$changed) {
            case 0: {
                androidx.compose.runtime.n composer2 = (androidx.compose.runtime.n) composer;

                // Throws NullPointerException if the second argument is null, before Render runs.
                obj2.getClass();

                // Example: with $$changed = 6, the value 6 | 1 = 7 is what t0.H receives.
                int changedFlags = com.moloco.sdk.internal.publisher.t0.H(this.$$changed | 1);

                // Render receives the same ad, modifier and content each time this lambda runs.
                VelocityNativeAdContainer.Render(this.$ad, this.$modifier, this.$content, composer2, changedFlags);

                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.n composer2 = (androidx.compose.runtime.n) composer;

                obj2.getClass();

                int changedFlags = com.moloco.sdk.internal.publisher.t0.H(this.$$changed | 1);

                VelocityNativeAdContainer.Render(this.$ad, this.$modifier, this.$content, composer2, changedFlags);

                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.n composer2 = (androidx.compose.runtime.n) composer;

                obj2.getClass();

                int changedFlags = com.moloco.sdk.internal.publisher.t0.H(this.$$changed | 1);

                VelocityNativeAdContainer.Render(this.$ad, this.$modifier, this.$content, composer2, changedFlags);

                return Unit.INSTANCE;
            }
        }
    }
}
