/*
 * Holds the immutable settings for loading one ad, and folds later load results into a new copy
 * without changing the original.
 */
package unnamed

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize

/**
 * Per-call load configuration for loading a single ad.
 *
 * @property adFormat The ad format to load
 * @property adUnitId Optional ad unit ID.
 */
data class LoadConfig(
        val adType: AdType? = null,
        val adFormat: AdFormat,
        val adUnitId: String? = null,
        val adUnitDepth: Int? = null,
        val velocityNativeAdViewSize: VelocityNativeAdViewSize? = null,
        /** Result of a prior load, merged in by [mergeResult]. */
        val loadResult: LoadResult? = null
) {
    data class LoadResult(
            val requestId: String? = null,
            val adTemplateId: AdTemplate? = null,
            val genericParams: Map<String, String> = emptyMap()
    )

    fun mergeResult(result: LoadResult): LoadConfig {
        /**
         * Each field of the new result wins when present, while a null id or an empty params map
         * keeps the existing value, e.g. existing requestId "a" with a new null stays "a". With no
         * prior result, the new one is used as is.
         */
        val merged = loadResult?.let { existing ->
            LoadResult(
                    requestId = result.requestId ?: existing.requestId,
                    adTemplateId = result.adTemplateId ?: existing.adTemplateId,
                    genericParams = result.genericParams.ifEmpty { existing.genericParams }
            )
        } ?: result
        return copy(loadResult = merged)
    }
}
