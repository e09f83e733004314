/*
 * Runs one of several unrelated tasks as a Callable, chosen by the kind fixed at construction.
 * Each branch casts the stored object to the type it needs. Kinds 0 and 1 wrap WebView boundary
 * objects. Kind 2 hands out the next alarm id from a stored preference. Kind 3 restores the
 * com.facebook token and profile, then runs its logging start-up steps. Kind 4 and the default
 * branch delegate to static methods. Kind 5 fetches Crashlytics settings over the network and
 * returns them as JSON, or null.
 */
package androidx.webkit.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.utils.IdGenerator;

import com.amazon.device.ads.r0;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.appevents.p;
import com.facebook.c;
import com.facebook.d0;
import com.facebook.e0;
import com.facebook.e1;
import com.facebook.internal.Utility;
import com.facebook.k;
import com.facebook.n;
import com.facebook.w0;
import com.google.android.datatransport.cct.internal.s;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.settings.f;
import com.google.firebase.iid.g;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class b implements Callable {
	/**
	 * a_4 picks the branch in call(); b_3 must match the type that branch casts to, or a
	 * ClassCastException follows.
	 */
	public final int a_4;
	public final Object b_3;

	public b(Object obj, int i) {
		this.a_4 = i;
		this.b_3 = obj;
	}

	// each kind runs a different task on the stored object
	@Override // java.util.concurrent.Callable
	public final Object call() {
		int i = this.a_4;
		int i2 = 0;
		JSONObject settingsJson = null;
		Profile profile = null;
		switch (i) {
			case 0:
				JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) this.b_3;
				return new JavaScriptReplyProxyImpl(jsReplyProxyBoundaryInterface);
			case 1:
				WebViewRendererBoundaryInterface rendererBoundaryInterface = (WebViewRendererBoundaryInterface) this.b_3;
				WebViewRenderProcessImpl webViewRenderProcessImpl = new WebViewRenderProcessImpl();
				// The renderer object goes straight into field a instead of through a constructor.
				webViewRenderProcessImpl.a = rendererBoundaryInterface;
				return webViewRenderProcessImpl;
			case 2:
				WorkDatabase workDatabase = ((IdGenerator) this.b_3).a;
				// With no stored value i2 stays 0, so the first id handed out is 0.
				Long storedId = workDatabase.q().b("next_alarm_manager_id");
				if (storedId != null) {
					i2 = (int) storedId.longValue();
				}
				// wraps around to 0 instead of overflowing
				int i3 = i2 != Integer.MAX_VALUE ? i2 + 1 : 0;
				workDatabase.q().a(new Preference("next_alarm_manager_id", (long) i3));
				// Example: stored 5 returns 5 and saves 6; stored Integer.MAX_VALUE returns that
				// value and saves 0.
				return Integer.valueOf(i2);
			case 3:
				d0 onInitialized = (d0) this.b_3;
				e0 sdkConfig = e0.a_4;
				com.facebook.gamingservices.cloudgaming.b profileManagerProvider = n.f;
				k accessTokenManager = k.f.i();
				AccessToken accessToken = null;
				SharedPreferences sharedPreferences = accessTokenManager.b_3.a;
				// A missing or malformed cached token leaves accessToken null, so no token is
				// passed to d.
				if (sharedPreferences.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
					String string = sharedPreferences.getString("com.facebook.AccessTokenManager.CachedAccessToken", null);
					if (string != null) {
						try {
							JSONObject tokenJson = new JSONObject(string);
							Date date = AccessToken.l_2;
							accessToken = com.facebook.b.a(tokenJson);
						} catch (JSONException unused) {
						}
					}
				}
				if (accessToken != null) {
					accessTokenManager.d(accessToken, false);
				}
				n profileManager = profileManagerProvider.j();
				// The cached profile is restored the same way; bad JSON leaves profile null and
				// nothing is set.
				String string2 = ((c) profileManager.b).a.getString("com.facebook.ProfileManager.CachedProfile", null);
				try {
					if (string2 != null) {
						profile = new Profile(new JSONObject(string2));
					}
				} catch (JSONException ignored) {
				}
				if (profile != null) {
					profileManager.a(profile, false);
				}
				Date date2 = AccessToken.l_2;
				// When b.c() holds and no profile is set, a current token starts an async Graph
				// "me" request with token field e and a w0 callback.
				if (com.facebook.b.c() && ((Profile) profileManagerProvider.j().c) == null) {
					AccessToken currentToken = com.facebook.b.b();
					if (currentToken != null) {
						if (!com.facebook.b.c()) {
							profileManagerProvider.j().a(null, true);
						} else {
							Utility.getGraphMeRequestWithCacheAsync(currentToken.e, new w0());
						}
					}
				}
				// The callback runs after the token and profile are restored but before the
				// logging steps below.
				if (onInitialized != null) {
					onInitialized.onInitialized();
				}
				Context context = e0.a();
				String str = e0.d;
				context.getClass();
				String str2 = p.c_3;
				if (e1.c()) {
					p appEventLogger = new p(context, str);
					ScheduledThreadPoolExecutor executor = p.b();
					// A null executor calls okio.a.u and returns null, which skips the rest of the
					// start-up steps.
					if (executor == null) {
						okio.a.u("Required value was null.");
						return null;
					}
					executor.execute(new androidx.core.content.res.a(25, context, appEventLogger));
				}
				// The step is skipped while e1 is in the crashshield set; any Throwable it raises
				// goes to crashshield.a instead of the caller.
				if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(e1.class)) {
					try {
						Context appContext = e0.a();
						// Flag 128 is PackageManager.GET_META_DATA, without which metaData would
						// not be filled in.
						ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128);
						applicationInfo.getClass();
						Bundle bundle = applicationInfo.metaData;
						if (bundle != null) {
							// With the auto app link flag set, the event carries a warning when
							// the URL scheme is not set up, and it is sent only if e1.c() holds.
							if (bundle.getBoolean("com.facebook.sdk.AutoAppLinkEnabled", false)) {
								p appEventLogger2 = new p(appContext, null);
								Bundle bundle2 = new Bundle();
								if (!Utility.isAutoAppLinkSetup()) {
									bundle2.putString("SchemeWarning", "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest");
									Log.w("com.facebook.e1", "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest");
								}
								if (e1.c()) {
									appEventLogger2.e("fb_auto_applink", bundle2);
								}
							}
						}
					} catch (PackageManager.NameNotFoundException unused3) {
					} catch (Throwable th2) {
						com.facebook.internal.instrument.crashshield.a.a(e1.class, th2);
					}
				}
				Context applicationContext = e0.a().getApplicationContext();
				applicationContext.getClass();
				p appEventLogger3 = new p(applicationContext, null);
				if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(appEventLogger3)) {
					try {
						com.facebook.appevents.k.c(1);
					} catch (Throwable th3) {
						com.facebook.internal.instrument.crashshield.a.a(appEventLogger3, th3);
					}
				}
				return null;
			case 4:
				return CrashlyticsCore.b((CrashlyticsCore) this.b_3);
			case 5:
				// The holder's f field is the request object and its b field the settings passed
				// to it.
				s settingsHolder = (s) ((g) this.b_3).c_3;
				com.facebook.gamingservices.model.b settingsRequest = (com.facebook.gamingservices.model.b) settingsHolder.f;
				f crashlyticsSettings = (f) settingsHolder.b;
				settingsRequest.getClass();
				CrashlyticsWorkers.b();
				try {
					HashMap queryParams = com.facebook.gamingservices.model.b.e(crashlyticsSettings);
					r0 response = settingsRequest.d(queryParams);
					com.facebook.gamingservices.model.b.b(response, crashlyticsSettings);
					String str3 = "Requesting settings from ".concat(settingsRequest.b);
					if (Log.isLoggable("FirebaseCrashlytics", 3)) {
						Log.d("FirebaseCrashlytics", str3, null);
					}
					String str4 = "Settings query params were: " + queryParams;
					if (Log.isLoggable("FirebaseCrashlytics", 2)) {
						Log.v("FirebaseCrashlytics", str4, null);
					}
					// The response body from x() is turned into the returned JSON by f.
					settingsJson = settingsRequest.f(response.x());
					return settingsJson;
				} catch (IOException e) {
					Log.e("FirebaseCrashlytics", "Settings request failed.", e);
					return settingsJson;
				}
			default:
				// Covers every kind other than 0 to 5.
				return UnclosedAdDetector.b((UnclosedAdDetector) this.b_3);
		}
	}
}
