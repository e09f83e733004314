/*
 * One class serves many roles, and its int tag, fixed at construction, chooses the branch in every
 * switch. Depending on the tag, it releases an x0.b's member, returns an extractor constructor
 * found by reflection, ranks codecs by name, builds single-extractor arrays, matches ID3 frame ids
 * or null-checks a listener. It also turns image bytes into a Bitmap, wrapping failures in
 * image.f. Each interface method reads only the tag and its arguments, so instances keep no
 * mutable state.
 */
package androidx.media3.exoplayer.analytics;

import android.graphics.Bitmap;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.w;
import androidx.media3.exoplayer.mediacodec.y;
import androidx.media3.exoplayer.source.x0;
import androidx.media3.extractor.u;
import androidx.media3.extractor.z;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.regex.Pattern;

public final class h implements ListenerSet.Event, androidx.media3.exoplayer.drm.m, androidx.media3.exoplayer.image.b, y, Consumer, androidx.media3.extractor.o, z, androidx.media3.extractor.metadata.id3.a {
    /**
     * Values outside a method's cases fall to that method's default branch, so one tag can give
     * different behaviours across methods.
     */
    public final int a;

    public h(int i) {
        this.a = i;
    }

    private final void f(Object obj) {
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        int i = this.a;
        switch (i) {
            // Only tag 21 acts; every other tag ignores the value, so the argument must be an x0.b
            // only under tag 21.
            case 21:
                ((x0.b) obj).b.release();
                break;
            default:
                break;
        }
    }

    @Override
    public Constructor b() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int i = this.a;
        Constructor constructor = null;
        switch (i) {
            case 23:
                break;
            default:
                // Reading the static field p.e initializes class p, if needed, before the lookup;
                // the value itself is discarded.
                int[] ignored = androidx.media3.extractor.p.e;
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(u.class).getConstructor(null);
        }
        int[] ignored = androidx.media3.extractor.p.e;
        // The FLAC extractor is only offered when its native library is available.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
            constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(u.class).getConstructor(Integer.TYPE);
        }
        return constructor;
    }

    @Override
    public int c(Object obj) {
        Pattern pattern;
        int i = this.a;
        androidx.media3.exoplayer.mediacodec.p codec = (androidx.media3.exoplayer.mediacodec.p) obj;
        switch (i) {
            case 19:
                pattern = w.a_4;
                String codecName = codec.a_4;
                // Software codecs rank first; the MTK raw audio decoder ranks last before API 26.
                if (!codecName.startsWith("OMX.google") && !codecName.startsWith("c2.android")) {
                    // For example, "c2.android.aac.decoder" scores 1, "OMX.MTK.AUDIO.DECODER.RAW"
                    // scores -1 on SDK 24 and 0 on SDK 26, and any other name scores 0.
                    return (Util.SDK_INT >= 26 || !codecName.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
                }
                return 1;
            default:
                pattern = w.a_4;
                // Other tags only separate "OMX.google" names (1) from all others (0); here a
                // "c2.android" name scores 0.
                return codec.a_4.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public u[] createExtractors() {
        int i = this.a;
        switch (i) {
            case 25:
                return new u[]{new androidx.media3.extractor.amr.a()};
            case 26:
                return new u[]{new androidx.media3.extractor.flac.c()};
            default:
                return new u[]{new androidx.media3.extractor.flv.b()};
        }
    }

    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        int i = this.a;
        switch (i) {
            case 28:
                break;
            default:
                // Matches the COMM/COM and MLLT/MLL frame ids.
                return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2) || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2);
        }
        return false;
    }

    /**
     * length is passed on beside data, so it can differ from data.length, and both values appear
     * in the message.
     */
    public Bitmap g(int length, byte[] data) throws androidx.media3.exoplayer.image.f {
        try {
            return androidx.media3.datasource.c.a(length, data);
        } catch (ParserException e) {
            // A ParserException keeps the explanatory message, while any other IOException is
            // wrapped as the cause alone.
            throw new androidx.media3.exoplayer.image.f("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")", e);
        } catch (IOException e) {
            throw new androidx.media3.exoplayer.image.f(e);
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Tags 0 to 15 and every other value run the same cast and getClass, so the tag has no
        // visible effect here.
        int i = this.a;
        d listener = (d) obj;
        // d declares no callbacks, so each event only checks the listener for null.
        switch (i) {
            case 0:
                listener.getClass();
                break;
            case 1:
                listener.getClass();
                break;
            case 2:
                listener.getClass();
                break;
            case 3:
                listener.getClass();
                break;
            case 4:
                listener.getClass();
                break;
            case 5:
                listener.getClass();
                break;
            case 6:
                listener.getClass();
                break;
            case 7:
                listener.getClass();
                break;
            case 8:
                listener.getClass();
                break;
            case 9:
                listener.getClass();
                break;
            case 10:
                listener.getClass();
                break;
            case 11:
                listener.getClass();
                break;
            case 12:
                listener.getClass();
                break;
            case 13:
                listener.getClass();
                break;
            case 14:
                listener.getClass();
                break;
            case 15:
                listener.getClass();
                break;
            default:
                listener.getClass();
                break;
        }
    }

    @Override
    public void release() {
    }
}
