/*
 * Collects device signals into protobuf builders, or runs stored view actions, inside a
 * zero-argument Kotlin lambda. invoke switches on caseId: case 0 copies raw readings from the
 * context, InitManager and DeviceInfo into a Device.Builder. Cases 1 and 2 write masked screen,
 * model, user-agent and advertising-id values into a MaskedSignals.Builder, and any other id calls
 * three stored actions. Every field is typed Any and cast back per case, so the caseId and the
 * objects given to the constructor must agree or a cast throws ClassCastException.
 */
package io.bidmachine

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.f4
import com.facebook.appevents.internal.d
import com.facebook.appevents.l
import com.facebook.gamingservices.cloudgaming.a
import io.bidmachine.internal.SignalMasker
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.rendering.internal.ViewAction
import io.bidmachine.rendering.internal.event.CompletionAction
import io.bidmachine.util.conversion.Converter
import io.bidmachine.utils.HeadsetUtils
import kotlin.jvm.internal.Lambda

// Each caseId runs a different step over the captured objects.
class DeviceSignalsTask : Lambda<Unit>, () -> Unit {
    /**
     * Picks the branch of invoke: 0, 1 and 2 have their own steps, and any other value, negatives
     * included, takes the last branch.
     */
    @JvmField
    val caseId: Int

    @JvmField
    val builder: Any

    /**
     * Holds InitManager in case 0, SignalMasker in case 1, MaskedSignals.Builder in case 2 and a
     * CompletionAction otherwise.
     */
    @JvmField
    val dependency: Any

    /**
     * Holds DeviceInfo in cases 0 and 1, SignalMasker in case 2, and in the last branch an object
     * that is only invoked.
     */
    @JvmField
    val deviceInfo: Any

    /**
     * Must be a Context in cases 0 to 2, where it feeds the signal readers; in the last branch it
     * is the ViewAction applied to builder.
     */
    @JvmField
    val context: Any

    /**
     * Typed parameters narrow what callers pass, but values land in the same Any fields, so
     * builder must still be the type the chosen case casts to.
     */
    constructor(builder: f4, dependency: Any, deviceInfo: Any, context: Context, caseId: Int) : super(0) {
        this.caseId = caseId
        this.builder = builder
        this.dependency = dependency
        this.deviceInfo = deviceInfo
        this.context = context
    }

    // Same captures, passed in a different order.
    constructor(context: Any, builder: Any, dependency: Any, deviceInfo: Any, caseId: Int) : super(0) {
        this.caseId = caseId
        this.context = context
        this.builder = builder
        this.dependency = dependency
        this.deviceInfo = deviceInfo
    }

