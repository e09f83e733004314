/*
 * Groups several small, unrelated interface implementations in one class, and the int given to the
 * constructor changes behaviour only in s(), where it picks an interpolator. Each log-level method
 * funnels into v, which takes a priority, an optional target, a message or lazy message producer
 * and a throwable, builds the text with i and writes it to Logcat under one fixed tag. Other
 * members answer codec-list queries straight from MediaCodecList, serialize a list into Parcel
 * bytes, record a value once under static locks and read an HTTP response body as UTF-8 text. The
 * extractor, seek and subtitle callbacks return fixed answers or throw.
 */
package io.bidmachine.media3.exoplayer.mediacodec;

import android.animation.TimeInterpolator;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.google.common.collect.m0;
import com.safedk.android.internal.partials.BidMachineNetworkBridge;

import io.bidmachine.media3.extractor.a0;
import io.bidmachine.media3.extractor.f0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A logger implementation that outputs logs to the Android Logcat.
 */
public class s implements r, io.bidmachine.media3.exoplayer.upstream.i, io.bidmachine.media3.extractor.p, io.bidmachine.media3.extractor.ogg.e, io.bidmachine.media3.extractor.text.j, io.bidmachine.rendering.model.animation.easing.a, io.bidmachine.util.network.g, io.bidmachine.utils.log.a, kotlin.coroutines.j, wisdom.library.util.b {
    /**
     * Kind code fixed at construction; only s() reads it, and only the value 11 is treated
     * specially.
     */
    public final int a_4;

    public s(int kind) {
        this.a_4 = kind;
    }

