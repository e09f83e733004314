/*
 * Builds the protobuf Struct that describes an engaged click: action, creative profile and source
 * as values, and numeric measurements as doubles.
 */
@file:JvmName("EngagedClickTrackingObjectImplKt")

package io.bidmachine

import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import io.bidmachine.rendering.model.engagedclick.EngagedClickEvent

private const val KEY_ACTION = "action"
private const val KEY_CREATIVE_PROFILE = "creative_profile"
private const val KEY_PROFILE_SOURCE = "profile_source"
private const val KEY_INTERACTION_DURATION_MS = "interaction_duration_ms"
private const val KEY_DIFF_SCORE = "diff_score"
private const val KEY_AMBIENT_DIFF = "ambient_diff"
private const val KEY_ENGAGED_CLICK_CONTEXT = "engaged_click_context"

/**
 * Any exception while building yields null instead of a partial value. The optional scores are
 * left out when they are null. For example, an interaction duration of 1500 is stored as 1500.0.
 */
internal fun EngagedClickEvent.toContextValue(): Value? = runCatching {
    Struct.newBuilder().apply {
        putField(KEY_ACTION, action.value)
        putField(KEY_CREATIVE_PROFILE, profile.value)
        putField(KEY_PROFILE_SOURCE, source.value)
        putField(KEY_INTERACTION_DURATION_MS, interactionDurationMs.toDouble())
        diffScore?.let { putField(KEY_DIFF_SCORE, it.toDouble()) }
        ambientDiff?.let { putField(KEY_AMBIENT_DIFF, it.toDouble()) }
    }.let { Value.newBuilder().setStructValue(it).build() }
}.getOrNull()