    override fun invoke() {
        // The last branch calls the view action with builder as its View, then the
        // CompletionAction, then the deviceInfo object, in that order; a failing cast stops the
        // later calls.
        when (caseId) {
            // Optional readings are set only when their source gives a value, and strings only
            // when non-empty, so missing fields keep builder defaults; time and both boot times
            // are set on every run.
            0 -> {
                val bootInfo = this.dependency as InitManager
                val deviceInfo = this.deviceInfo as DeviceInfo
                val builder = this.builder as Device.Builder
                val context = this.context as Context
                val inputLanguages = l.X(context)
                if (inputLanguages.isNotEmpty()) {
                    builder.addAllInputlanguage(inputLanguages)
                }
                val batteryLevel = l.U(context)
                if (batteryLevel != null) {
                    builder.setBatterylevel(batteryLevel.toFloat())
                }
                val deviceName = l.W(context)
                if (deviceName != null) {
                    // A name made only of spaces, such as "  ", is skipped like a null.
                    if (!deviceName.isBlank()) {
                        builder.setDevicename(deviceName)
                    }
                    emptyList<Any>().filterIsInstance<Converter>()
                }
                val screenBrightness = l.Y(context)
                if (screenBrightness != null) {
                    builder.setScreenbright(screenBrightness.toFloat())
                }
                builder.setTime(System.currentTimeMillis())
                // Lastbootup is milliseconds since boot from SystemClock, deep sleep included,
                // while the V2 field takes whatever InitManager computes from the context.
                builder.setLastbootup(SystemClock.elapsedRealtime())
                builder.setLastbootupV2(bootInfo.getBootupTime(context))
                val bootupHistory = bootInfo.getBootupHistory(context)
                if (bootupHistory.isNotEmpty()) {
                    builder.addAllLastbootupHistory(bootupHistory)
                }
                val headsetName = HeadsetUtils.getHeadsetNames(context)
                if (headsetName != null) {
                    // Only the first headset name is sent: for ["A", "B"] the field becomes "A",
                    // and an empty list sets nothing.
                    val name = if (headsetName.isNotEmpty()) headsetName else null
                    if (name != null) {
                        val headSet = name.firstOrNull()
                        if (headSet != null) {
                            builder.setHeadsetname(headSet)
                        }
                    }
                }
                deviceInfo.getAvailableDiskSpaceInMB()?.let { disk ->
                    builder.setDiskspace(disk.toLong())
                }
                deviceInfo.getTotalDiskSpaceInMB()?.let { disk ->
                    builder.setTotaldisk(disk.toLong())
                }
                deviceInfo.getRam().getTotalMemBytes()?.let { ram ->
                    builder.setTotalmem(ram.toLong())
                }
                deviceInfo.getRam().getFreeMemBytes()?.let { ram ->
                    builder.setFreemem(ram.toLong())
                }
                val cpuName = deviceInfo.getCpu().getName()
                if (cpuName != null) {
                    // An empty string counts as missing here, as it does for the CPU vendor, both
                    // GPU values and the SIM carrier below.
                    val name = if (cpuName.length > 0) cpuName else null
                    if (name != null) {
                        builder.setCpuname(name)
                    }
                }
                val cpuVendor = deviceInfo.getCpu().getVendor()
                if (cpuVendor != null) {
                    val vendor = if (cpuVendor.length > 0) cpuVendor else null
                    if (vendor != null) {
                        builder.setCpuvendor(vendor)
                    }
                }
                val gpuName = deviceInfo.getGpu().getName()
                if (gpuName != null) {
                    val name = if (gpuName.length > 0) gpuName else null
                    if (name != null) {
                        builder.setGpuname(name)
                    }
                }
                val gpuVendor = deviceInfo.getGpu().getVendor()
                if (gpuVendor != null) {
                    val vendor = if (gpuVendor.length > 0) gpuVendor else null
                    if (vendor != null) {
                        builder.setGpuvendor(vendor)
                    }
                }
                val simCarrier = deviceInfo.getSimCarrier()
                if (simCarrier != null) {
                    val carrier = if (simCarrier.length > 0) simCarrier else null
                    if (carrier != null) {
                        builder.setSimCarrier(StringValue.of(carrier))
                    }
                }
                val volumeLevel = deviceInfo.getAudio().getVolumeLevel(context)
                if (volumeLevel != null) {
                    // Volume is stored inside a freshly built AudioContext, so each run replaces
                    // the whole audio context with one holding only the volume.
                    builder.setAudioContext(com.explorestack.protobuf.adcom.Context.Device.AudioContext.newBuilder()
                        .setVolumelevel(volumeLevel.toFloat()).build())
                }
            }
            // Each value passes through a d helper, then signalMasker.mask, then a.u before its
            // setter; density, dpi and model are always set, hwv and user agent only when present.
            1 -> {
                val signals = this.builder as MaskedSignals.Builder
                val signalMasker = this.dependency as SignalMasker
                val deviceInfo = this.deviceInfo as DeviceInfo
                signals.setPxratio(a.u(signalMasker.mask(d.C(deviceInfo.getScreenDensity()))))
                signals.setPpi(a.u(signalMasker.mask(d.D(deviceInfo.getScreenDpi()))))
                signals.setModel(a.u(signalMasker.mask(d.F(deviceInfo.getModel()))))
                deviceInfo.getHWV()?.let { hwv ->
                    signals.setHwv(a.u(signalMasker.mask(d.F(hwv))))
                }
                UserAgentManager.getUserAgent(this.context as Context)?.let { userAgent ->
                    if (!userAgent.isBlank()) {
                        // A blank user agent is skipped, leaving the ua field unset.
                        signals.setUa(a.u(signalMasker.mask(d.F(userAgent))))
                    }
                    emptyList<Any>().filterIsInstance<Converter>()
                }
            }
            2 -> {
                (this.builder as com.explorestack.protobuf.adcom.Context.Device.Builder)
                    .setIfa("00000000-0000-0000-0000-000000000000")
                val signals = this.dependency as MaskedSignals.Builder
                val signalMasker = this.deviceInfo as SignalMasker
                val adId = AdvertisingIds.getAdvertisingId(this.context as Context)
                signals.setIfa(a.u(signalMasker.mask(d.F(adId))))
                val advertisingData = AdvertisingIds.advertisingData
                // Lmt is 1 only when advertising data exists and has limit-ad-tracking enabled;
                // with no data yet it is 0.
                signals.setLmt(a.u(signalMasker.mask(d.D(if (advertisingData != null && advertisingData.isLimitAdTrackingEnabled) 1 else 0))))
            }
            else -> {
                (this.context as ViewAction).invoke(this.builder as View)
                (this.dependency as CompletionAction).invoke()
                (this.deviceInfo as com.google.firebase.crashlytics.internal.concurrency.c).invoke()
            }
        }
    }
}
