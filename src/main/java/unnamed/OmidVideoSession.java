/*
 * Wraps one OMID video ad session for a native player. createSession builds, registers and starts
 * the session, then records the loaded event; after that the media-event methods forward playback
 * milestones through the shared AdEvents and MediaEvents handles. The three handles are published
 * together only after a full, successful create, and finishSession clears them together, so every
 * event method checks adSession first and returns quietly while no session exists. The started,
 * paused and bufferActive flags decide which events may go out: quartile, volume, buffer and
 * complete events need start() first, and pause and resume must alternate.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.iab.omid.library.velocity.adsession.AdEvents;
import com.iab.omid.library.velocity.adsession.AdSession;
import com.iab.omid.library.velocity.adsession.AdSessionConfiguration;
import com.iab.omid.library.velocity.adsession.AdSessionContext;
import com.iab.omid.library.velocity.adsession.CreativeType;
import com.iab.omid.library.velocity.adsession.ImpressionType;
import com.iab.omid.library.velocity.adsession.Owner;
import com.iab.omid.library.velocity.adsession.Partner;
import com.iab.omid.library.velocity.adsession.media.MediaEvents;
import com.iab.omid.library.velocity.adsession.media.Position;
import com.iab.omid.library.velocity.adsession.media.VastProperties;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Drives the lifecycle of one OMID video session: creation, the media events (start, quartiles,
 * complete, pause, resume, buffering, volume) and teardown.
 *
 * Every OMID call is wrapped so a failure is logged and swallowed rather than allowed to perturb
 * the player, and every event method no-ops while no session is active.
 */
public final class OmidVideoSession {

    /**
     * Used as the tag for every log call here, and also handed to VerificationHelper when
     * verification resources and the partner are built.
     */
    private static final String LOG_TAG = "OmidVideoSession";

    // Delay before the task posted after finish() runs.
    private static final long POST_FINISH_DELAY_MS = 1_000L;

    /**
     * Non-null only between a successful createSession and finishSession; every event method
     * returns early while it is null.
     */
    public AdSession adSession;
    /**
     * Created from the same session as adSession and assigned in the same step, so all three
     * handles are either set together or null together.
     */
    public AdEvents adEvents;
    /**
     * Receives every playback event; each method still null-checks it before use.
     */
    public MediaEvents mediaEvents;

    /**
     * Set the first time start() reports the impression, so repeated start() calls send
     * impressionOccurred only once.
     */
    public boolean impressionSent;
    // Mirrors OMID buffer-start active-state so startBuffering()/finishBuffering() can
    // no-op a repeated/unpaired state.
    public boolean bufferActive;
    /**
     * Set only when start() completes without an exception and cleared by complete(); it gates
     * volume, buffering, quartile, pause and resume events.
     */
    public boolean started;
    // Tracked only so pause()/resume() can no-op when playback is not in the matching state.
    public boolean paused;

    public final Context context;
    public final String partnerName;
    /**
     * Main-looper handler, used only to post the delayed task after finishSession.
     */
    public final Handler mainHandler;

