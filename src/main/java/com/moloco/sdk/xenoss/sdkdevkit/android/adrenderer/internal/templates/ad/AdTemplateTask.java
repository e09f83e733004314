/*
 * Bundles several unrelated no-argument tasks into one Function0: the integer type picks the
 * branch that invoke runs, and target supplies that branch's input. The branches combine ad and
 * render state, group template events by name, collect VAST tracking URLs from an ad's creatives,
 * handle a companion click, read a Compose state, notify an ad show listener, build MRAID error
 * messages and build serialization descriptors. No field changes after construction, so each
 * invoke recomputes its result from target.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad;

import android.util.SparseArray;

import androidx.compose.runtime.MutableState;

import com.moloco.sdk.internal.publisher.PublisherSuspendLambda;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdShowListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdShowListenerOwner;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.TemplateEvent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastComponent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracking;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.CompanionContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.Creative;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.CreativeContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.Linear;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.LinearContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VideoClicks;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionController;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionEvent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeLambda;

import io.bidmachine.iab.mraid.MraidActivity;
import io.ktor.client.plugins.api.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.h1;
import kotlinx.coroutines.flow.p;
import kotlinx.coroutines.flow.p1;
import kotlinx.coroutines.flow.v0;
import kotlinx.coroutines.flow.z0;
import kotlinx.serialization.d;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.x0;

public final class AdTemplateTask implements Function0 {
    /**
     * Branch selector read by invoke; 0 to 10 have their own cases and any other value runs the
     * default case.
     */
    public final int type;
    /**
     * Input for the chosen branch; its runtime type must match the cast in that branch or invoke
     * throws ClassCastException.
     */
    public final Object target;

    /**
     * Fixes the task to the VAST tracking branch (type 2) for ad, which may be null; component is
     * not stored.
     */
    public AdTemplateTask(VastComponent component, VastAd ad) {
        type = 2;
        target = ad;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        VastTracking tracking = null;
        int index = 0;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    TemplateAd ad = (TemplateAd) target;
                    p1 adState = ad.adState;
                    z0 renderState = ad.renderer.renderState;
                    // Merges the ad's state flow with the renderer's render state through a
                    // three-argument suspend lambda, then passes the result, the ad scope and
                    // Boolean.FALSE to p.x and returns what that yields.
                    PublisherSuspendLambda combiner = new PublisherSuspendLambda(3, null, 5);
                    return p.x(new v0(adState, renderState, combiner), ad.scope, h1.a, Boolean.FALSE);
                }
            case 1:
                {
                    // Expects target's b_3 field to hold a Set of TemplateEvent; any other type
                    // fails at this cast.
                    Iterable events = (Set) ((c) target).b_3;
                    // Names are gathered from every event without removing duplicates, so a name
                    // shared by two events appears twice.
                    ArrayList names = new ArrayList<>();
                    for (TemplateEvent event : (Iterable<TemplateEvent>) events) {
                        CollectionsKt.addAll(names, event.names());
                    }
                    int mapCapacity;
                    Map eventsByName = new LinkedHashMap<>((mapCapacity = MapsKt.mapCapacity(CollectionsKt.j(names))) < 16 ? 16
                            : mapCapacity);
                    int size = names.size();
                    // Groups every event under each name it declares
                    while (index < size) {
                        Object name = names.get(index);
                        index++;
                        String nameText = (String) name;
                        ArrayList matching = new ArrayList<>();
                        for (Object event : events) {
                            if (((TemplateEvent) event).names().contains(nameText)) {
                                matching.add(event);
                            }
                        }
                        // Repeated names recompute the same list and overwrite the entry, so each
                        // key keeps its first insertion position; for example events A{x,y} and
                        // B{y} give names [x,y,y] and the map x->[A], y->[A,B] in set order.
                        eventsByName.put(name, matching);
                    }
                    return eventsByName;
                }
            case 2:
                {
                    VastAd ad = (VastAd) target;
                    // These three lists are flat across all creatives, while the linear tracker
                    // and companion lists below are kept one per creative list, in iteration
                    // order.
                    ArrayList trackingUrls = new ArrayList<>();
                    ArrayList clickTrackingUrls = new ArrayList<>();
                    ArrayList customClickUrls = new ArrayList<>();
                    ArrayList linearTrackerGroups = new ArrayList<>();
                    ArrayList companionGroups = new ArrayList<>();
                    // A null ad yields a VastTracking in which every list is empty.
                    if (ad != null) {
                        Iterator iterator = ad.creatives.iterator();
                        while (iterator.hasNext()) {
                            Iterable creatives = (List) iterator.next();
                            ArrayList linearTrackers = new ArrayList<>();
                            ArrayList companions = new ArrayList<>();
                            ArrayList filtered = new ArrayList<>();
                            for (Object item : creatives) {
                                String identifier = ((Creative) item).identifier;
                                // Only creatives whose identifier is null or for which StringsKt.K
                                // returns true are kept; the rest are skipped.
                                if (identifier != null && !StringsKt.K(identifier)) {
                                    continue;
                                }
                                filtered.add(item);
                            }
                            int size = filtered.size();
                            int position = 0;
                            while (position < size) {
                                Object item = filtered.get(position);
                                position++;
                                CreativeContent content = ((Creative) item).content;
                                // Linear content adds its tracking URLs to the flat list, its
                                // click URLs only when videoClicks is non-null, and its creative
                                // tracking URLs to this creative list's group.
                                if (content instanceof LinearContent) {
                                    Linear linear = ((LinearContent) content).linear;
                                    CollectionsKt.addAll(trackingUrls, linear.trackingUrls);
                                    VideoClicks clicks = linear.videoClicks;
                                    if (clicks != null) {
                                        CollectionsKt.addAll(clickTrackingUrls, clicks.clickTrackingUrls);
                                        CollectionsKt.addAll(customClickUrls, clicks.customClickUrls);
                                    }
                                    CollectionsKt.addAll(linearTrackers, linear.creativeTrackingUrls);
                                    continue;
                                }
                                if (!(content instanceof CompanionContent)) {
                                    io.bidmachine.ads.networks.adaptiverendering.e.b();
                                    return tracking;
                                }
                                // Companion content adds its companions to this creative list's
                                // companion group.
                                CollectionsKt.addAll(companions, ((CompanionContent) content).companions);
                            }
                            // A group is added for every creative list, even when it stays empty,
                            // so group indexes line up with ad.creatives.
                            linearTrackerGroups.add(linearTrackers);
                            companionGroups.add(companions);
                        }
                    }
                    // The merged click URLs are wrapped in a new VideoClicks whose first argument
                    // is null.
                    tracking = new VastTracking(trackingUrls,
                            new VideoClicks(null, clickTrackingUrls, customClickUrls), linearTrackerGroups,
                            companionGroups);
                    return tracking;
                }
            case 3:
                {
                    CompanionController controller = (CompanionController) target;
                    // The pending action is handled before the Click event is reported to the
                    // controller.
                    controller.actionHandler.handle(controller.pendingAction);
                    controller.onEvent(CompanionEvent.Click);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // Returns the state's value as it is at the moment invoke runs.
                    return ((MutableState) target).getValue();
                }
            case 5:
                {
                    // With no listener set, nothing is notified and Unit is still returned.
                    AdShowListener adShowListener = ((AdShowListenerOwner) target).getAdShowListener();
                    if (adShowListener != null) {
                        adShowListener.onAdShowEvent();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Throwable error = (Throwable) target;
                    SparseArray activities = MraidActivity.e;
                    // Builds a message from the error's string form; nothing is thrown or logged
                    // here.
                    return "Exception during showing MraidActivity: " + error;
                }
            case 7:
                {
                    Exception error = (Exception) target;
                    SparseArray activities = MraidActivity.e;
                    // Same as type 6, but with the interstitial wording.
                    return "Exception during showing MraidInterstitial in MraidActivity: " + error;
                }
            case 8:
                // Returns target unchanged.
                return target;
            case 9:
                {
                    d serializer = (d) target;
                    // Builds a descriptor named kotlinx.serialization.Polymorphic with no type
                    // parameters and a ComposeLambda with code 13 over the serializer, then pairs
                    // it with the KClass read from serializer.a.
                    kotlinx.serialization.descriptors.e descriptor = com.amazon.aps.ads.c.i("kotlinx.serialization.Polymorphic",
                            kotlinx.serialization.descriptors.c.c, new SerialDescriptor[0],
                            new ComposeLambda(serializer, 13));
                    KClass baseClass = serializer.a;
                    return new kotlinx.serialization.descriptors.b(descriptor, baseClass);
                }
            case 10:
                {
                    kotlinx.serialization.descriptors.e descriptor = (kotlinx.serialization.descriptors.e) target;
                    // Passes the descriptor and its k field to x0.f and returns that result.
                    return x0.f(descriptor, descriptor.k);
                }
            default:
                {
                    // Any type not matched above, including negative values, builds a kotlin.Unit
                    // descriptor with no type parameters and a ComposeLambda with code 14.
                    kotlinx.serialization.a serializer = (kotlinx.serialization.a) target;
                    return com.amazon.aps.ads.c.i("kotlin.Unit", kotlinx.serialization.descriptors.h.f,
                            new SerialDescriptor[0],
                            new ComposeLambda(serializer, 14));
                }
        }
    }

    /**
     * General constructor; type selects the branch, and target must fit that branch's cast.
     */
    public AdTemplateTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
