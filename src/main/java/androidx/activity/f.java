/*
 * Saved-state provider whose a picks what produces the Bundle: kind 0 delegates to
 * ComponentActivity.c, any kind other than 0 and 1 delegates to n0.a, and kind 1 snapshots a
 * registry. For kind 1 the registry's b map is copied, then every key in its c map has its
 * providers invoked, each result is checked with registry.b, and accepted results are stored as a
 * list under the key. The merged map is then written into the Bundle as parcelable array lists.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.n0;

import com.android.billingclient.api.h0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class f implements androidx.savedstate.d {
    // Selects which of the merged providers this instance runs.
    public final int a;
    public final Object b;

    public f(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // androidx.savedstate.d
    public final Bundle a() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                return ComponentActivity.c((ComponentActivity) target);
            case 1:
                androidx.compose.runtime.saveable.f registry = (androidx.compose.runtime.saveable.f) target;
                Map mutableMap = MapsKt.toMutableMap(registry.b);
                entries:
                for (Map.Entry entry : (Set<Map.Entry>) registry.c.entrySet()) {
                    String key = (String) entry.getKey();
                    List<Function0<Object>> providers = (List) entry.getValue();
                    // With several providers every value, null included, is kept in provider
                    // order: providers returning "x" then null give ["x", null] under that key.
                    if (providers.size() != 1) {
                        ArrayList values = new ArrayList(providers.size());
                        int size = providers.size();
                        int index = 0;
                        while (true) {
                            if (index < size) {
                                Object value = providers.get(index).invoke();
                                // A non-null value refused by registry.b goes to h.c and ends the
                                // walk over the remaining keys.
                                if (value != null && !registry.b(value)) {
                                    androidx.media3.extractor.mp4.h.c(h0.w(value));
                                    mutableMap = null;
                                    break entries;
                                }
                                values.add(value);
                                index++;
                            } else {
                                mutableMap.put(key, values);
                                break;
                            }
                        }
                    } else {
                        // A single provider returning null writes nothing, so any entry copied
                        // from registry.b for that key stays as it was.
                        Object value = providers.get(0).invoke();
                        if (value != null) {
                            if (registry.b(value)) {
                                mutableMap.put(key, CollectionsKt.arrayListOf(value));
                            } else {
                                androidx.media3.extractor.mp4.h.c(h0.w(value));
                                mutableMap = null;
                                break;
                            }
                        }
                    }
                }
                Bundle bundle = new Bundle();
                for (Map.Entry savedEntry : (Set<Map.Entry>) mutableMap.entrySet()) {
                    String savedKey = (String) savedEntry.getKey();
                    List savedValues = (List) savedEntry.getValue();
                    // putParcelableArrayList needs an ArrayList, so other List types are copied
                    // into one; values that are already ArrayLists are passed as they are.
                    bundle.putParcelableArrayList(savedKey, savedValues instanceof ArrayList ? (ArrayList) savedValues : new ArrayList(savedValues));
                }
                return bundle;
            default:
                return n0.a((n0) target);
        }
    }
}
