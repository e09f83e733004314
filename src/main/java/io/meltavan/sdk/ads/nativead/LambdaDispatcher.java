/*
 * Bundles many unrelated no-argument actions into one Function0, with the constructor's mode
 * choosing which one invoke runs and the single target object cast to the type that branch needs.
 * Branches cover ad impression tracking, cleanup of player and plain WebViews, building the
 * emergency close button view, serialization descriptor helpers, package info lookup and reading
 * the rewarded ad's VAST tag URL. A target of the wrong type for its mode fails with a
 * ClassCastException when invoke runs, not at construction.
 */
package io.meltavan.sdk.ads.nativead;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.m;

import com.google.android.gms.internal.measurement.s3;

import io.meltavan.sdk.fullscreen.AdPlayerWebView;
import io.meltavan.sdk.fullscreen.CloseButtonController;
import io.meltavan.sdk.models.VelocityRewardedAd;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.time.AbstractLongTimeSource;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.e;
import kotlinx.serialization.descriptors.j;
import kotlinx.serialization.internal.u1;

import unnamed.AdInteractionTracker;
import unnamed.AppInfoProvider;
import unnamed.Logger2;

public final class LambdaDispatcher implements Function0 {
    public final int mode;
    public final Object target;

    public LambdaDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                AdInteractionTracker tracker = (AdInteractionTracker) this.target;
                NativeAdRenderer nativeAdRenderer = NativeAdRenderer.INSTANCE;
                tracker.trackImpression();
                return Unit.INSTANCE;
            }
            case 1: {
                AdPlayerWebView player = (AdPlayerWebView) this.target;
                // Runs only when the player was dropped before its own teardown. It releases the
                // OMID service and then tells the owner through onDropped, which may be null.
                if (!player.released) {
                    VelocityLogger.info("AdPlayerWebView", "view dropped without teardown \u2014 releasing OMID service");
                    player.omidService.release(new kotlinx.serialization.json.i(1));
                    Function0 onDropped = player.onDropped;
                    if (onDropped != null) {
                        onDropped.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // A null target is allowed here and is skipped.
                WebView webView = (WebView) this.target;
                if (webView != null) {
                    webView.destroy();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                CloseButtonController controller = (CloseButtonController) this.target;
                Context context = controller.context;
                // Builds the fallback close control: 16sp white text centred on a semi-transparent
                // black oval, with a content description for accessibility.
                TextView view = new TextView(context);
                view.setText(view.getContext()
                        .getString(com.ridgge.conquercountries.R.string.velocity_ads_emergency_close));
                view.setTextSize(2, 16.0F);
                view.setTextColor(-1);
                view.setGravity(17);
                view.setContentDescription(view.getContext()
                        .getString(com.ridgge.conquercountries.R.string.velocity_ads_emergency_close_a11y));
                // Converts 8dp to pixels for the current screen density. That many pixels of inset
                // are kept around the oval, so the drawn circle is smaller than the view's touch
                // area.
                int inset = (int) TypedValue.applyDimension(1, 8.0F, context.getResources().getDisplayMetrics());
                GradientDrawable background = new GradientDrawable();
                background.setShape(1);
                background.setColor(Color.argb(140, 0, 0, 0));
                view.setBackground(new InsetDrawable(background, inset));
                return view;
            }
            case 4:
                // Acts as a constant supplier and returns the target unchanged.
                return this.target;
            case 5:
                return ((AbstractLongTimeSource) this.target).b();
            case 6: {
                kotlinx.serialization.d polymorphicSerializer = (kotlinx.serialization.d) this.target;
                // Describes a polymorphic serializer with no element descriptors and a builder
                // from UnaryLambdaDispatcher mode 4, then pairs that descriptor with the
                // serializer's base class.
                e descriptor = j.b("kotlinx.serialization.Polymorphic", kotlinx.serialization.descriptors.c.a.a,
                        new SerialDescriptor[0], new UnaryLambdaDispatcher(polymorphicSerializer, 4));
                KClass baseClass = polymorphicSerializer.a;
                return new kotlinx.serialization.descriptors.b(descriptor, baseClass);
            }
            case 7:
                // Uses only the first type in the list. An empty list throws
                // IndexOutOfBoundsException.
                return ((KType) ((ArrayList) this.target).get(0)).getClassifier();
            case 8: {
                e descriptor = (e) this.target;
                return u1.e(descriptor, descriptor.k);
            }
            case 9: {
                AppInfoProvider appInfoProvider = (AppInfoProvider) this.target;
                String packageName = appInfoProvider.packageName;
                PackageManager packageManager = appInfoProvider.packageManager;
                try {
                    // From API 33 the flags come from m.c(); older releases use the int overload
                    // with no flags.
                    if (Build.VERSION.SDK_INT >= 33) {
                        return packageManager.getPackageInfo(packageName, m.c());
                    }
                    return packageManager.getPackageInfo(packageName, 0);
                } catch (Exception exception) {
                    s3.u("Failed to get PackageInfo: ", exception, VelocityLogger.INSTANCE, "AppInfo");
                    return null;
                }
            }
            default:
                // The rewarded ad's VAST tag URL is passed to u1.i, and that call's result is
                // returned.
                return com.google.android.gms.internal.consent_sdk.u1.i(((VelocityRewardedAd) this.target).getAdRequest()
                        .getVastTagUrl$velocityadssdk_release());
        }
    }
}
