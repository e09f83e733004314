/*
 * Immutable bundle of three device signals; Defaults gives false flags and a zero viewport height.
 */
package unnamed

/**
 * Metered-network, low-RAM and viewport-height signals of the device.
 */
data class DeviceSignals(
    val isMetered: Boolean,
    val isLowRam: Boolean,
    val viewportHeightPx: Int,
) {
    companion object {
        val Defaults = DeviceSignals(
        isMetered = false,
          isLowRam = false,
          viewportHeightPx = 0,
        )
    }
}
