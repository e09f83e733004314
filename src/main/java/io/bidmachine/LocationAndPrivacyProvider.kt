/*
 * Supplies one Android-backed object per caseId from a stored Context, as a zero-argument lambda
 * returning Any?. Case 0 looks up the last known location and returns null whenever the permission
 * check, the location service or a provider lookup fails. Cases 1 and 2 build a
 * RenderingEnvironment, the second wrapping it in a rendering repository. Case 3 creates a
 * clickable privacy icon, and any other id creates a privacy info view.
 */
package io.bidmachine

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Process
import android.view.View
import io.bidmachine.internal.RenderingEnvironment
import io.bidmachine.rendering.RenderingFactory
import io.bidmachine.rendering.internal.view.PrivacyClickListener
import io.bidmachine.rendering.internal.view.privacy.PrivacyIconView
import io.bidmachine.rendering.internal.view.privacy.PrivacyInfoView
import kotlin.jvm.internal.Lambda

class LocationAndPrivacyProvider(
    @JvmField val context: Context,
    @JvmField val caseId: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                var location: Location? = null
                try {
                    val permissionGranted: Boolean? = try {
                        // A result of 0 is PackageManager.PERMISSION_GRANTED; a check that throws
                        // gives null, which is treated like a denial.
                        context.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid()) == 0
                    } catch (e: Throwable) {
                        null
                    }
                    if (permissionGranted != true) {
                        return location
                    }
                    val locationManager = try {
                        context.getSystemService("location") as? LocationManager
                    } catch (e: Throwable) {
                        null
                    }
                    if (locationManager != null) {
                        // From API 34 the fused provider is asked for by name; older versions let
                        // getBestProvider pick from an empty Criteria, disabled providers included
                        // since enabledOnly is false.
                        val provider = if (Build.VERSION.SDK_INT >= 34) "fused" else {
                            locationManager.getBestProvider(Criteria(), false)
                        }
                        if (provider != null) {
                            var lastKnownLocation = locationManager.getLastKnownLocation(provider)
                            if (lastKnownLocation == null) {
                                val allProviders = locationManager.getAllProviders()
                                // With at most one provider there is nothing else to try, so null
                                // is returned.
                                if (allProviders.size <= 1) {
                                    return location
                                }
                                // Fall back to the first other provider that has a known location.
                                for (otherProvider in allProviders) {
                                    // Example: with providers [gps, network, passive] and network
                                    // chosen, gps is tried, then passive, stopping at the first
                                    // non-null fix.
                                    if (otherProvider != null && otherProvider != provider) {
                                        lastKnownLocation = locationManager.getLastKnownLocation(otherProvider)
                                        if (lastKnownLocation != null) {
                                            break
                                        }
                                    }
                                }
                            }
                            location = lastKnownLocation
                        }
                    }
                } catch (e: Exception) {
                }
                // Any Exception raised during the lookup, such as a SecurityException, is
                // swallowed and leaves location null.
                return location
            }
            1 -> {
                return RenderingEnvironment.create(context)
            }
            2 -> {
                // Builds a new environment rather than reusing the one from case 1.
                return RenderingFactory.createRepository(RenderingEnvironment.create(context))
            }
            3 -> {
                val privacyView: View = PrivacyIconView(context)
                // The icon reacts to clicks through a new PrivacyClickListener; the info view in
                // the last branch gets no listener here.
                privacyView.setOnClickListener(PrivacyClickListener())
                return privacyView
            }
            else -> {
                return PrivacyInfoView(context)
            }
        }
    }
}
