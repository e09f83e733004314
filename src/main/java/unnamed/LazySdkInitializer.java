/*
 * A Function0 whose result is chosen by the kind fixed at construction, so one class serves as
 * many different zero-argument suppliers. invoke runs the chosen branch on every call and caches
 * nothing, so any one-time behaviour depends on how the caller keeps the result.
 */
package unnamed;

import com.applovin.mediation.adapters.VelocityInterstitialAdHandler;
import com.applovin.mediation.adapters.VelocityRewardedAdHandler;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.ak;
import com.inmobi.media.b70;
import com.inmobi.media.ck;
import com.inmobi.media.cn;
import com.inmobi.media.d30;
import com.inmobi.media.d40;
import com.inmobi.media.fb;
import com.inmobi.media.fc;
import com.inmobi.media.ge0;
import com.inmobi.media.gp;
import com.inmobi.media.ig0;
import com.inmobi.media.im;
import com.inmobi.media.jr;
import com.inmobi.media.k80;
import com.inmobi.media.lb0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazySdkInitializer implements Function0 {
    /**
     * Selects the branch. Values 0 to 28 each have a case, and any other value, negatives
     * included, takes the default.
     */
    public final int kind;

    public LazySdkInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Example: new LazySdkInitializer(3).invoke() returns VelocityRewardedAdHandler.b(), while
        // kind 29 or -1 returns lb0.a().
        switch (this.kind) {
            // Kinds 0 and 1 do no work and both return Unit.
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return VelocityInterstitialAdHandler.a();
            case 3:
                return VelocityRewardedAdHandler.b();
            case 4:
                return VelocityRewardedAdHandler.a();
            case 5: {
                com.google.firebase.sessions.j0.b companion = com.google.firebase.sessions.j0.Companion;
                // For kind 5, a new kotlinx.serialization.internal.y0 is built from two static
                // values on each call.
                return new kotlinx.serialization.internal.y0(kotlinx.serialization.internal.j2.a,
                        com.google.firebase.sessions.b0.a.a);
            }
            case 6:
                return InMobiBanner.e();
            case 7:
                return ak.a();
            case 8:
                return b70.C();
            case 9:
                return b70.A();
            case 10:
                return b70.g();
            case 11:
                return ck.a();
            case 12:
                return cn.b();
            case 13:
                return d30.a();
            case 14:
                return d30.f();
            case 15:
                return d40.d();
            case 16:
                return com.inmobi.media.d8.b();
            case 17:
                return com.inmobi.media.e.a();
            case 18:
                return fb.a();
            case 19:
                return fc.b();
            case 20:
                return ge0.d();
            case 21:
                return gp.a();
            case 22:
                return ig0.a();
            case 23:
                return im.c();
            case 24:
                return jr.a();
            case 25:
                return com.inmobi.media.k2.a();
            case 26:
                return com.inmobi.media.k2.b();
            case 27:
                return k80.a();
            case 28:
                return lb0.b();
            // Every out-of-range kind lands here, so a bad kind returns a value instead of
            // failing.
            default:
                return lb0.a();
        }
    }
}
