/*
 * Adapts one Function1 instance to about thirty unrelated callbacks. The constructor stores a
 * target object and a kind number; invoke switches on kind, casts target and the argument to the
 * types that branch expects, and runs the matching action. Kinds 3 to 23 forward both values to a
 * static method of another class and return its result unchanged, while the other kinds do their
 * work inline. Inline branches that only cause a side effect return Unit.INSTANCE, and kinds 1 and
 * 2 return null or a newly built object. Instances share no state, and a given instance always
 * takes the same branch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.inmobi.media.b70;
import com.inmobi.media.cp;
import com.inmobi.media.dy;
import com.inmobi.media.ib;
import com.inmobi.media.ix;
import com.inmobi.media.lo;
import com.inmobi.media.lt;
import com.inmobi.media.nd;
import com.inmobi.media.pe;
import com.inmobi.media.pe0;
import com.inmobi.media.pq;
import com.inmobi.media.qq;
import com.inmobi.media.rw;
import com.inmobi.media.sp;
import com.inmobi.media.te;
import com.inmobi.media.th;
import com.inmobi.media.ue;
import com.inmobi.media.v50;
import com.inmobi.media.wy;
import com.inmobi.media.wz;
import com.inmobi.media.ze;
import com.ironsource.D8;
import com.ironsource.Fe;
import com.ironsource.Y8;
import com.ironsource.Z3;
import com.ironsource.se;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Function1 that dispatches on {@code kind} to one of several callbacks,
 * each bound to its own {@code target}.
 */
public final class DispatchFunction1 implements Function1 {
    /**
     * Fixed at construction and chosen together with target. Kinds 0 through 28 have their own
     * case, and every other value, including negatives, falls to the default listener branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind casts it to, for example OmidViewBinder
     * for 0, int[] for 7 or a Set for 18. A mismatch only shows up as a ClassCastException when
     * invoke runs.
     */
    public final Object target;

