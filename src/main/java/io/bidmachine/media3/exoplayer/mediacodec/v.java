/*
 * Holds a set of small interface implementations in one class, and the constructor's kind code is
 * read only by s() to choose an interpolator. Its main working path builds a MediaCodec: b gets
 * the codec through the static v, configures it with the format, surface and crypto taken from the
 * parameter object, starts it and wraps it, releasing the codec if any step fails. Static helpers
 * choose how load errors are handled and read HTTP bodies as bytes. A subtitle factory maps nine
 * MIME types to parsers, and every logging method here does nothing.
 */
package io.bidmachine.media3.exoplayer.mediacodec;

import android.animation.TimeInterpolator;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Trace;
import android.view.Surface;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.amazon.device.ads.r0;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.firebase.crashlytics.internal.model.t1;
import com.moloco.sdk.internal.publisher.g0;
import com.safedk.android.internal.partials.BidMachineNetworkBridge;

import io.bidmachine.BidToken;
import io.bidmachine.ExpirationListener;
import io.bidmachine.g2;
import io.bidmachine.h2;
import io.bidmachine.media3.common.f0;
import io.bidmachine.media3.extractor.a0;
import io.bidmachine.media3.extractor.w;
import io.bidmachine.rendering.model.u0;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import wisdom.library.WisdomInitProvider;

public final class v implements i, io.bidmachine.media3.exoplayer.source.chunk.k, io.bidmachine.media3.extractor.f, io.bidmachine.media3.extractor.p, io.bidmachine.media3.extractor.text.j, io.bidmachine.nativead.tasks.i, ExpirationListener, u0, io.bidmachine.rendering.model.animation.easing.a, io.bidmachine.util.network.g, io.bidmachine.utils.data.a, io.bidmachine.utils.log.a, org.slf4j.a, wisdom.library.util.a, wisdom.library.util.b {

    /**
     * Kind code fixed at construction; only s() reads it.
     */
    public final int a_4;

    public v(int kind) {
        this.a_4 = kind;
    }

    /**
     * Creates the codec from the name held in a_4 of the l inside the parameters, inside a trace
     * section so the creation time shows up in system traces. MediaCodec.createByCodecName throws
     * IOException when no codec of that name can be created.
     */
    public static MediaCodec v(com.google.firebase.iid.c configureParams) throws IOException {
        String str = ((l) configureParams.a_4).a_4;
        Trace.beginSection("createCodec:" + str);
        MediaCodec mediaCodecCreateByCodecName = MediaCodec.createByCodecName(str);
        Trace.endSection();
        return mediaCodecCreateByCodecName;
    }

    /**
     * Returns a result only when the error is an s whose c is 403, 404, 410, 416, 500 or 503: e(1,
     * 300000) if fVar.a(1) is true, otherwise e(2, 60000) if fVar.a(2) is true. Any other error,
     * or a listed code where both checks fail, gives null.
     */
    public static com.google.android.exoplayer2.extractor.wav.e w(io.bidmachine.media3.exoplayer.upstream.f fVar, coil.memory.f fVar2) {
        IOException iOException = (IOException) fVar2.c_3;
        if (!(iOException instanceof io.bidmachine.media3.datasource.s)) {
            return null;
        }
        int i = ((io.bidmachine.media3.datasource.s) iOException).c;
        if (i == 403 || i == 404 || i == 410 || i == 416 || i == 500 || i == 503) {
            if (fVar.a(1)) {
                return new com.google.android.exoplayer2.extractor.wav.e(1, 300000L);
            }
            if (fVar.a(2)) {
                return new com.google.android.exoplayer2.extractor.wav.e(2, 60000L);
            }
        }
        return null;
    }

    /**
     * Returns (b_3 - 1) * 1000, capped at 5000, unless the error is one of four listed types or
     * has a cause with code 2008, in which case it returns -9223372036854775807. Example: b_3 = 3
     * gives 2000, b_3 = 7 gives min(6000, 5000) = 5000, and b_3 = 1 gives 0.
     */
    public static long y(coil.memory.f fVar) {
        Throwable th = (IOException) fVar.c_3;
        if (th instanceof f0 || (th instanceof FileNotFoundException) || (th instanceof io.bidmachine.media3.datasource.p) || (th instanceof io.bidmachine.media3.exoplayer.upstream.k)) {
            return -9223372036854775807L;
        }
        // Walks the whole cause chain, starting with the error itself, so an i with code 2008 is
        // found even when it is wrapped.
        for (Throwable cause = th; cause != null; cause = cause.getCause()) {
            if ((cause instanceof io.bidmachine.media3.datasource.i) && ((io.bidmachine.media3.datasource.i) cause).a == 2008) {
                return -9223372036854775807L;
            }
        }
        return Math.min((fVar.b_3 - 1) * 1000, 5000);
    }

