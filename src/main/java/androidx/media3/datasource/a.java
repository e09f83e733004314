/*
 * A Supplier whose product depends on the id a_4 fixed at construction: a new single-thread
 * executor adapted to a ListeningExecutorService, a random Base64 string, a new DefaultLoadControl
 * or h, a value from another session manager, an exception, or a factory built by reflection.
 */
package androidx.media3.datasource;

import android.util.Base64;

import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.c1;
import com.google.common.util.concurrent.z0;

import io.bidmachine.media3.exoplayer.analytics.g;
import io.bidmachine.media3.exoplayer.h;
import io.bidmachine.media3.exoplayer.video.k;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class a implements Supplier {
    public final int a_4;

    public a(int i) {
        this.a_4 = i;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.a_4) {
            case 0:
                Supplier executorSupplier = DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE;
                ExecutorService service = Executors.newSingleThreadExecutor();
                // A service that is already listening is returned as is; a scheduled one is
                // wrapped in c1, and any other in z0.
                return service instanceof ListeningExecutorService ? (ListeningExecutorService) service
                        : service instanceof ScheduledExecutorService ? new c1((ScheduledExecutorService) service)
                        : new z0(service);
            case 1:
                // Twelve random bytes fill exactly 16 Base64 characters, since 12 is a multiple of
                // 3 and no padding is needed.
                byte[] sessionBytes = new byte[12];
                DefaultPlaybackSessionManager.i.nextBytes(sessionBytes);
                return Base64.encodeToString(sessionBytes, 10);
            case 2:
                return new DefaultLoadControl();
            case 3:
                return com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager.a();
            case 4:
                // Every call with id 4 throws, so this id never yields a value.
                throw new IllegalStateException();
            case 5:
                return new h();
            case 6:
                byte[] bytes = new byte[12];
                // Uses the same scheme as id 1 but draws its bytes from g.i.
                g.i.nextBytes(bytes);
                return Base64.encodeToString(bytes, 10);
            default:
                // Builds the video frame processor factory by reflection.
                k factory = null;
                // Any failure is caught and passed to a.h, and null is returned: a missing class,
                // a throwing reflective call, a null result from build, or a result that is not a
                // k.
                try {
                    Class<?> builderClass = Class.forName("io.bidmachine.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builder = builderClass.getConstructor().newInstance();
                    Object built = builderClass.getMethod("build").invoke(builder);
                    Objects.requireNonNull(built);
                    factory = (k) built;
                } catch (Exception e) {
                    com.google.firebase.crashlytics.internal.model.serialization.a.h(e);
                }
                return factory;
        }
    }
}