    public OmidVideoSession(@NotNull Context context, @NotNull String partnerName) {
        this.context = context;
        this.partnerName = partnerName;
        // Bound to the main looper whatever thread builds this object, so the post-finish task
        // always runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Playback resumed after a stall — the OMID `bufferFinish` event. No-ops if not currently buffering. */
    public final void finishBuffering() {
        // Returns when no bufferStart is pending, so a bufferFinish is never sent without a
        // matching start.
        if (!bufferActive) {
            return;
        }
        // Cleared before the session check, so the buffering state resets even after the session
        // has already been finished.
        bufferActive = false;
        if (adSession == null) {
            return;
        }
        try {
            if (mediaEvents != null) {
                mediaEvents.bufferFinish();
            }
        } catch (Exception e) {
            // The failure is logged and swallowed; the flag is already false, so this bufferFinish
            // is not sent again.
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'bufferFinish' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    /**
     * Records the impression once, then fires the OMID media `start` event.
     */
    public final void start(double durationSeconds, boolean inViewport) {
        if (adSession == null) {
            return;
        }
        try {
            // The impression goes out at most once per object; the flag is set even when adEvents
            // is null.
            if (!impressionSent) {
                if (adEvents != null) {
                    adEvents.impressionOccurred();
                }
                impressionSent = true;
            }
            if (mediaEvents != null) {
                // Duration is narrowed to float, and the volume argument is 1 when inViewport is
                // true and 0 otherwise; for example start(15.0, false) sends start(15.0f, 0f).
                mediaEvents.start((float) durationSeconds, inViewport ? 1.0F : 0.0F);
            }
            // Reached only when nothing threw, so a failed start leaves every gated event
            // disabled.
            started = true;
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'start' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    /**
     * Builds the session at most once per object. It returns with no effect when a session already
     * exists, when the list yields no verification resources, when no partner can be created, or
     * when the script cannot be loaded. A null skipOffset selects non-skippable VAST properties.
     */
    public final void createSession(View view, List verifications, Integer skipOffset) {
        if (adSession != null) {
            return;
        }

        ArrayList resources = VerificationHelper.buildVerificationResources(LOG_TAG, verifications);
        if (resources.isEmpty()) {
            return;
        }

        Partner partner = VerificationHelper.createPartner(context, partnerName, LOG_TAG);
        if (partner == null) {
            return;
        }
        String script = OmidScriptLoader.loadOmidScript(context);
        if (script == null) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG, "omid.js unavailable — native OMID session skipped", 125,
                    null, 8);
            return;
        }

        // Allocate locally, assigning to the fields only once fully initialized, so a mid-create
        // failure cannot leave a partially-built session reachable by any event method. A failure
        // after the session has been registered and started finishes that session again.
        AdSession session = null;
        try {
            // A video creative with a begin-to-render impression, where both the impression and
            // the media events are owned by the native layer; the final false is the
            // isolate-verification-scripts flag.
            AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.VIDEO,
                    ImpressionType.BEGIN_TO_RENDER,
                    Owner.NATIVE,
                    Owner.NATIVE,
                    false);
            // The two trailing nulls are the content URL and the custom reference data.
            AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(
                    partner,
                    script,
                    resources,
                    null,
                    null);
            AdSession createdSession = AdSession.createAdSession(configuration, adSessionContext);
            // Register the ad view, start the session, then signal the load event.
            AdEvents adEvents = AdEvents.createAdEvents(createdSession);
            MediaEvents mediaEvents = MediaEvents.createMediaEvents(createdSession);
            createdSession.registerAdView(view);
            createdSession.start();
            // Recorded once start() has succeeded, so if loaded() or building the properties then
            // throws, the catch block finishes this started session.
            session = createdSession;
            VastProperties properties;
            // For example, skipOffset 5 gives skippable properties with a 5-second offset; both
            // branches pass autoplay true and a standalone position.
            if (skipOffset != null) {
                properties = VastProperties.createVastPropertiesForSkippableMedia(
                        skipOffset,
                        true,
                        Position.STANDALONE);
            } else {
                properties = VastProperties.createVastPropertiesForNonSkippableMedia(
                        true,
                        Position.STANDALONE);
            }
            // The loaded event follows start() on the session and is the last call that can fail
            // before the handles are published.
            adEvents.loaded(properties);

            // Drop any pending post-finish task and reset the flags now, so the new session
            // starts clean and is not affected by the earlier session's delayed reset.
            mainHandler.removeCallbacksAndMessages(null);
            cleanup();
            this.adSession = session;
            this.adEvents = adEvents;
            this.mediaEvents = mediaEvents;
        } catch (Exception error) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID video session create failed — measurement unavailable: " + error.getMessage(),
                    116, null, 8);
            try {
                if (session != null) {
                    // Only a session that got as far as being started is finished here; a failure
                    // before that point leaves session null.
                    session.finish();
                }
            } catch (Throwable ignored) {
                // A failing finish() during cleanup is ignored.
            }
            // The fields were still null when this path began, so resetting them keeps the
            // all-or-nothing rule without undoing anything.
            adSession = null;
            adEvents = null;
            mediaEvents = null;
        }
    }

