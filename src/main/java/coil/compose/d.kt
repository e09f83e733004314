/*
 * Implements a one-argument function whose integer a selects one branch of invoke for each call.
 * Each branch casts the argument to the type it expects and then returns a value built from it,
 * changes it in place and returns Unit, or returns Unit without touching it. An argument of the
 * wrong type makes the cast throw. Any a outside 0 to 28 falls to the else branch, which needs a
 * SemanticsPropertyReceiver and passes it with the text "Ad Badge" to a static function.
 */
package coil.compose

import android.util.Log
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.datastore.core.CorruptionException
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B1
import com.inmobi.media.I2
import com.inmobi.media.Mh
import com.inmobi.media.Og
import com.inmobi.media.Rf
import com.inmobi.media.Ue
import com.inmobi.media.Yg
import com.inmobi.media.Zg
import com.inmobi.media.bk
import com.inmobi.media.f6
import com.inmobi.media.gi
import com.inmobi.media.oi
import com.inmobi.media.t7
import com.inmobi.media.y3
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k0
import io.ktor.client.plugins.b1
import io.ktor.client.plugins.g1
import io.ktor.client.plugins.j1
import java.lang.ref.WeakReference
import org.json.JSONObject

class d(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (a) {
            0 -> return Unit
            // This branch only casts, so the same object comes back when it is a k, and any other
            // argument throws.
            1 -> return o as k
            2 -> {
                // The corruption is logged as a warning rather than rethrown, and the fixed value
                // j.b from the settings package is returned in its place.
                val exception = o as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
                return com.google.firebase.sessions.settings.j.b
            }
            // Branches 3 to 17 each cast the argument, forward it to exactly one static function
            // and return whatever that function returns.
            3 -> return B1.a(o as AppSetIdInfo)
            4 -> return Mh.a(o as I2)
            5 -> return Og.a(o as String)
            6 -> return Og.b(o as String)
            7 -> return Rf.a(o as WeakReference<*>)
            8 -> return Ue.a(o as Map.Entry<*, *>)
            9 -> return Yg.a(o as Zg)
            10 -> return bk.a(o as I2)
            11 -> return f6.a(o as Int)
            12 -> return gi.a(o as JSONObject)
            13 -> return gi.b(o as oi)
            14 -> return gi.a(o as oi)
            15 -> return gi.c(o as oi)
            16 -> return t7.a(o as gi)
            17 -> return y3.a(o as I2)
            18 -> {
                val config = o as io.ktor.client.e
                // The config's a is called twice, once with j1.b and once with b1.b, and each call
                // gets its own new k0(12) instance.
                config.a(j1.b, k0(12))
                config.a(b1.b, k0(12))
                return Unit
            }
            19 -> {
                val pluginConfig = o as g1
                // The value is read through two holders in turn, and each cast throws if a holder
                // holds some other type. The resulting String is then stored into the config's a
                // field.
                val value = (com.moloco.sdk.xenoss.sdkdevkit.android.core.a.a.value
                    as com.moloco.sdk.xenoss.sdkdevkit.android.core.b).a.value as String
                pluginConfig.a = value
                return Unit
            }
            20 -> {
                // Branches 20 and 21 run identical code. A null model is replaced by k.a.value,
                // then k.b gives one colors value, which is passed twice to the options
                // constructor after the result of k.d.
                val model = o as com.moloco.sdk.internal.ortb.model.g1?
                val options: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k
                if (model != null) {
                    val colors = com.moloco.sdk.internal.k.b(model, false)
                    options = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k(
                        com.moloco.sdk.internal.k.d(model, false), colors, colors
                    )
                } else {
                    val fallback = com.moloco.sdk.internal.k.a.value as com.moloco.sdk.internal.ortb.model.g1
                    val colors = com.moloco.sdk.internal.k.b(fallback, false)
                    options = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k(
                        com.moloco.sdk.internal.k.d(fallback, false), colors, colors
                    )
                }
                return options
            }
            21 -> {
                val model = o as com.moloco.sdk.internal.ortb.model.g1?
                val options: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k
                if (model != null) {
                    val colors = com.moloco.sdk.internal.k.b(model, false)
                    options = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k(
                        com.moloco.sdk.internal.k.d(model, false), colors, colors
                    )
                } else {
                    val fallback = com.moloco.sdk.internal.k.a.value as com.moloco.sdk.internal.ortb.model.g1
                    val colors = com.moloco.sdk.internal.k.b(fallback, false)
                    options = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k(
                        com.moloco.sdk.internal.k.d(fallback, false), colors, colors
                    )
                }
                return options
            }
            22 -> {
                val receiver = o as SemanticsPropertyReceiver
                // The same label is passed to both k and m for this receiver, and branch 24 does
                // the same with a different label.
                SemanticsPropertiesKt.k("playback_control_button", receiver)
                SemanticsPropertiesKt.m("playback_control_button", receiver)
                return Unit
            }
            23 -> {
                val jsonBuilder = o as kotlinx.serialization.json.g
                // The builder is changed in place by setting both its d and c fields to true.
                jsonBuilder.d = true
                jsonBuilder.c = true
                return Unit
            }
            24 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.k("Watermark Overlay", receiver)
                SemanticsPropertiesKt.m("Watermark Overlay", receiver)
                return Unit
            }
            // Branches 0, 25, 26 and 27 ignore the argument entirely and return Unit.
            25 -> return Unit
            26 -> return Unit
            27 -> return Unit
            28 -> {
                // The back press is only logged here, and nothing else is done with the argument.
                MolocoLogger.debug("FullscreenWebviewActivity", "Back press detected, but disabled")
                return Unit
            }
            else -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a.a(
                "Ad Badge",
                o as SemanticsPropertyReceiver,
            )
        }
    }
}
