package com.moloco.sdk.internal.publisher.nativead.model

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Native ad assets prepared for rendering, together with the assets that could not be prepared.
 */
data class PreparedNativeAssets(
    val data: LinkedHashMap<Int, h>,
    val images: LinkedHashMap<b, q>,
    val titles: LinkedHashMap<b, a0>,
    val videos: LinkedHashMap<b, b0>,
    val failedAssets: ArrayList<String>
) {
    init {
        // The lazily computed value is never read.
        lazy { data.size + images.size + titles.size + videos.size }
    }

    /**
     * Returns the value of the data asset stored under [type], or null if there is none.
     */
    fun a(type: Int): String? = data[type]?.b
}