    /** Audio state of the ad changed — the OMID `volumeChange` event. Fired only after {@link #start}. */
    public final void setVolume(boolean inViewport) {
        // Requires start() first; a volume change before start() is dropped.
        if (!started || adSession == null) {
            return;
        }
        try {
            if (mediaEvents != null) {
                // As in start(), inViewport maps to volume 1 or muted 0.
                mediaEvents.volumeChange(inViewport ? 1.0F : 0.0F);
            }
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'volumeChange' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    public final void finishSession() {
        // Clear the shared state up front so any stray call after this point no-ops. Hold a
        // local handle to finish it.
        AdSession endingSession = adSession;
        if (endingSession == null) {
            return;
        }
        adSession = null;
        adEvents = null;
        mediaEvents = null;

        // Finish the session, then post the follow-up task one second later.
        try {
            // Finishes the local handle; a failure is logged, but the fields stay cleared and the
            // delayed task is still posted.
            endingSession.finish();
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID video session finish failed: " + e.getMessage(),
                    117, null, 8);
        }
        // Posts to the main thread, with this object, POST_FINISH_DELAY_MS (one second) after
        // finish, even when finish threw.
        mainHandler.postDelayed(this::cleanup, POST_FINISH_DELAY_MS);
    }

    /** Runs one second after finishSession, or when a new session is published: resets the playback flags so a later session starts clean. */
    public final void cleanup() {
        impressionSent = false;
        bufferActive = false;
        started = false;
        paused = false;
    }

    /** Playback stalled mid-content — the OMID `bufferStart` event. Idempotent (no-ops if already buffering). */
    public final void startBuffering() {
        // Requires start() first; the flag stops bufferStart from being sent twice in a row.
        if (bufferActive || !started || adSession == null) {
            return;
        }
        try {
            if (mediaEvents != null) {
                mediaEvents.bufferStart();
            }
            // Set only on success, so a failed bufferStart can be tried again and finishBuffering
            // never sends an unpaired bufferFinish.
            bufferActive = true;
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'bufferStart' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    public final void complete() {
        if (!started || adSession == null) {
            return;
        }
        try {
            // Close any open buffer-state before completing so it is never left pending.
            finishBuffering();
            if (mediaEvents != null) {
                mediaEvents.complete();
            }
            // Clearing started disables the later gated events, and a following start() can begin
            // playback tracking again.
            started = false;
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'complete' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    /**
     * Requires start() first; nothing records whether a quartile was already sent, so each call
     * sends the event again.
     */
    public final void trackFirstQuartile() {
        if (!started || adSession == null) {
            return;
        }
        try {
            if (mediaEvents != null) {
                mediaEvents.firstQuartile();
            }
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'firstQuartile' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    /**
     * Uses the same guards as the quartile methods and likewise does not deduplicate.
     */
    public final void trackMidpoint() {
        if (!started || adSession == null) {
            return;
        }
        try {
            if (mediaEvents != null) {
                mediaEvents.midpoint();
            }
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'midpoint' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    /**
     * Closes any open buffer-state first, then fires the OMID `pause` event once, guarded by
     * {@link #started} and {@link #paused}. Does not end the session.
     */
    public final void pause() {
        // The flags are checked before adSession, so finishBuffering still resets bufferActive
        // after the session has been finished.
        if (!started || paused) {
            return;
        }
        finishBuffering();
        if (adSession == null) {
            return;
        }
        try {
            if (mediaEvents != null) {
                mediaEvents.pause();
            }
            // Set only when pause succeeds, so a failed pause leaves resume() as a no-op and the
            // pause can be tried again.
            paused = true;
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'pause' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    /**
     * Playback resumed — fire the OMID `resume` event. A no-op before {@link #started} is true or
     * when playback was not paused. Closes any open buffer-state before resuming.
     */
    public final void resume() {
        if (!started) {
            return;
        }
        // Any pending buffer state is closed whenever started is true, even when playback was not
        // paused.
        finishBuffering();
        if (!paused || adSession == null) {
            return;
        }
        try {
            if (mediaEvents != null) {
                mediaEvents.resume();
            }
            // Cleared only on success, so a failed resume keeps the object paused and the next
            // resume tries again.
            paused = false;
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'resume' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }

    /**
     * Same guards as the first quartile and the midpoint; the call repeats if it is invoked twice.
     */
    public final void trackThirdQuartile() {
        if (!started || adSession == null) {
            return;
        }
        try {
            if (mediaEvents != null) {
                mediaEvents.thirdQuartile();
            }
        } catch (Exception e) {
            VelocityLogger.logDefault(VelocityLogger.INSTANCE, LOG_TAG,
                    "OMID media event 'thirdQuartile' failed: " + e.getMessage(),
                    117, null, 8);
        }
    }
}
