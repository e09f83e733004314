/*
 * Packs many small no-argument actions into one Function0. The constructor stores a target and a
 * kind number, and invoke casts the target to the type that kind expects and runs that branch.
 * Kind 1 is by far the largest: it decodes an image stream with BitmapFactory in two passes. The
 * first pass reads only the bounds and EXIF data from peeked copies of a buffered source. Config,
 * sample size and density scaling are then chosen, the real decode runs, and any EXIF flip or
 * rotation is applied by drawing into a new bitmap. The other kinds forward to a method on their
 * target, read or clear its fields, or produce a value such as a random UUID.
 */
package coil.compose

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import com.inmobi.media.A0
import com.inmobi.media.Gd
import com.inmobi.media.Kc
import com.inmobi.media.L0
import com.inmobi.media.U2
import com.inmobi.media.X5
import com.inmobi.media.a2
import com.inmobi.media.bn
import com.inmobi.media.db
import com.inmobi.media.hd
import com.inmobi.media.k3
import com.inmobi.media.la
import com.inmobi.media.y2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.k0
import com.moloco.sdk.publisher.createAdInfo
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.s0
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.h1
import kotlinx.coroutines.flow.v0
import kotlinx.coroutines.i1
import okio.buffer

/**
 * Each instance carries one branch of behavior chosen by kind. The target must match the type cast
 * in that branch, or invoke fails with a ClassCastException.
 */
class l(target: Any?, kind: Int) : Function0<Any?> {
    /**
     * Selects the branch in invoke. Values 0 through 28 have their own branch, and every other
     * value runs the last one.
     */
    @JvmField
    val kind: Int = kind

    /**
     * The object the chosen branch casts and acts on. It is set once in the constructor and never
     * reassigned.
     */
    @JvmField
    val target: Any? = target

