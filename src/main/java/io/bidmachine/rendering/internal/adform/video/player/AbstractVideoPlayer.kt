/*
 * Drives a concrete media player through an ad lifecycle and reports its events to the controller
 * reached through listener. play resets and prepares the source with a resume flag set, and
 * onReady then seeks and starts playback. While the player is resumed, a self-reposting tracker on
 * the UI thread polls the position. It fires start and quartile events, completes the ad near the
 * end and forwards progress. A released flag, set once by finish and cleared by play, silences
 * every later event. Atomic flags keep resume, ready notification, mute transitions and completion
 * from running twice.
 */
package io.bidmachine.rendering.internal.adform.video.player

import android.content.Context
import android.net.Uri
import io.bidmachine.rendering.internal.ProgressCallback
import io.bidmachine.rendering.internal.adform.video.VideoController
import io.bidmachine.rendering.model.ActionBlock
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.rendering.utils.taskmanager.TaskRegistry
import io.bidmachine.util.AudioFocusHelper
import io.bidmachine.util.ErrorMessage
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

abstract class AbstractVideoPlayer(context: Context) : VideoPlayer {
    @Volatile
    var readyToPlay: Boolean = false

    /**
     * The tracker reposts itself every 16 ms while running is true.
     */
    private val progressTracker = ProgressTracker(16L)
    private val screenWakeLock = AudioFocusHelper(context)

    var listener: VideoController.VideoCallbacks? = null
    var source: Uri? = null
    
    private var position = 0L
    /**
     * -1 marks an unknown duration until onReady reads one from the player.
     */
    private var duration = -1L
    
    /**
     * Ready callbacks fire once per instance; play never resets this flag.
     */
    private val readyNotified = AtomicBoolean(false)
    
    private val muted = AtomicBoolean(false)
    private val resumePending = AtomicBoolean(false)
    private val released = AtomicBoolean(false)

    private val lastProgress = AtomicLong(-1L)

    /**
     * Playback is not started here: play = false resets, loads and prepares the source, and the
     * pending resume flag makes onReady start it.
     */
    final override fun play() {
        try {
            released.set(false)
            progressTracker.quartile.set(0)
            position = 0
            resumePending.set(true)
            togglePlayback(play = false, position = position)
        } catch (exception: Exception) {
            notifyError(ErrorMessage(exception))
        }
    }

    fun pause() {
        screenWakeLock.abandonFocus()
        if(!released.get()) {
            listener?.controller?.let{
                it.measurer?.onPause()
                it.eventListener.dispatchAction(ActionBlock.OnPause, null, null)
            }
        }
        // Stopping the tracker means clearing running, marking it cancelled and removing any
        // posted tick.
        progressTracker.running.set(false)
        val taskQueue = UiThreadRunner.taskQueue
        TaskRegistry.setCancelled(progressTracker, true)
        taskQueue.handler.removeCallbacks(progressTracker)
    }

    fun resume() {
        // Focus is requested again only if unmute left a pending request, so a muted player stays
        // without focus.
        if (screenWakeLock.abandonPending.get()) {
            screenWakeLock.requestFocus()
        }
        if (!released.get()) {
            listener?.controller?.let {
                it.restorePlayback()
                it.measurer?.onResume()
                it.eventListener.dispatchAction(ActionBlock.OnResume, null, null)
            }
        }
        if (released.get()) return
        // The old tick chain is stopped before a new one starts, so repeated resume calls never
        // leave two chains polling at once.
        progressTracker.running.set(false)
        val taskQueue = UiThreadRunner.taskQueue
        TaskRegistry.setCancelled(progressTracker, true)
        taskQueue.handler.removeCallbacks(progressTracker)
        progressTracker.running.set(true)
        UiThreadRunner.runOnUIThread(progressTracker)
    }

    final override fun skip() {
        if (!readyToPlay || released.get()) return
        try {
            // Clearing the pending resume stops a later onReady from restarting playback after the
            // skip.
            resumePending.set(false)
            beforeSeek()
            position = getCurrentPosition()
        } catch (_: Throwable) {
            // Ignore.
        }

        // The skip seeks to the stored duration, which is -1 if onReady has not read a duration.
        val target = duration
        try {
            seekTo(target)
        } catch (_: Throwable) {
            // Ignore.
        }

        if (released.get()) return
        listener?.controller?.let {
            it.measurer?.onSkip()
            it.eventListener.dispatchAction(ActionBlock.OnSkip, null, null)
        }
    }