    /**
     * Maps each element of items to a Bundle with a d(3) mapper, stores the list under key "c" and
     * value under key "d" in one Bundle, then writes that Bundle into a Parcel and returns the
     * marshalled bytes. An empty items list still produces a Bundle holding an empty list, and a
     * mapped element that is not a Bundle fails the cast with ClassCastException.
     */
    public static byte[] j(long value, m0 items) {
        io.bidmachine.media3.extractor.mp4.d bundler = new io.bidmachine.media3.extractor.mp4.d(3);
        ArrayList<Bundle> bundles = new ArrayList<>(items.size());
        int size = items.size();
        int index = 0;
        while (index < size) {
            Object item = items.get(index);
            index++;
            bundles.add((Bundle) bundler.apply(item));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", bundles);
        bundle.putLong("d", value);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        // The bytes are taken before recycling, because a recycled Parcel goes back to the pool
        // and must not be read again.
        parcel.recycle();
        return bytes;
    }

    @Override
    public void load() {
        synchronized (io.bidmachine.media3.exoplayer.util.a.a_4) {
            Object lock = io.bidmachine.media3.exoplayer.util.a.b;
            synchronized (lock) {
                if (io.bidmachine.media3.exoplayer.util.a.c) {
                    return;
                }
            }
            long value = io.bidmachine.media3.exoplayer.util.a.a();
            synchronized (lock) {
                SystemClock.elapsedRealtime();
                io.bidmachine.media3.exoplayer.util.a.d = value;
                io.bidmachine.media3.exoplayer.util.a.c = true;
            }
        }
    }

    @Override
    public boolean a(String str, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    @Override
    public boolean b(String str, String str2, MediaCodecInfo.CodecCapabilities capabilities) {
        // Returns true only for the exact pair "secure-playback" and "video/avc"; any other pair,
        // or a null str, gives false, and the capabilities are never read.
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public boolean c(io.bidmachine.media3.common.n nVar) {
        return false;
    }

    @Override
    public void cancelLoad() {
    }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public a0 createSeekMap() {
        return new io.bidmachine.media3.extractor.r(-9223372036854775807L);
    }

    @Override
    public void o(a0 seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TimeInterpolator s() {
        // Kind 11 yields an AccelerateInterpolator; every other kind, including 0, falls through
        // to DecelerateInterpolator, and each call creates a new instance.
        switch (this.a_4) {
            case 11:
                return new AccelerateInterpolator();
            default:
                return new DecelerateInterpolator();
        }
    }

    @Override
    public void startSeek(long j) {
    }

    @Override
    public int getCodecCount() {
        // Both codec queries go straight to the platform list, so getCodecInfoAt expects an index
        // from 0 to getCodecCount() - 1.
        return MediaCodecList.getCodecCount();
    }

    @Override
    public long e(io.bidmachine.media3.extractor.o oVar) {
        return -1L;
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }

    @Override
    public void t(Object obj, io.bidmachine.utils.lazy.b b) {
        // Priorities follow android.util.Log: 3 is DEBUG, 5 is WARN and 6 is ERROR, so t logs at
        // debug, u at error and h at warn.
        v(3, obj, null, b, null);
    }

    @Override
    public void u(Object obj, io.bidmachine.utils.lazy.b b) {
        v(6, obj, null, b, null);
    }

    @Override
    public void h(Object obj, io.bidmachine.utils.lazy.b b) {
        v(5, obj, null, b, null);
    }

    @Override
    public void w() {
        // The fixed target and message produce the line "[SessionManager] Context not attached" at
        // warn level.
        v(5, "SessionManager", "Context not attached", null, null);
    }

    @Override
    public io.bidmachine.media3.extractor.text.l n(io.bidmachine.media3.common.n nVar) {
        // No format is accepted here: asking for a parser always throws, even though k still
        // answers 1.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public int k(io.bidmachine.media3.common.n nVar) {
        return 1;
    }

    @Override
    public void d(String str) {
        v(3, null, str, null, null);
    }

    @Override
    public void p(String str) {
        v(5, null, str, null, null);
    }

    @Override
    public void q(io.bidmachine.utils.lazy.b b) {
        v(6, null, null, b, null);
    }

    @Override
    public void r(io.bidmachine.utils.lazy.b b) {
        v(3, null, null, b, null);
    }

    @Override
    public void d(Object obj, String str) {
        v(3, obj, str, null, null);
    }

    @Override
    public void l(io.bidmachine.utils.log.c cVar) {
        v(5, null, null, cVar, null);
    }

    @Override
    public void m(Throwable th) {
        v(6, null, null, null, th);
    }

    @Override
    public void g(Object obj, Throwable th) {
        v(5, obj, null, null, th);
    }

    @Override
    public void d(Throwable th) {
        v(5, null, null, null, th);
    }

    @Override
    public void a_5(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null result counts as failure, so the text ends in "failed" unless the Boolean is
        // non-null and true.
        com.facebook.internal.security.a.h(null, "Request RateUs (in-app review) has ".concat(bool != null && bool.booleanValue() ? "succeeded" : "failed"));
    }

    @Override
    public void e(String str) {
        v(6, null, str, null, null);
    }

    /**
     * Builds the text as a "[target] " prefix, then the message, or the lazy producer's value only
     * when message is null, then the throwable's full stack trace. Example: target "Ad" and
     * message "done" with no throwable give "[Ad] done", and four null arguments give an empty
     * string.
     */
    public String i(Object target, String message, io.bidmachine.utils.lazy.b messageCreator, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        if (target != null) {
            sb.append("[").append(target).append("] ");
        }
        if (message != null) {
            sb.append(message);
        } else if (messageCreator != null) {
            sb.append((String) messageCreator.get_2());
        }
        if (throwable != null) {
            // The newline is added only when some text comes before the trace, so an entry that
            // holds only a throwable starts with the trace itself.
            if (sb.length() != 0) {
                sb.append("\n");
            }
            StringWriter stringWriter = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            sb.append(stringWriter.toString());
        }
        return sb.toString();
    }

    @Override
    public f0 track(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    public void v(int priority, Object nullable, String str, io.bidmachine.utils.lazy.b b, Throwable th) {
        String formatMessage = i(nullable, str, b, th);
        // Messages longer than 1000 characters are printed in 1000-character chunks.
        if (formatMessage.length() > 1000) {
            // Ceiling division: a 2500-character message gives (2500 + 999) / 1000 = 3 chunks
            // covering 0-999, 1000-1999 and 2000-2499, and Math.min keeps the last end inside the
            // string.
            int length = ((formatMessage.length() + 999) / 1000);
            int i = 0;
            for (int i2 = 0; i2 < length; i2++) {
                Log.println(priority, "BidMachineLog", formatMessage.substring(i, Math.min(formatMessage.length(), i + 1000)));
                i += 1000;
            }
            return;
        }
        // Messages of 1000 characters or fewer, including empty ones, go out as one call.
        Log.println(priority, "BidMachineLog", formatMessage);
    }

    @Override
    public Object f(HttpURLConnection httpURLConnection) {
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        // getClass() throws NullPointerException when the header map is null, so a null map is
        // never returned as the result.
        headerFields.getClass();
        return headerFields;
    }

    /**
     * Reads the body in 1024-byte blocks until read returns 0 or -1, then decodes all the
     * collected bytes as UTF-8. An IOException from opening or reading the stream propagates to
     * the caller once the finally block has run.
     */
    public String w(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = BidMachineNetworkBridge.urlConnectionGetInputStream(httpURLConnection);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read > 0) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } finally {
            // Streams are flushed and closed quietly; failures while closing are ignored.
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.flush();
                } catch (Throwable ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
