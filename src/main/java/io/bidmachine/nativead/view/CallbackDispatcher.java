/*
 * Routes many unrelated SDK callbacks through one class. Each instance holds a target object and
 * an integer kind. Whichever callback interface the caller registers it under casts target to the
 * type that callback needs, then forwards to a static method or field on that type. The kind value
 * matters only in get() and onExpandFailed(), where it picks a branch; every other callback
 * ignores it. A caller must pair the target with the interface it registers the instance for,
 * because a mismatched target fails with ClassCastException when the callback runs.
 */
package io.bidmachine.nativead.view;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.w;

import io.bidmachine.protobuf.sdk.LifecycleMetric;
import io.bidmachine.protobuf.sdk.MetricRequirement;
import io.bidmachine.protobuf.sdk.OverlapMetric;
import io.bidmachine.protobuf.sdk.VisibilityMetric;
import io.meltavan.sdk.fullscreen.FullscreenAdActivity;

import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.api.RequestManager;
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity;
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView;
import net.pubnative.lite.sdk.db.OnDatabaseResetListener;
import net.pubnative.lite.sdk.models.AdRequest;
import net.pubnative.lite.sdk.models.AdRequestFactory;
import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs;
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;
import net.pubnative.lite.sdk.utils.browser.BrowserActivity;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import io.bidmachine.utils.lazy.Lazy;

import unnamed.FullscreenAdController;

public final class CallbackDispatcher
        implements Lazy,
        w,
        HyBidAdvertisingId.Listener,
        AdRequestFactory.Callback,
        MRAIDView.OnExpandCreativeFailListener,
        OnDatabaseResetListener,
        BrowserActivity.WebViewCloseListener,
        EventListener.Factory {

    /**
     * Branch selector read only by get() and onExpandFailed(); like target, it is fixed at
     * construction and never reassigned.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public EventListener create(Call call) {
        // Casts target to EventListener, so this factory only works for an instance built with an
        // EventListener as its target.
        return Util.a((EventListener) this.target, call);
    }

    @Override
    public WindowInsetsCompat d(WindowInsetsCompat insets, View view) {
        FullscreenAdActivity activity = (FullscreenAdActivity) target;
        int i = FullscreenAdActivity.DEFAULT_FLAGS;
        // A null view or null insets stops the method here, since throwing null raises
        // NullPointerException.
        if (view == null) {
            throw null;
        }
        if (insets == null) {
            throw null;
        }
        // The activity's presenter may not exist yet; in that case the insets are returned
        // untouched without being applied anywhere.
        FullscreenAdController presenter = activity.presenter;
        if (presenter != null)
            presenter.applyWindowInsets(insets);
        return insets;
    }

    @Override
    public void onDatabaseReset() {
        ((SessionImpressionPrefs) target).nukePrefs();
    }

    /**
     * Receive call back notification for onExpandfailed
     */
    @Override
    public void onExpandFailed() {
        // Kind 8 forwards to AdFeedbackActivity; every other kind, including the values 0 to 3
        // that get() uses, forwards to AdFeedbackView.
        switch (kind) {
            case 8:
                AdFeedbackActivity.a((AdFeedbackActivity) target);
                break;
            default:
                AdFeedbackView.a((AdFeedbackView) target);
                break;
        }
    }

    @Override
    public Object get() {
        Object target = this.target;
        // Builds a message string from target. Kinds 0 to 3 each expect a specific type, and any
        // other kind treats target as a LifecycleMetric.LifecycleState. For example, kind 2 with a
        // VisibilityScope constant yields "Unsupported VisibilityScope - " followed by that
        // constant's name().
        switch (kind) {
            case 0:
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                VideoPlayerActivity.Companion state = VideoPlayerActivity.Companion;
                return "VideoPlayerActivity started, position: " + activity.position;
            case 1:
                return "Unsupported Metric - " + ((MetricRequirement) target).getMetricCase().name() +
                        ", it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric";
            case 2:
                return "Unsupported VisibilityScope - " + ((VisibilityMetric.VisibilityScope) target).name();
            case 3:
                return "Unsupported OverlapScope - " + ((OverlapMetric.OverlapScope) target).name();
            default:
                return "Unsupported LifecycleState - " + ((LifecycleMetric.LifecycleState) target).name();
        }
    }

    @Override
    public void onWebViewCloseRequested() {
        BrowserActivity.b((BrowserActivity)target);
    }

    @Override
    public void onHyBidAdvertisingIdFinish(String id, Boolean limitTracking) {
        DeviceInfo.a((DeviceInfo)this.target, id, limitTracking);
    }

    @Override
    public void onRequestCreated(AdRequest request) {
        RequestManager.a((RequestManager)this.target, request);
    }
}