    /**
     * Returns the bytes produced by t1.v from the connection's stream. If that call throws, the
     * stream and the throwable go to g0.e in a finally block before the same throwable is
     * rethrown; on success the stream is closed directly.
     */
    public static byte[] z(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = BidMachineNetworkBridge.urlConnectionGetInputStream(httpURLConnection);
        byte[] bytes;
        try {
            bytes = t1.v(inputStream);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                g0.e(inputStream, th);
            }
        }
        inputStream.close();
        return bytes;
    }

    /**
     * A, B, C and e return the value only when it already has that exact boxed type; an Integer
     * passed to A gives null, not a converted Double.
     */
    public Double A(Object obj) {
        if (obj instanceof Double) {
            return (Double) obj;
        }
        return null;
    }

    public Float B(Object obj) {
        if (obj instanceof Float) {
            return (Float) obj;
        }
        return null;
    }

    public String C(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    @Override
    public Integer e(Object obj) {
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        return null;
    }

    @Override
    public void a_5(Object obj) {
        wisdom.library.a appSetIdAndAdIdInfoResult = (wisdom.library.a) obj;
        if (appSetIdAndAdIdInfoResult == null) {
            int i = WisdomInitProvider.a_4;
            com.facebook.internal.security.a.g("WisdomInitProvider", "Failed to fetch app set ID + advertising ID");
            return;
        }
        String appSetId = appSetIdAndAdIdInfoResult.b;
        String advertisingId = appSetIdAndAdIdInfoResult.a;
        StringBuilder builder = android.support.v4.media.session.f.z("Got app set ID '", appSetId, "' from calling via WisdomInitProvider");
        int i = WisdomInitProvider.a_4;
        com.facebook.internal.security.a.h(null, builder.toString());
        com.facebook.internal.security.a.h(null, "Got advertising ID '" + advertisingId + "' from calling via WisdomInitProvider");
    }

    @Override
    public j b(com.google.firebase.iid.c configureParams) throws IOException {
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = v(configureParams);
            Trace.beginSection("configureCodec");
            Surface surface = (Surface) configureParams.d_3;
            // The final argument is 8 only when there is no surface, the l's h flag is set and
            // t.a_4 is at least 35; otherwise it is 0. In MediaCodec, 8 is
            // CONFIGURE_FLAG_DETACHED_SURFACE.
            mediaCodec.configure((MediaFormat) configureParams.b, surface, (MediaCrypto) configureParams.e, (surface != null || !((l) configureParams.a_4).h || io.bidmachine.media3.common.util.t.a_4 < 35) ? 0 : 8);
            Trace.endSection();
            Trace.beginSection("startCodec");
            mediaCodec.start();
            Trace.endSection();
            // Only a codec that is configured and started reaches the wrapper, together with the
            // f_2 value from the parameters.
            return new io.bidmachine.media3.exoplayer.hls.playlist.d(mediaCodec, (r0) configureParams.f_2);
        } catch (IOException | RuntimeException e) {
            // Releases the codec if creation, configuration or start fails.
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            // The same exception is rethrown after the release, so callers still see the original
            // failure.
            throw e;
        }
    }

    @Override
    public io.bidmachine.media3.extractor.f0 track(int id, int type) {
        // Each call returns a new m, whatever id and type are.
        return new io.bidmachine.media3.extractor.m();
    }

    @Override
    public long getChunkEndTimeUs() {
        // Both time getters throw NoSuchElementException, which matches next() always returning
        // false: there is never a current element to report.
        throw new NoSuchElementException();
    }

    @Override
    public long getChunkStartTimeUs() {
        throw new NoSuchElementException();
    }

    @Override
    public void endTracks() {
    }

    @Override
    public void o(a0 seekMap) {
    }

    @Override
    public boolean c(io.bidmachine.media3.common.n mimeType) {
        String strValueOf = mimeType.n;
        // Exactly nine MIME types are accepted; because Objects.equals is used, a null MIME type
        // returns false instead of throwing.
        return Objects.equals(strValueOf, "text/x-ssa") || Objects.equals(strValueOf, "text/vtt") || Objects.equals(strValueOf, "application/x-mp4-vtt") || Objects.equals(strValueOf, "application/x-subrip") || Objects.equals(strValueOf, "application/x-quicktime-tx3g") || Objects.equals(strValueOf, "application/pgs") || Objects.equals(strValueOf, "application/vobsub") || Objects.equals(strValueOf, "application/dvbsubs") || Objects.equals(strValueOf, "application/ttml+xml");
    }

    @Override
    public int k(io.bidmachine.media3.common.n mimeType) {
        // Returns 1 for TTML, SubRip, WebVTT and SSA, and 2 for DVB, PGS, VobSub, tx3g and
        // MP4-embedded VTT. Any other type, or null, passes the "Unsupported MIME type" text to
        // okio.a.h and then returns 0.
        String str = mimeType.n;
        if (str != null) {
            switch (str) {
                case "application/ttml+xml":
                case "application/x-subrip":
                    return 1;
                case "application/dvbsubs":
                    return 2;
                case "application/pgs":
                    return 2;
                case "application/vobsub":
                    return 2;
                case "application/x-quicktime-tx3g":
                    return 2;
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                    return 1;
                case "text/x-ssa":
                    return 1;
                default:
                    break;
            }
        }
        okio.a.h(androidx.compose.foundation.text.a.C("Unsupported MIME type: ", str));
        return 0;
    }

    @Override
    public io.bidmachine.media3.extractor.text.l n(io.bidmachine.media3.common.n mimeType) {
        // Builds a new parser on each call for the same nine types that c accepts; VobSub, DVB,
        // SSA and tx3g receive the format's list q, and the other types ignore it. An unknown or
        // null type goes to okio.a.h and returns null.
        List list = mimeType.q;
        String str = mimeType.n;
        if (str != null) {
            switch (str) {
                case "application/vobsub":
                    return new com.google.firebase.messaging.u(list);
                case "application/pgs":
                    return new com.facebook.gamingservices.cloudgaming.internal.a(9);
                case "application/x-mp4-vtt":
                    return new w(1);
                case "application/dvbsubs":
                    return new io.bidmachine.media3.extractor.text.dvb.f(list);
                case "application/x-subrip":
                    return new io.bidmachine.media3.extractor.text.subrip.a();
                case "text/x-ssa":
                    return new io.bidmachine.media3.extractor.text.ssa.b(list);
                case "application/x-quicktime-tx3g":
                    return new io.bidmachine.media3.extractor.text.tx3g.a(list);
                case "application/ttml+xml":
                    return new io.bidmachine.media3.extractor.text.ttml.e();
                case "text/vtt":
                    return new io.bidmachine.media3.extractor.k(2);
                default:
                    break;
            }
        }
        okio.a.h(androidx.compose.foundation.text.a.C("Unsupported MIME type: ", str));
        return null;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public void onExpired(Object obj) {
        // Passes a g2 for the token to core.a.b under "BidTokenManager", then calls h2.c with the
        // token's ID and destroys its ad request, in that order.
        BidToken token = (BidToken) obj;
        io.bidmachine.core.a.b("BidTokenManager", new g2(token, 1));
        h2.c(token.getId());
        token.destroyAdRequest();
    }

    @Override
    public Object f(HttpURLConnection httpURLConnection) throws IOException {
        // The result for a connection is the raw body bytes from z, with no text decoding.
        return z(httpURLConnection);
    }

    @Override
    public void d(Object obj, String str) {
    }

    @Override
    public void g(Object obj, Throwable th) {
    }

    @Override
    public void h(Object obj, io.bidmachine.utils.lazy.b b) {
    }

    @Override
    public void l(io.bidmachine.utils.log.c cVar) {
    }

    @Override
    public void m(Throwable th) {
    }

    @Override
    public void p(String str) {
    }

    @Override
    public void q(io.bidmachine.utils.lazy.b b) {
    }

    @Override
    public void r(io.bidmachine.utils.lazy.b b) {
    }

    @Override
    public TimeInterpolator s() {
        // Kind 11 gives an AccelerateDecelerateInterpolator and every other kind a
        // LinearInterpolator, each a new instance.
        switch (this.a_4) {
            case 11:
                return new AccelerateDecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    @Override
    public void t(Object obj, io.bidmachine.utils.lazy.b b) {
    }

    @Override
    public long timeUsToTargetTime(long j) {
        // Times pass through unchanged, so the target time equals the given time in microseconds.
        return j;
    }

    @Override
    public void u(Object obj, io.bidmachine.utils.lazy.b b) {
    }

    public int x(int i) {
        // Maps 7 to 6 and every other value, including 6 itself, to 3.
        return i == 7 ? 6 : 3;
    }

    @Override
    public void d(String str) {
    }

    @Override
    public void d(Throwable th) {
    }

    @Override
    public void e(String str) {
    }

    @Override
    public Object a(Object obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (obj == null) {
            return null;
        }
        Object objInvoke = AppSetIdInfo.class.getMethod("getId", new Class[0]).invoke(obj, new Object[0]);
        if (objInvoke == null) {
            return null;
        }
        return (String) objInvoke;
    }

    @Override
    public org.slf4j.b a(String name) {
        return org.slf4j.helpers.c.a;
    }

    @Override
    public void w() {
    }
}
