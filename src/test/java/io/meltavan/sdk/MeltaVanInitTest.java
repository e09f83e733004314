package io.meltavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStandIn;
import android.content.Context;
import android.os.Looper;
import com.google.gson.JsonObject;
import io.meltavan.sdk.listeners.MeltaVanInitListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.MeltaVanInitRequest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.MeltaVanSdkImpl;

@RunWith(RobolectricTestRunner.class)
public class MeltaVanInitTest {
    private AdServerStandIn server;
    private final List<String> results = new ArrayList<>();

    private final MeltaVanInitListener listener = new MeltaVanInitListener() {
        @Override public void onInitSuccess() {
            results.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + "success");
        }
        @Override public void onInitFailed(MeltaVanError error) {
            results.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + "failed " + error.getCode());
        }
    };

    @Before
    public void resetSdk() {
        MeltaVanSdkImpl.INSTANCE.setInitState$velocityadssdk_release(MeltaVanSdkImpl.InitStatus.NOT_STARTED);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void initSucceedsAgainstTheServerOnTheMainThread() throws Exception {
        server = AdServerStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("0.11.0", MeltaVan.INSTANCE.getSdkVersion());
        assertFalse(MeltaVan.INSTANCE.isInitialized());

        MeltaVan.INSTANCE.initSDK(context, new MeltaVanInitRequest.Builder("app-key-1").build(), listener);
        awaitResults(1);

        assertEquals(List.of("main success"), results);
        assertTrue(MeltaVan.INSTANCE.isInitialized());
        JsonObject init = server.received("/mobile/init").get(0).body;
        assertEquals("app-key-1", init.get("appKey").getAsString());
    }
}