    /**
     * Parameters come as target then kind, which is the reverse of the field order.
     */
    public DispatchFunction1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    OmidViewBinder binder = (OmidViewBinder) this.target;
                    View view = (View) obj;
                    // Calling getClass on a null reference throws NullPointerException. This call
                    // and the matching ones in later branches therefore reject a null argument
                    // before any work is done.
                    view.getClass();
                    binder.adView.attachOmidView$velocityadssdk_release(view);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    com.google.firebase.heartbeatinfo.j heartbeatStorage = (com.google.firebase.heartbeatinfo.j) this.target;
                    androidx.datastore.preferences.core.c preferences = (androidx.datastore.preferences.core.c) obj;
                    androidx.datastore.preferences.core.h.a countKey = com.google.firebase.heartbeatinfo.j.c;
                    Map map = preferences.a();
                    Map backingMap = preferences.a;
                    long count = 0L;
                    // Walks every stored entry but touches only Set-valued ones, so a non-Set
                    // value, such as the count key's, is skipped.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (!(entry.getValue() instanceof Set)) {
                            continue;
                        }
                        androidx.datastore.preferences.core.h.a key = (androidx.datastore.preferences.core.h.a) entry.getKey();
                        Set value = (Set) entry.getValue();
                        // Each Set entry is tested against the string that target.b derives from
                        // the current time.
                        String dateString = heartbeatStorage.b(System.currentTimeMillis());
                        // An entry whose set lacks that string is removed outright rather than
                        // emptied.
                        if (!value.contains(dateString)) {
                            key.getClass();
                            preferences.c();
                            backingMap.remove(key);
                            continue;
                        }
                        Object[] elements = {dateString};
                        HashSet set = new HashSet<>(1);
                        Object element = elements[0];
                        Objects.requireNonNull(element);
                        if (!set.add(element)) {
                            com.google.firebase.crashlytics.internal.send.a.q(element, "duplicate element: ");
                            return null;
                        }
                        // A kept entry is replaced by an unmodifiable one-element set holding only
                        // that string.
                        preferences.d(key, Collections.unmodifiableSet(set));
                        count += 1L;
                    }
                    // Example: with three Set entries of which two contain the string, two become
                    // singleton sets, one key is removed and the count key is set to 2. If none
                    // match, the count key is removed instead of being stored as 0.
                    if (count == 0L) {
                        countKey.getClass();
                        preferences.c();
                        backingMap.remove(countKey);
                    } else {
                        preferences.d(countKey, count);
                    }
                    return null;
                }
            case 2:
                {
                    com.google.firebase.sessions.k0 sessionSerializer = (com.google.firebase.sessions.k0) this.target;
                    androidx.datastore.core.d exception = (androidx.datastore.core.d) obj;
                    com.google.firebase.sessions.p sessionsInstance = com.google.firebase.sessions.p.a_4;
                    exception.getClass();
                    // Logs the argument as the throwable under the FirebaseSessions tag. It then
                    // returns a new j0 whose first argument comes from
                    // sessionSerializer.a.a(null), so this branch always yields an object rather
                    // than rethrowing.
                    Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                    return new com.google.firebase.sessions.j0(sessionSerializer.a.a(null), null, null, 6, null);
                }
            // Kinds 3 through 23 cast target and argument and return whatever the named static
            // method returns. Any null or Unit result comes from that method, not from this class.
            case 3:
                return b70.a((b70) this.target, ((Boolean) obj).booleanValue());
            case 4:
                return cp.a((cp) this.target, (dy) obj);
            case 5:
                return com.inmobi.media.f1.a((com.inmobi.media.f1) this.target, (com.inmobi.media.c1) obj);
            case 6:
                return lo.a((lo) this.target, (ze) obj);
            case 7:
                // Here target is an int array rather than an instance of the called class.
                return lt.a((int[]) this.target, (com.inmobi.media.b8) obj);
            case 8:
                return nd.a((nd) this.target, (Throwable) obj);
            case 9:
                return com.inmobi.media.p6.a((com.inmobi.media.p6) this.target, (ze) obj);
            case 10:
                return pe.a((pe) this.target, (JSONObject) obj);
            case 11:
                return pe0.a((pe0) this.target, (com.inmobi.media.b8) obj);
            case 12:
                return pq.a((qq) this.target, (com.inmobi.media.c1) obj);
            case 13:
                // The argument must be a boxed Short and target an ix, not an rw.
                return rw.a((ix) this.target, (Short) obj);
            case 14:
                return sp.a((sp) this.target, (com.inmobi.media.b8) obj);
            case 15:
                return te.a((te) this.target, (String) obj);
            case 16:
                return th.a((wz) this.target, (b70) obj);
            case 17:
                return ue.a((ue) this.target, (JSONObject) obj);
            case 18:
                // Target here is a plain Set, passed through together with the ib argument.
                return v50.a((Set) this.target, (ib) obj);
            case 19:
                return wy.a((wy) this.target, (Throwable) obj);
            case 20:
                return Fe.e((Fe) this.target, (se) obj);
            case 21:
                // The argument is a kotlin Pair, and target is the impression data listener it is
                // handed to.
                return Y8.b((LevelPlayImpressionDataListener) this.target, (Pair) obj);
            case 22:
                // Target is a ConcurrentHashMap passed together with the String argument to Z3.c.
                return Z3.c((ConcurrentHashMap) this.target, (String) obj);
            case 23:
                return com.ironsource.sdk.controller.v.c((com.ironsource.sdk.controller.v) this.target, (D8) obj);
            case 24:
                {
                    // The database target and the continuation argument go to t1.d, and its result
                    // is returned as is.
                    com.moloco.sdk.acm.db.f database = (com.moloco.sdk.acm.db.f) this.target;
                    kotlin.coroutines.d continuation = (kotlin.coroutines.d) obj;
                    database.getClass();
                    return io.bidmachine.t1.d(database, continuation);
                }
            case 25:
                {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i renderer = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j) this.target;
                    com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a.c event = (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a.c) obj;
                    int nativeAdDefault = com.moloco.sdk.internal.publisher.nativead.ui.g.a_4;
                    event.getClass();
                    // The event reaches the renderer only after the null check above.
                    renderer.a(event);
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    com.moloco.sdk.internal.publisher.s1 publisher = (com.moloco.sdk.internal.publisher.s1) this.target;
                    ((Long) obj).getClass();
                    // The Long argument is only null-checked. The result depends solely on
                    // publisher.k.a() passed through kotlin.time.c.c.
                    return kotlin.time.c.c(publisher.k.a());
                }
            case 27:
                {
                    androidx.compose.ui.graphics.u0 image = (androidx.compose.ui.graphics.u0) this.target;
                    androidx.compose.ui.graphics.drawscope.g drawScope = (androidx.compose.ui.graphics.drawscope.g) obj;
                    drawScope.getClass();
                    // Tile size comes from the Bitmap inside target, so target must be an
                    // androidx.compose.ui.graphics.h and not just any u0.
                    Bitmap bitmap = ((androidx.compose.ui.graphics.h) image).b;
                    float tileWidth = bitmap.getWidth();
                    float tileHeight = bitmap.getHeight();
                    float width = androidx.compose.ui.geometry.g.e(drawScope.d());
                    // width and height come from drawScope.d(). With a 100 by 50 bitmap on a 250
                    // by 120 area, x takes 0, 100 and 200 and y takes 0, 50 and 100, giving nine
                    // draws whose last column and row run past the edge.
                    float height = androidx.compose.ui.geometry.g.c(drawScope.d());
                    // Tile the bitmap across the whole draw area.
                    for (float x = 0.0F; x < width; x += tileWidth) {
                        for (float y = 0.0F; y < height; y += tileHeight) {
                            long offset = kotlinx.coroutines.n0.d(x, y);
                            androidx.compose.ui.graphics.drawscope.j style = androidx.compose.ui.graphics.drawscope.j.a;
                            androidx.compose.ui.graphics.drawscope.g.b9.getClass();
                            // Every tile is drawn with the same image and the same two fixed style
                            // arguments; only the offset changes.
                            drawScope.y(image, offset, style, androidx.compose.ui.graphics.drawscope.f.b);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e controller = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e) this.target;
                    String url = (String) obj;
                    // The URL must be non-null. controller.e must be an mraid.a0, because it is
                    // cast without a check.
                    url.getClass();
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.w mraidHandler = controller.e;
                    com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a.f linearRenderDefault = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h.a;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0 bridge = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0) mraidHandler;
                    bridge.getClass();
                    linearRenderDefault.getClass();
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b0 clickEvent = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b0.ClickThrough;
                    // A new x holding the bridge and the ClickThrough value is handed to
                    // kotlinx.coroutines.f.s with bridge.b. This happens before the URL is
                    // handled, so it occurs whether or not an installer exists.
                    kotlinx.coroutines.f.s(bridge.b, null, null,
                            new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x(bridge, clickEvent, null), 3);
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k installer = bridge.d;
                    // bridge.d is optional. When it is null the URL is not passed on, and the
                    // branch still returns Unit.
                    if (installer != null) {
                        installer.a(url);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Reached for kind 29 or any other unlisted value. An instance built with an
                    // unexpected kind therefore always treats its target as an x1 listener and its
                    // argument as an error.
                    com.moloco.sdk.internal.publisher.x1 listener = (com.moloco.sdk.internal.publisher.x1) this.target;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c error = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c) obj;
                    error.getClass();
                    listener.a(error);
                    return Unit.INSTANCE;
                }
        }
    }
}