    final override fun unmute(viewId: Int?) {
        screenWakeLock.abandonPending.set(true)
        screenWakeLock.requestFocus()
        try { setVolume(1f) } catch (_: Throwable) { /* Ignore */ }
    }

    final override fun mute(viewId: Int?) {
        screenWakeLock.abandonPending.set(false)
        screenWakeLock.abandonFocus()
        try { setVolume(0f) } catch (_: Throwable) { /* Ignore */ }
    }

    /**
     * Clearing listener cuts off all further controller callbacks, even if the player keeps
     * reporting.
     */
    override fun destroy() {
        listener = null
        screenWakeLock.abandonPending.set(false)
        screenWakeLock.abandonFocus()
        progressTracker.running.set(false)
        val taskQueue = UiThreadRunner.taskQueue
        TaskRegistry.setCancelled(progressTracker, true)
        taskQueue.handler.removeCallbacks(progressTracker)
    }

    fun finish() {
        // compareAndSet makes completion run once; later calls return at once until play clears
        // the flag.
        if (!released.compareAndSet(false, true)) return
        screenWakeLock.abandonPending.set(false)
        screenWakeLock.abandonFocus()
        listener?.controller?.let {
            it.measurer?.onComplete()
            it.eventListener.dispatchAction(ActionBlock.OnComplete, null, null)
        }
    }

    fun onReady() {
        var newDuration = duration
        // If the player cannot report a duration, the previous value is kept.
        try { newDuration = getDuration() } catch (_: Throwable) { }
        duration = newDuration

        // Playback starts only if play or togglePlayback left a resume pending, and only for the
        // first onReady after it.
        if (resumePending.compareAndSet(true, false)) {
            togglePlayback(play = true, position = position)
        }
        if (!readyNotified.compareAndSet(false, true)) return
        listener?.controller?.let {
            it.measurer?.onPlayerReady(isAutoPlay())
            it.controller.onElementCreated(it)
            it.showVideo()
        }
    }

    /**
     * Errors after release are dropped; otherwise they are reported and the player is finished,
     * which releases it.
     */
    fun notifyError(error: ErrorMessage) {
        if (released.get()) return
        listener?.controller?.let {
            it.measurer?.onError(error)
            it.controller.onElementFailed(it, error)
        }
        finish()
    }

    fun onProgress(progress: Long?) {
        if (progress == null) return
        // Consecutive identical positions are sent only once, e.g. 1200, 1200, 1216 dispatch 1200
        // and 1216.
        if (lastProgress.getAndSet(progress) == progress) return
        if (released.get()) return
        listener?.controller?.let {
            // The duration is passed both as the action value and as the first item of the
            // parameter list, followed by the position.
            it.eventListener.dispatchAction(ActionBlock.OnProgress, duration, listOf(duration, progress))
        }
    }

