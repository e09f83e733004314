/*
 * Bundles many unrelated zero-argument actions into one function object: selector picks a branch,
 * and first and second carry that branch's two captured values, cast back to the types the branch
 * expects. invoke returns the branch's own result, or Unit for branches run only for their side
 * effects. Callers must pair each selector with values of the matching types, since every branch
 * casts without checking and a mismatch throws ClassCastException. Any selector outside 0 to 28
 * falls to the last branch, which builds a JSON name-to-index map for a serial descriptor.
 */
package unnamed

import android.content.Context
import android.view.View
import com.applovin.mediation.adapters.VelocityInterstitialFormatAdapter
import com.applovin.mediation.adapters.VelocityRewardedFormatAdapter
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.am
import com.inmobi.media.dl0
import com.inmobi.media.el0
import com.inmobi.media.kn0
import com.inmobi.media.ln0
import com.inmobi.media.od
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.`l$b$a`
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.di.UnityAdsModule
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityInterstitialAd
import io.meltavan.sdk.models.VelocityRewardedAd
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Holds nothing beyond its three constructor values, so one instance can be invoked again and each
 * call reruns its branch from scratch.
 */
class CaseDispatcher(
    val selector: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> {
            val self = first as FullscreenAd
            val presentation = second as FullscreenAd.Presentation
            self.releaseDisplay(presentation)
            val target = self.state.state
            // Moves the state from PRESENTING back to READY only while it still reads PRESENTING:
            // a failed compareAndSet is retried while the value is PRESENTING, and the loop stops
            // once another thread has moved it elsewhere, so that newer state is kept.
            while (!target.compareAndSet(AdStateHolder.AdState.PRESENTING, AdStateHolder.AdState.READY)) {
                if (target.get() != AdStateHolder.AdState.PRESENTING) break
            }
            val error = MeltaVanError(2007, "Could not present the fullscreen ad surface.")
            VelocityLogger.logInfo(self.logTag(), "show() failed: $error")
            // The error goes out after the display is released and the state rolled back, so a
            // listener that reacts to it sees READY unless another thread changed the state first.
            self.emitShowError(error)
            Unit
        }
        1 -> {
            val tracker = first as AdInteractionTracker
            val holder = second as androidx.compose.runtime.u1
            // holder.value must hold a Context at this point; any other value throws here before
            // the click is tracked.
            tracker.trackClick(holder.value as Context)
            Unit
        }
        2 -> VelocityInterstitialFormatAdapter.b(
            first as VelocityInterstitialFormatAdapter,
            second as VelocityInterstitialAd,
        )
        3 -> VelocityRewardedFormatAdapter.b(
            first as VelocityRewardedFormatAdapter,
            second as VelocityRewardedAd,
        )
        4 -> InMobiBanner.a(first as InMobiBanner, second as ByteArray)
        5 -> com.inmobi.media.c.a(first as com.inmobi.media.c, second as od)
        6 -> el0.a(first as View, second as dl0)
        7 -> ln0.a(first as View, second as kn0)
        8 -> com.inmobi.media.r.a(first as Context, second as com.inmobi.media.l)
        9 -> com.inmobi.media.x.b(first as am, second as Context)
        10 -> {
            val view = first as View
            val listener = second as com.moloco.sdk.internal.c
            // An attached view gets the listener's action at once; a detached one is deferred by
            // registering an attach-state listener built from the view and listener.
            if (view.isAttachedToWindow) {
                com.moloco.sdk.internal.c.a(listener, view)
            } else {
                view.addOnAttachStateChangeListener(com.moloco.sdk.internal.d(view, listener, view))
            }
            Unit
        }
        11 -> (first as MolocoInitializationListener).onMolocoInitializationStatus(second as MolocoInitStatus)
        12 -> (first as View).removeOnAttachStateChangeListener(
            second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h1
        )
        13 -> {
            (first as androidx.lifecycle.m).c(second as androidx.core.view.n)
            Unit
        }
        14 -> {
            val adUrl = first as String
            val ctx = second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader.a(adUrl, ctx.b, ctx.d)
        }
        15 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a.a(
            first as (String) -> Unit,
            second as String,
        )
        16 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e.a(
            first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e,
            second as () -> Unit,
        )
        17 -> {
            val parser = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.o
            val payload = second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.o.a?
            val list = ArrayList<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.w>()
            val list1 = ArrayList<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.b0>()
            val list2 = ArrayList<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.b0>()
            val list3 = ArrayList<Any?>()
            val list4 = ArrayList<Any?>()
            // A null payload or null group list skips all collecting, and o.b then receives only
            // empty lists.
            if (payload != null) {
                val groups = payload.c
                if (groups != null) {
                    for (group in groups) {
                        val list5 = ArrayList<Any?>()
                        val list6 = ArrayList<Any?>()
                        val list7 = ArrayList<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i>()
                        for (item in group as List<*>) {
                            val entry = item as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i
                            // Only entries whose d is null or blank are kept for the content pass
                            // below.
                            if (entry.d.isNullOrBlank()) {
                                list7.add(entry)
                            }
                        }
                        for (entry in list7) {
                            // A j.b entry feeds the shared list, list1 and list2 (when e is
                            // present) and this group's list5; a j.a entry feeds only this group's
                            // list6.
                            when (val content = entry.e) {
                                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.j.b -> {
                                    val inner = content.a
                                    list.addAll(inner.d)
                                    val extra = inner.e
                                    if (extra != null) {
                                        list1.addAll(extra.b)
                                        list2.addAll(extra.c)
                                    }
                                    list5.addAll(inner.f)
                                }
                                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.j.a -> {
                                    list6.addAll(content.a)
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // Each group adds exactly one list to list3 and one to list4, even when
                        // empty, so both stay index-aligned with the groups: a j.b group with two
                        // f items followed by a j.a group with three items gives list3 = [[2
                        // items], []] and list4 = [[], [3 items]].
                        list3.add(list5)
                        list4.add(list6)
                    }
                }
            }
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.o.b(
                list,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a(null, list1, list2),
                list3,
                list4,
            )
        }
        18 -> `l$b$a`.a(
            first as View,
            second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.l,
        )
        19 -> {
            val view = first as View
            val listener = second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f3
            // Calling into a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, so a dead observer is simply left alone.
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
            Unit
        }
        20 -> {
            val shown = first as androidx.compose.runtime.u1
            val onSkip = second as () -> Unit
            MolocoLogger.info("AdWebViewRenderer", "Countdown finished - skip button is now available")
            // The flag is set before onSkip runs, so the callback already sees the skip button
            // state as shown.
            shown.value = true
            onSkip()
            Unit
        }
        21 -> AndroidAttribution.a(first as AndroidAttribution, second as Context)
        22 -> UnityAdsModule.c(
            first as Context,
            second as String,
        )
        23 -> {
            val segments = first as List<*>
            val request = second as io.ktor.http.m0
            val url = request.f
            // An empty segment list gives an empty path without reading the URL.
            if (segments.isEmpty()) {
                ""
            } else {
                // the path begins after "<protocol>://"
                val start = url.indexOf('/', request.j.a_4.length + 3)
                // A URL with no slash after the authority gives an empty path rather than "/".
                if (start == -1) {
                    ""
                } else {
                    val end = url.indexOfAny(charArrayOf('?', '#'), start)
                    if (end == -1) url.substring(start) else url.substring(start, end)
                }
            }
        }
        24 -> {
            io.meltavan.sdk.fullscreen.AdSurfaceView.reportInterceptFailure(
                first as io.meltavan.sdk.fullscreen.AdSurfaceView,
                second as String,
                "media intercept: remote proxy body exceeded the 52428800B cap mid-stream",
            )
            Unit
        }
        25 -> {
            val pattern = first as Regex
            val text = second as CharSequence
            val matcher = pattern.a_4.matcher(text)
            // The search starts at index 0; no match gives null instead of a match result.
            if (matcher.find(0)) kotlin.text.i(matcher, text) else null
        }
        26 -> {
            val name = first as String
            val serializer = second as kotlinx.serialization.f
            // Builds a descriptor named name that has no element descriptors; the serializer
            // reaches the builder only through e(serializer, 0).
            kotlinx.serialization.descriptors.j.b(
                name,
                kotlinx.serialization.descriptors.c.b.a,
                emptyArray<SerialDescriptor>(),
                kotlinx.serialization.e(serializer, 0),
            )
        }
        27 -> {
            val holder = first as kotlinx.serialization.internal.h0
            val serialName = second as String
            // A non-null holder.b is returned as is; otherwise a new g0 is built on each call,
            // sized to holder.a and given every element's name in order through j(c, false).
            holder.b ?: kotlinx.serialization.internal.g0(serialName, holder.a.size).apply {
                val consts = holder.a.map { it.name }
                for (c in consts) {
                    j(c, false)
                }
            }
        }
        28 -> {
            val name = first as String
            val builder = second as kotlinx.serialization.internal.p1
            kotlinx.serialization.descriptors.j.b(
                name,
                kotlinx.serialization.descriptors.l.d.a,
                emptyArray<SerialDescriptor>(),
                io.meltavan.sdk.ads.nativead.NativeAdLambda(builder, 5),
            )
        }
        else -> {
            val descriptor = first as SerialDescriptor
            val json = second as kotlinx.serialization.json.b
            val serialNames = LinkedHashMap<String, Int>()
            // Names are lowercased only when the json flag m is set and the descriptor's kind
            // equals k.b.a; in every other case names are used exactly as declared.
            val preferJsonNames = json.a.m && descriptor.getKind() == kotlinx.serialization.descriptors.k.b.a
            kotlinx.serialization.json.internal.c0.e(descriptor, json)
            for (index in 0 until descriptor.e()) {
                // Only a single annotation of type r contributes alternative names; none or
                // several give null through singleOrNull, and the element adds no alternatives.
                val jsonAnts = descriptor.g(index).filterIsInstance<kotlinx.serialization.json.r>()
                val names = jsonAnts.singleOrNull()?.names()
                if (names != null) {
                    for (name in names) {
                        val transformedName = if (preferJsonNames) name.lowercase() else name
                        kotlinx.serialization.json.internal.c0.a(serialNames, descriptor, transformedName, index)
                    }
                }
                // In lowercase mode the element's own name is also registered, lowercased, under
                // its index; otherwise only the alternative names are added here.
                val baseName = if (preferJsonNames) descriptor.f(index).lowercase() else null
                if (baseName != null) {
                    kotlinx.serialization.json.internal.c0.a(serialNames, descriptor, baseName, index)
                }
            }
            // When nothing was registered, an empty map is returned in place of the LinkedHashMap.
            if (serialNames.isEmpty()) emptyMap<String, Int>() else serialNames
        }
    }
}
