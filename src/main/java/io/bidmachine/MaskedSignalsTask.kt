/*
 * Fills a MaskedSignals.Builder with the same set of device readings that case 0 of
 * DeviceSignalsTask writes unmasked, but each value goes through a d helper, signalMasker.mask and
 * a.u before it is stored. invoke reads the context helpers, InitManager boot data and DeviceInfo
 * hardware, audio and SIM details in a fixed order. Optional readings are skipped when null, empty
 * or blank, while the time and the two boot-time values are written on every run.
 */
package io.bidmachine

import android.content.Context
import android.os.SystemClock
import com.facebook.appevents.internal.d
import com.facebook.appevents.l
import com.facebook.gamingservices.cloudgaming.a
import io.bidmachine.internal.SignalMasker
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.util.conversion.Converter
import io.bidmachine.utils.HeadsetUtils
import kotlin.jvm.internal.Lambda

/**
 * All five captures are fixed at construction; each invoke reads fresh values and overwrites the
 * matching builder fields.
 */
class MaskedSignalsTask(
    @JvmField val context: Context,
    @JvmField val builder: MaskedSignals.Builder,
    @JvmField val signalMasker: SignalMasker,
    @JvmField val bootInfo: InitManager,
    @JvmField val deviceInfo: DeviceInfo
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val inputLanguages = l.X(context)
        if (inputLanguages.isNotEmpty()) {
            // The whole language list is masked as one value through d.G rather than item by item,
            // the same as the boot history list below.
            builder.setInputlanguage(a.u(signalMasker.mask(d.G(inputLanguages))))
        }
        val batteryLevel = l.U(context)
        if (batteryLevel != null) {
            // Float readings go through d.C, long values through d.E and strings through d.F
            // before masking.
            builder.setBatterylevel(a.u(signalMasker.mask(d.C(batteryLevel.toFloat()))))
        }
        val deviceName = l.W(context)
        if (deviceName != null) {
            if (!deviceName.isBlank()) {
                builder.setDevicename(a.u(signalMasker.mask(d.F(deviceName))))
            }
            emptyList<Any>().filterIsInstance<Converter>()
        }
        val screenBrightness = l.Y(context)
        if (screenBrightness != null) {
            builder.setScreenbright(a.u(signalMasker.mask(d.C(screenBrightness.toFloat()))))
        }
        // Time and both boot values are written on every run, even when a reading is zero.
        builder.setTime(a.u(signalMasker.mask(d.E(System.currentTimeMillis()))))
        val elapsedTime = SystemClock.elapsedRealtime()
        builder.setLastbootup(a.u(signalMasker.mask(d.E(elapsedTime))))
        val bootupTime = bootInfo.getBootupTime(context)
        builder.setLastbootupV2(a.u(signalMasker.mask(d.E(bootupTime))))
        val bootupHistory = bootInfo.getBootupHistory(context)
        if (bootupHistory.isNotEmpty()) {
            builder.setLastbootupHistory(a.u(signalMasker.mask(d.G(bootupHistory))))
        }
        val headsetName = HeadsetUtils.getHeadsetNames(context)
        if (headsetName != null) {
            val name = if (headsetName.isNotEmpty()) headsetName else null
            if (name != null) {
                val headSet = name.firstOrNull()
                if (headSet != null) {
                    // Only the first headset name is masked and sent; an empty list writes
                    // nothing.
                    builder.setHeadsetname(a.u(signalMasker.mask(d.F(headSet))))
                }
            }
        }
        deviceInfo.getAvailableDiskSpaceInMB()?.let { disk ->
            builder.setDiskspace(a.u(signalMasker.mask(d.E(disk.toLong()))))
        }
        deviceInfo.getTotalDiskSpaceInMB()?.let { disk ->
            builder.setTotaldisk(a.u(signalMasker.mask(d.E(disk.toLong()))))
        }
        deviceInfo.getRam().getTotalMemBytes()?.let { ram ->
            builder.setTotalmem(a.u(signalMasker.mask(d.E(ram.toLong()))))
        }
        deviceInfo.getRam().getFreeMemBytes()?.let { ram ->
            builder.setFreemem(a.u(signalMasker.mask(d.E(ram.toLong()))))
        }
        val cpuName = deviceInfo.getCpu().getName()
        if (cpuName != null) {
            // An empty name is treated as missing, as are the CPU vendor, the GPU strings and the
            // carrier below.
            val name = if (cpuName.length > 0) cpuName else null
            if (name != null) {
                builder.setCpuname(a.u(signalMasker.mask(d.F(name))))
            }
        }
        val cpuVendor = deviceInfo.getCpu().getVendor()
        if (cpuVendor != null) {
            val vendor = if (cpuVendor.length > 0) cpuVendor else null
            if (vendor != null) {
                builder.setCpuvendor(a.u(signalMasker.mask(d.F(vendor))))
            }
        }
        val gpuName = deviceInfo.getGpu().getName()
        if (gpuName != null) {
            val name = if (gpuName.length > 0) gpuName else null
            if (name != null) {
                builder.setGpuname(a.u(signalMasker.mask(d.F(name))))
            }
        }
        val gpuVendor = deviceInfo.getGpu().getVendor()
        if (gpuVendor != null) {
            val vendor = if (gpuVendor.length > 0) gpuVendor else null
            if (vendor != null) {
                builder.setGpuvendor(a.u(signalMasker.mask(d.F(vendor))))
            }
        }
        val simCarrier = deviceInfo.getSimCarrier()
        if (simCarrier != null) {
            val carrier = if (simCarrier.length > 0) simCarrier else null
            if (carrier != null) {
                // Unlike the unmasked Device builder, the carrier is stored as a masked value, not
                // wrapped in a StringValue.
                builder.setSimCarrier(a.u(signalMasker.mask(d.F(carrier))))
            }
        }
        val volumeLevel = deviceInfo.getAudio().getVolumeLevel(context)
        if (volumeLevel != null) {
            // Volume is a flat masked field here, unlike the nested audio context on the unmasked
            // Device builder.
            builder.setVolumeLevel(a.u(signalMasker.mask(d.C(volumeLevel.toFloat()))))
        }
    }
}
