// Stand-in for the game's Compose screens for a native ad (the game's part, beside the Unity
// player stand-in): a ComposeView added over the Unity player that hosts
// VelocityNativeAd.createAdComposable, or the game's own drawing of the ad through
// RegisterViewForInteraction. The Unity activity is a plain Activity, so the screen brings the
// lifecycle and saved-state owners Compose looks up on its view tree, and the Material theme the
// ad card needs.
package com.unity3d.player

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.ridgge.conquercountries.R
import io.meltavan.sdk.RegisterViewForInteraction
import io.meltavan.sdk.models.VelocityNativeAd

object ComposeAdHost {
    /** Adds a Compose screen showing the ad to the activity and returns its view. */
    @JvmStatic
    fun show(activity: Activity, ad: VelocityNativeAd): ComposeView = host(activity) { ad.createAdComposable() }

    /**
     * Adds a Compose screen drawing the ad with the game's own text, registered for interaction:
     * its first layout reports the impression and a tap on it the click.
     */
    @JvmStatic
    fun showCustom(activity: Activity, ad: VelocityNativeAd): ComposeView = host(activity) {
        ad.RegisterViewForInteraction { onClick ->
            BasicText(ad.data.title + " | " + ad.data.callToAction, Modifier.clickable { onClick() })
        }
    }

    private fun host(activity: Activity, content: @Composable () -> Unit): ComposeView {
        val owner = ScreenOwner()
        val view = ComposeView(ContextThemeWrapper(activity, R.style.Theme_MeltaVan_NativeAd))
        view.setViewTreeLifecycleOwner(owner)
        view.setViewTreeSavedStateRegistryOwner(owner)
        view.setContent(content)
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return view
    }

    private class ScreenOwner : LifecycleOwner, SavedStateRegistryOwner {
        private val registry = LifecycleRegistry(this)
        private val savedState = SavedStateRegistryController.create(this)
        override val lifecycle: Lifecycle get() = registry
        override val savedStateRegistry: SavedStateRegistry get() = savedState.savedStateRegistry

        init {
            savedState.performRestore(null)
            registry.currentState = Lifecycle.State.RESUMED
        }
    }
}
