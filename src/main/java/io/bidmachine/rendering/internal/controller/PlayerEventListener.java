/*
 * Receives playback events. These cover animation start, repeat, end and cancel (each with its
 * track and a CallbackDispatcher), commands, and failures carrying a DetectionResult. They also
 * cover the ready, start, pause and stop points, and updates that pair a LinkTarget with a
 * ClickModel.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.event.CallbackDispatcher;
import io.bidmachine.rendering.model.ClickModel;
import io.bidmachine.rendering.model.CommandModel;
import io.bidmachine.rendering.model.DetectionResult;
import io.bidmachine.rendering.model.animation.AnimationTrack;
import io.bidmachine.util.LinkTarget;

public interface PlayerEventListener {
    void onAnimationCancel(@NonNull AnimationTrack animationTrack, @NonNull CallbackDispatcher callbackDispatcher);

    void onAnimationEnd(@NonNull AnimationTrack animationTrack, @NonNull CallbackDispatcher callbackDispatcher);

    void onAnimationRepeat(@NonNull AnimationTrack animationTrack, @NonNull CallbackDispatcher callbackDispatcher);

    void onAnimationStart(@NonNull AnimationTrack animationTrack, @NonNull CallbackDispatcher callbackDispatcher);

    void onCommand(@NonNull CommandModel commandModel);

    void onFailure(@NonNull DetectionResult detectionResult);

    void onPause();

    void onReady();

    void onStart();

    /**
     * ClickResolvedCallback calls this after every click result, whether or not attribution
     * applied.
     */
    void onStop();

    void onUpdate(@NonNull LinkTarget linkTarget, @NonNull ClickModel elementClick);
}
