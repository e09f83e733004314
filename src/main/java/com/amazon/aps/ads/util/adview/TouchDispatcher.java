/*
 * Routes touch events to one of several target types chosen by kind, so one OnTouchListener class
 * serves several views. Kind 0 measures press timing on a DTBAdView to detect clicks, kind 1 may
 * close an expanded ad on a touch down, and kinds 2 to 4 and every other value hand the view and
 * event to a static method of the target's class. The boolean returned by onTouch tells Android
 * whether the event was consumed.
 */
package com.amazon.aps.ads.util.adview;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.amazon.aps.shared.ApsLogger;
import com.amazon.device.ads.AdController;
import com.amazon.device.ads.DTBAdActivity;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.ExpandedAdViewController;
import com.amazon.device.ads.ViewUtils;
import com.bytedance.sdk.openadsdk.common.sz;
import com.dralanix.uniwebview.j0;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.vungle.ads.internal.NativeAdInternal;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;

public final class TouchDispatcher implements View.OnTouchListener {

    /**
     * Must be an instance of the type that kind selects, or the cast in onTouch throws
     * ClassCastException.
     */
    public final Object target;
    // Selects which kind of target handles the touch event.
    public final int kind;

    public TouchDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = kind;
        boolean consumed = true;
        Object obj = target;
        switch (i) {
            case 0:
                DTBAdView adView = (DTBAdView) obj;
                // With tracking disabled or a null event nothing is recorded; false is still
                // returned, so the view goes on handling the touch.
                if (!adView.touchTrackingDisabled && motionEvent != null) {
                    int action = motionEvent.getAction();
                    long time = new Date().getTime();
                    // Action 0 is ACTION_DOWN and makes the current time the press start; actions
                    // other than down and up (1) keep the stored press time.
                    if (action != 0) {
                        if (action != 1) {
                            time = adView.lastTouchDownTime;
                        } else {
                            long sinceLastClick = time - adView.lastClickTime;
                            long downTime = adView.lastTouchDownTime;
                            // An up within 1000 ms of the last counted click keeps the press time
                            // and counts no second click.
                            if (sinceLastClick < 1000) {
                                time = downTime;
                            } else {
                                // A click needs a press shorter than 500 ms. Example:
                                // lastClickTime 8000, down at 10000, up at 10300 gives 2300 >=
                                // 1000 and 300 < 500, so lastClickTime becomes 10300.
                                if (time - downTime < 500) {
                                    adView.lastClickTime = time;
                                    if (adView.getMraidHandler() != null) {
                                        adView.getMraidHandler().getClass();
                                    } else {
                                        ApsLogger.logEvent(1, 2, "Null controller instance onAdClick callback", null);
                                    }
                                }
                                // Resetting to 0 means a later up with no fresh down measures
                                // against 0 and fails the 500 ms test.
                                time = 0;
                            }
                        }
                    }
                    adView.lastTouchDownTime = time;
                }
                return false;
            case 1:
                ExpandedAdViewController controller = (ExpandedAdViewController) obj;
                // Only ACTION_DOWN is handled here; any other action returns false and is not
                // consumed.
                if (motionEvent.getAction() != 0) {
                    return false;
                }
                // The ad view must belong to a DTBAdActivity, or this cast throws.
                DTBAdActivity activity = (DTBAdActivity) ViewUtils.getActivity(controller.adView);
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.getIntExtra("cntrl_index", -1);
                    // The scan stops at the first controller reference not yet cleared, returns
                    // false and leaves the activity open.
                    Iterator it = AdController.controllers.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (((WeakReference) it.next()).get() != null) {
                            androidx.media3.extractor.wav.a.b();
                            return false;
                        }
                    }
                }
                // Reached when there is no intent or no live controller: the ad is closed and the
                // touch is consumed.
                activity.closeAd();
                return consumed;
            case 2:
                // Kinds 2 to 4 leave the whole decision, return value included, to the target's
                // class.
                return sz.c((sz) obj, view, motionEvent);
            case 3:
                return j0.a((j0) obj, view, motionEvent);
            case 4:
                return AndroidWebViewContainer.a((AndroidWebViewContainer) obj, view, motionEvent);
            default:
                // Any kind above 4 or below 0 lands here.
                return NativeAdInternal.a((NativeAdInternal) obj, view, motionEvent);
        }
    }
}