    inner class ProgressTracker(private val intervalMs: Long) : ProgressCallback {
        val running = AtomicBoolean(false)
        val quartile = AtomicInteger(0)

        /**
         * Each tick is a single pass that ends by posting itself again; onProgress runs even when
         * the player is not playing.
         */
        override fun tick() {
            if (!running.get()) return
            val isPlaying = try { this@AbstractVideoPlayer.isPlaying } catch (_: Exception) { false }
            if (isPlaying) {
                val currentPosition = try { getCurrentPosition() } catch (_: Exception) { null }
                if (currentPosition != null) {
                    val currentDuration = duration
                    if (currentDuration > 0) {
                        val value = quartile.get()
                        val percent = currentPosition * 100f / currentDuration
                        // Each quartile event fires once its percentage (minus 1%) is reached
                        if (percent > value * 25f - 1) {
                            when (value) {
                                0 -> if (!released.get()) {
                                    listener?.controller?.let {
                                        it.measurer?.onStart(
                                            duration.toFloat(),
                                            try {
                                                getVolume()
                                            } catch (_: Exception) {
                                                0f
                                            }
                                        )
                                        it.eventListener.dispatchAction(ActionBlock.OnStart, null, null)
                                    }
                                }

                                1 -> if (!released.get()) {
                                    listener?.controller?.let {
                                        it.measurer?.onFirstQuartile()
                                        it.eventListener.dispatchAction(ActionBlock.OnFirstQuartile, null, null)
                                    }
                                }

                                2 -> if (!released.get()) {
                                    listener?.controller?.let {
                                        it.measurer?.onMidpoint()
                                        it.eventListener.dispatchAction(ActionBlock.OnMidpoint, null, null)
                                    }
                                }

                                3 -> if (!released.get()) {
                                    listener?.controller?.let {
                                        it.measurer?.onThirdQuartile()
                                        it.eventListener.dispatchAction(ActionBlock.OnThirdQuartile, null, null)
                                    }
                                }

                                // Step 4 passes above 99% and completes the ad without waiting for
                                // the player's own end.
                                4 -> finish()
                            }
                            // Only one step advances per tick. After step 4, the threshold of 124%
                            // is never reached.
                            quartile.incrementAndGet()
                        }
                    }
                }
            }
            onProgress(
                try {
                    getCurrentPosition()
                } catch (_: Exception) {
                    null
                }
            )
            val taskQueue = UiThreadRunner.taskQueue
            // The tracker is marked not cancelled before reposting, so the registry treats the new
            // post as live.
            TaskRegistry.setCancelled(this, false)
            taskQueue.handler.postDelayed(this, intervalMs)
        }
    }

    fun togglePlayback(play: Boolean, position: Long?) {
        try {
            if (position != null) {
                this.position = position
            }
            // play = true only seeks and starts; it assumes the source is already prepared.
            if (play) {
                if (position != null) {
                    try { seekTo(position) } catch (_: Throwable) { }
                }
                start()
                return
            }

            // play = false reloads the whole source, so the player must be prepared again.
            resetPlayer()

            source?.let { setDataSource(it) }

            prepare()
        } catch (exception: Exception) {
            val error = ErrorMessage(exception)
            // Before the player is ready, errors go to the controller's own handler and the ad is
            // not finished. Once it is ready, they go through notifyError, which finishes it.
            when {
                readyToPlay -> notifyError(error)
                !released.get() -> listener?.controller?.handleError(error)
            }
        }
    }

    /**
     * By default a skip releases player resources before seeking.
     */
    open fun beforeSeek() {
        releaseResources()
    }

    open fun start() {
        startPlayer()
    }

    open fun setVolume(volume: Float) {
        applyVolume(volume)
    }

    fun onVolumeChanged(volume: Float) {
        val isMuting = volume == 0f
        // The swap succeeds only when the mute state actually changes, so OnMute and OnUnMute fire
        // on transitions only; because the flag starts false, the first non-zero volume sends no
        // OnUnMute.
        if (muted.compareAndSet(!isMuting, isMuting) && !released.get()) {
            listener?.controller?.let { controller ->
                val viewId = controller.getVideoView()?.id
                if (isMuting) {
                    controller.eventListener.dispatchAction(ActionBlock.OnMute, viewId, listOfNotNull(viewId))
                } else {
                    controller.eventListener.dispatchAction(ActionBlock.OnUnMute, viewId, listOfNotNull(viewId))
                }
            }
        }

        // The measurer receives every volume change, not just transitions.
        if (!released.get()) {
            listener?.controller?.let { controller ->
                controller.measurer?.onVolumeChanged(volume)
            }
        }
    }

    /**
     * Hooks each concrete player must implement. play, skip, the tracker and volume changes call
     * them, and most calls are wrapped so that exceptions become ignored values or error reports.
     */
    @Throws(IOException::class)
    abstract fun setDataSource(uri: Uri)
    abstract fun getDuration(): Long
    abstract fun getCurrentPosition(): Long
    abstract fun seekTo(position: Long)
    abstract fun getVolume(): Float
    abstract fun applyVolume(volume: Float)
    abstract val isPlaying: Boolean
    abstract fun startPlayer()
    abstract fun releaseResources()
    abstract fun resetPlayer()
    abstract fun prepare()

    companion object
}