    override fun invoke(): Any? {
        val target = this.target
        return when (kind) {
            0 -> (target as s).r.value
            1 -> {
                val decoder = target as coil.decode.e
                val options = BitmapFactory.Options()
                val request = decoder.b
                val decodeSource = decoder.a_4
                // Reads go through a wrapper whose field a holds any exception raised while
                // reading. The code checks it after each BitmapFactory pass and rethrows it, so a
                // read failure surfaces as that exception rather than as empty bounds or a null
                // bitmap.
                val exceptionCatchingSource = coil.decode.b(decodeSource.h())
                val bufferedSource = exceptionCatchingSource.buffer()

                // Read only the bounds first, so that sampling can be chosen before decoding.
                options.inJustDecodeBounds = true
                // peek() reads ahead without consuming, so the same bytes remain available for the
                // EXIF read and the full decode.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                val boundsException = exceptionCatchingSource.a
                if (boundsException != null) {
                    throw boundsException
                }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // EXIF handling is chosen from decoder.d. Mapping 1 reads EXIF only for MIME types
                // in coil.decode.n.a, mapping 2 never reads it, and mapping 3 always does.
                val respectExif = when (coil.decode.m.`$EnumSwitchMapping$0`[decoder.d.ordinal]) {
                    1 -> outMimeType != null && coil.decode.n.a.contains(outMimeType)
                    2 -> false
                    3 -> true
                    else -> {
                        io.bidmachine.ads.networks.adaptiverendering.e.b()
                        return null
                    }
                }
                val exifData = if (respectExif) {
                    val exif = ExifInterface(coil.decode.j(bufferedSource.peek().inputStream()))
                    val orientation = exif.c()
                    // Orientations 2, 4, 5 and 7 are the mirrored EXIF orientations, so they set
                    // the flip flag. The rotation angle is passed separately from l().
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    coil.decode.i(isFlipped, exif.l())
                } else {
                    coil.decode.i.c
                }
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                val exifException = exceptionCatchingSource.a
                if (exifException != null) {
                    throw exifException
                }

                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 26) {
                    val colorSpace = request.c
                    if (colorSpace != null) {
                        bitter.jnibridge.b.q(options, colorSpace)
                    }
                }
                val context = request.a
                val size = request.d
                options.inPremultiplied = request.h
                var config = request.b
                // A flip or rotation later redraws the bitmap through a Canvas into a bitmap of
                // the same config. So when no config is given, or a0 accepts the given one,
                // ARGB_8888 is used instead.
                if ((isFlipped || rotationDegrees > 0) && (config == null || com.facebook.appevents.l.a0(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG carries no alpha channel, so when request.g is set an ARGB_8888 JPEG decode
                // is reduced to RGB_565, which uses two bytes per pixel instead of four.
                if (request.g && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // On API 26 and above, a source whose bounds pass reported RGBA_F16 keeps that
                // config unless HARDWARE was chosen.
                options.inPreferredConfig =
                    if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                val metadata = decodeSource.d()
                if (metadata is coil.decode.r && size == coil.size.g.c) {
                    // Resource sources keep their own density and are scaled to the display's.
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.c
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // For 90 or 270 degrees, width and height swap, because the target size
                    // applies to the image after rotation.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val scale = request.e
                    // When size equals coil.size.g.c, the source dimensions become the
                    // destination, which gives ratios of 1 and no scaling.
                    val dstWidth = if (size == coil.size.g.c) srcWidth else coil.util.g.d(size.a, scale)
                    val dstHeight = if (size == coil.size.g.c) srcHeight else coil.util.g.d(size.b_3, scale)
                    // highestOneBit rounds each ratio down to a power of two. A destination larger
                    // than the source gives 0 here, which the clamp below raises to 1.
                    val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                    val scaleMapping = coil.decode.h.`$EnumSwitchMapping$0`
                    // Example: a 4000x3000 source and a 1000x1000 target give ratios 4 and 2.
                    // Mapping 1 takes the smaller, 2, so neither side falls below the target.
                    // Mapping 2 takes the larger, 4, so both sides fit within it.
                    var sampleSize = when (scaleMapping[scale.ordinal]) {
                        1 -> Math.min(widthRatio, heightRatio)
                        2 -> Math.max(widthRatio, heightRatio)
                        else -> {
                            io.bidmachine.ads.networks.adaptiverendering.e.b()
                            return null
                        }
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // These values say how much the sampled image must still scale. In the example
                    // with sample 2, they are 1000/2000 = 0.5 and 1000/1500 ≈ 0.667.
                    val widthPercent = dstWidth / (srcWidth / sample)
                    val heightPercent = dstHeight / (srcHeight / sample)
                    // Mapping 1 takes the larger value so the image still covers the target,
                    // giving 0.667 in the example. Mapping 2 takes the smaller, which with sample
                    // 4 is min(1.0, 1.333) = 1.0, so no scaling follows.
                    var multiplier = when (scaleMapping[scale.ordinal]) {
                        1 -> Math.max(widthPercent, heightPercent)
                        2 -> Math.min(widthPercent, heightPercent)
                        else -> {
                            io.bidmachine.ads.networks.adaptiverendering.e.b()
                            return null
                        }
                    }
                    // When request.f_2 is set, the image is never enlarged beyond its sampled
                    // size.
                    if (request.f_2 && multiplier > 1.0) {
                        multiplier = 1.0
                    }
                    val unscaled = multiplier == 1.0
                    options.inScaled = !unscaled
                    // BitmapFactory scales by inTargetDensity / inDensity. Holding one side at
                    // Int.MAX_VALUE keeps the most precision in that integer ratio. For example,
                    // 0.667 becomes a target density of about 1.43 billion against a density of
                    // Int.MAX_VALUE.
                    if (!unscaled) {
                        if (multiplier > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                        }
                    }
                } else {
                    // Zero or negative bounds leave the image at its decoded size, with no
                    // sampling or scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // use closes the buffered source after the full decode, whether or not the decode
                // succeeds.
                var bitmap = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                val decodeException = exceptionCatchingSource.a
                if (decodeException != null) {
                    throw decodeException
                }
                if (bitmap == null) {
                    okio.a.u("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                    return null
                }

                // Tagging the bitmap with the display density makes it draw one pixel per pixel on
                // this display.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotationDegrees > 0) {
                    // Apply the EXIF flip and rotation, then move the result back to the origin.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    // Example: rotating a 200x100 bitmap by 90 degrees about (100, 50) maps its
                    // rect to left 50, top -50. Translating by (-50, 50) puts the result back at
                    // the origin.
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // A 90 or 270 degree turn swaps the output dimensions. A bitmap with no config
                    // is redrawn as ARGB_8888.
                    val rotated = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(rotated).drawBitmap(bitmap, matrix, coil.decode.l.a)
                    // The decoded bitmap is recycled once drawn, so only the transformed copy is
                    // kept.
                    bitmap.recycle()
                    bitmap = rotated
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The second argument is true when sampling or density scaling changed the size
                // from the source.
                coil.decode.g(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            // Kind 2 returns a new random UUID string on each call.
            2 -> UUID.randomUUID().toString()
            // Kind 3 waits on the target's a through await, then returns Unit.
            3 -> {
                (target as com.google.firebase.sessions.api.a).a.await()
                Unit
            }
            // Kinds 4 through 15 each pass the target to a static method and return its result.
            // Kind 13 casts to U2 but calls k3.b.
            4 -> A0.b(target as A0)
            5 -> Gd.a(target as Gd)
            6 -> Kc.a(target as Kc)
            7 -> L0.a(target as L0)
            8 -> X5.a(target as X5)
            9 -> a2.e(target as a2)
            10 -> bn.a(target as bn)
            11 -> db.a(target as db)
            12 -> hd.a(target as hd)
            13 -> k3.b(target as U2)
            14 -> la.d(target as la)
            15 -> y2.a(target as y2)
            // Kind 16 looks up the PowerManager from the Context held in the target's b.
            16 -> ((target as com.google.firebase.iid.g).b as android.content.Context).getSystemService("power") as PowerManager
            17 -> {
                val flags = target as com.google.firebase.b
                // The system property is read through reflection, and an empty result leaves value
                // null. parseBoolean(null) yields false, so flags.b is true only when the property
                // reads "true", ignoring case.
                var value: String? = null
                try {
                    val property = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                        .invoke(null, "debug.moloco.internal_logging") as String
                    if (!TextUtils.isEmpty(property)) {
                        value = property
                    }
                } catch (e: Exception) {
                    // Property not readable: internal logging stays disabled.
                }
                flags.b = java.lang.Boolean.parseBoolean(value)
                Unit
            }
            // Kind 18 returns the result of j() on the target's a.
            18 -> (target as com.moloco.sdk.internal.f).a.j()
            19 -> {
                val data = (target as com.moloco.sdk.internal.ilrd.e).b_3
                // Kind 19 returns the id when both b_3 and its a are present, and otherwise the
                // value of androidx.media3.common.b.c().
                val id = data?.a
                id ?: androidx.media3.common.b.c()
            }
            20 -> {
                val listener = target as com.moloco.sdk.internal.publisher.f
                // The reward is granted when the skip button appears only if e is set. Otherwise
                // the branch just writes a log line.
                if (listener.e) {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - granting reward as skip button is now available (feature flag enabled)"
                    )
                    listener.a(createAdInfo(listener.d))
                } else {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - skip button shown but reward requires user click (feature flag disabled)"
                    )
                }
                Unit
            }
            21 -> (target as com.moloco.sdk.internal.ortb.model.u).d.d
            22 -> {
                val value = ((target as com.google.firebase.iid.c).b as com.moloco.sdk.internal.ortb.model.u).c
                // Kind 22 wraps c in b0 when it is present and returns null when it is absent.
                if (value != null) com.moloco.sdk.internal.publisher.b0(value) else null
            }
            23 -> {
                val assets = target as com.moloco.sdk.internal.publisher.nativead.model.m
                assets.a + assets.b + assets.c + assets.d
            }
            // Kind 24 is true when the smallest screen width is 600 dp or more.
            24 -> (target as com.moloco.sdk.internal.services.s).a.resources.configuration.smallestScreenWidthDp >= 600
            25 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e.d(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e
            )
            26 -> {
                val holder = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g
                // Kinds 26 and 27 make the same flow.p.x call on different holders. They differ
                // only in which fields feed v0 and in the last argument to k0.
                kotlinx.coroutines.flow.p.x(v0(holder.g, holder.e.h, k0(3, null, 3)), holder.d, h1.a, false)
            }
            27 -> {
                val holder = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j
                kotlinx.coroutines.flow.p.x(v0(holder.l, holder.j.l(), k0(3, null, 4)), holder.d, h1.a, false)
            }
            28 -> {
                val ref = target as s0
                val job = ref.a as i1?
                if (job != null) {
                    job.d(null)
                }
                ref.a = null
                Unit
            }
            else -> {
                // Every kind not matched above lands here and clears c, d and e on the stream
                // target.
                val stream = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b
                stream.c = null
                stream.d = null
                stream.e = null
                Unit
            }
        }
    }
}
