/*
 * Single-argument function that dispatches on type to one of thirty fixed conversions, casting the
 * argument to whatever that conversion expects and returning the result. Only cases 0 and 2 do
 * work here: case 0 builds a plain view, and case 2 logs a data-store corruption and returns a
 * fixed settings value. Every other case forwards to a static method. An argument of the wrong
 * type for the chosen case fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.adapters.MeltaVanMediationAdapter$startClaimedInit$initListener$1;
import com.google.android.gms.appset.AppSetIdInfo;
import com.inmobi.media.b70;
import com.inmobi.media.cf;
import com.inmobi.media.ck;
import com.inmobi.media.d30;
import com.inmobi.media.d60;
import com.inmobi.media.e40;
import com.inmobi.media.fj0;
import com.inmobi.media.ge0;
import com.inmobi.media.iy;
import com.inmobi.media.j00;
import com.inmobi.media.j70;
import com.inmobi.media.q40;
import com.inmobi.media.rn;
import com.inmobi.media.th;
import com.inmobi.media.u10;
import com.inmobi.media.un;
import com.inmobi.media.y20;
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations;
import com.ironsource.Ed;
import com.ironsource.Pa;
import com.ironsource.T0;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Single-argument function whose behaviour is selected by {@code type}; each case forwards the
 * argument to one mapping.
 */
public final class ValueMapper implements Function1<Object, Object> {
	public final int type;
	public ValueMapper(int type) {
		super();
		this.type = type;
	}

	@Override
	public final Object invoke(final Object p1) {
		Object result;

		// The type is fixed at construction, so an instance always performs the same conversion;
		// any value outside 0 to 28, negatives included, reaches the default case.
		switch (type) {
			case 0: {
				final var context = (Context) p1;

				// The view is made non-clickable and non-focusable and is excluded from
				// accessibility, so it takes no touch or focus and accessibility services skip it.
				View view = new android.view.View(context);
				view.setClickable(false);
				view.setFocusable(false);
            	view.setImportantForAccessibility(2); // View.IMPORTANT_FOR_ACCESSIBILITY_NO

	        	result = (Object) view;
				break;
			}
			case 1: {
				result = (Object) MeltaVanMediationAdapter$startClaimedInit$initListener$1.a((Boolean) p1);
				break;
			}
			case 2: {
            	// The corruption exception is logged as a warning and replaced by a fixed value,
            	// so the caller receives a result instead of the error.
            	Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", (androidx.datastore.core.CorruptionException) p1);

				result = (Object) com.google.firebase.sessions.settings.m.b_3;
				break;
			}
			case 3: {
				// Cases 3, 4 and 5 call three different methods of the same class on the same
				// argument type.
				result = (Object) b70.c((j70) p1);
				break;
			}
			case 4: {
				result = (Object) b70.b((j70) p1);
				break;
			}
			case 5: {
				result = (Object) b70.a((j70) p1);
				break;
			}
			case 6: {
				// Same class as cases 3 to 5, but with the overload that takes a JSON object.
				result = (Object) b70.a((JSONObject) p1);
				break;
			}
			case 7: {
				// Unboxes the argument, so a null Integer throws NullPointerException here.
				result = (Object) cf.a(((Integer) p1).intValue());
				break;
			}
			case 8: {
				result = (Object) ck.a((com.inmobi.media.b8) p1);
				break;
			}
			case 9: {
				// Passes a fixed key first and the argument as the second string.
				result = (Object) d30.a("a_i_dep", (String) p1);
				break;
			}
			case 10: {
				result = (Object) d60.a((com.inmobi.media.b8) p1);
				break;
			}
			case 11: {
				// Cases 11 and 12 apply two different methods to the same Pair argument.
				result = (Object) fj0.a((Pair) p1);
				break;
			}
			case 12: {
				result = (Object) fj0.b((Pair) p1);
				break;
			}
			case 13: {
				result = (Object) ge0.a((com.inmobi.media.b8) p1);
				break;
			}
			case 14: {
				// Same class as case 13, but with the overload that takes a map entry.
				result = (Object) ge0.a((Map.Entry) p1);
				break;
			}
			case 15: {
				result = (Object) iy.a((Map.Entry) p1);
				break;
			}
			case 16: {
				result = (Object) j00.a((WeakReference) p1);
				break;
			}
			case 17: {
				result = (Object) q40.a((e40) p1);
				break;
			}
			case 18: {
				result = (Object) q40.b((String) p1);
				break;
			}
			case 19: {
				result = (Object) q40.b((e40) p1);
				break;
			}
			case 20: {
				result = (Object) com.inmobi.media.r5.a((AppSetIdInfo) p1);
				break;
			}
			case 21: {
				result = (Object) com.inmobi.media.s9.a((com.inmobi.media.b8) p1);
				break;
			}
			case 22: {
				result = (Object) th.a((b70) p1);
				break;
			}
			case 23: {
				result = (Object) u10.a((String) p1);
				break;
			}
			case 24: {
				result = (Object) un.a((rn) p1);
				break;
			}
			case 25: {
				result = (Object) com.inmobi.media.x.a((com.inmobi.media.b8) p1);
				break;
			}
			case 26: {
				result = (Object) y20.a((String) p1);
				break;
			}
			case 27: {
				result = (Object) TimeoutConfigurations.a((JSONObject) p1);
				break;
			}
			case 28: {
				result = (Object) Ed.b((T0) p1);
				break;
			}
			default: {
				// The default case also receives every type not listed above.
				result = (Object) Pa.b((Pa) p1);
				break;
			}
		}
		
		return result;
	}
}
