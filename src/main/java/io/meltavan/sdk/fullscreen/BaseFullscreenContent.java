/*
 * Hosts an ad player web view inside a caller's container, wires its bridge callbacks and turns
 * host events (window insets, focus, pause, show, release) into named player commands sent through
 * sendCommand. The isPaused, isReleased, isHostResumed and isVisibilityPending flags are shared by
 * every method and decide which commands go out. flushVisibility sends setVisible only once all of
 * them allow it. attachTo must run before the lifecycle methods, since it stores the dismiss
 * callback, adds the surface and starts the player load, and safeRelease ends the instance for
 * good.
 */
package io.meltavan.sdk.fullscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import unnamed.FullscreenAdController;
import unnamed.LoadConfig;
import unnamed.OmidVideoSession;
import unnamed.PendingIndex;

/**
 * Shared base for fullscreen content hosted in an {@link AdPlayerWebView}: forwards window
 * insets, pause / resume and visibility to the player and drives the auto-close timer.
 */
public abstract class BaseFullscreenContent implements FullscreenAdController {

    public final Context context;
    public final LoadConfig adConfig;
    public final String adUnitId;
    public final String placementId;
    public boolean isSkippable;
    public boolean isAudible;
    public boolean isPreloaded;

    /**
     * Created in the constructor and owned by this instance until safeRelease destroys it and
     * detaches it from its parent.
     */
    public final AdPlayerWebView surface;
    /**
     * Built from the same config, ad unit and placement as this content, and configured once in
     * onShow.
     */
    public final CloseButtonController autoCloseTimer;

    public final SafeAreaTracker safeArea = new SafeAreaTracker();
    /**
     * heightDp holds the last keyboard height sent to the player, so an unchanged height is not
     * sent again.
     */
    public final PendingIndex keyboardState = new PendingIndex();


    /**
     * Set by onShow and destroy and cleared when focus is lost; flushVisibility sends nothing
     * while it is false.
     */
    public boolean isHostResumed;
    public boolean isActive;

    /**
     * Guards pause and resume so each command is sent once per transition rather than on every
     * call.
     */
    public boolean isPaused;
    /**
     * Read and cleared only by flushVisibility, so a pending setVisible goes out at most once.
     */
    public boolean isVisibilityPending;
    /**
     * Once true it never returns to false; most methods check it before sending anything.
     */
    public boolean isReleased;

    public OmidVideoSession session;
    public AdStateListener endCard;
    public FitVerdict fitVerdict;
    public FitVerdict endCardSurface;

    public DismissOrigin dismissOrigin;

    public Function0<Unit> onDismissCallback;

    public Function1 onDismissRequest;

    public Function0<Unit> onPresented;

    public Function0<Unit> onDismissed;

    public Function0<Unit> onFinished;

    public Function0<Unit> onClick;

    public Function0<Unit> onLayoutChanged;

    /** Emptied when the creative fails validation. */
    public String cachedMarkup;

    public BaseFullscreenContent(
            @NotNull Context context, @NotNull LoadConfig adConfig,
            @NotNull String adUnitId, @NotNull String placementId,
            boolean isSkippable, boolean isAudible, boolean isPreloading) {
        this.context = context;
        this.adConfig = adConfig;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.isSkippable = isSkippable;
        this.isAudible = isAudible;
        this.isPreloaded = isPreloading;
        this.surface = new AdPlayerWebView(context);
        this.autoCloseTimer = new CloseButtonController(context, adConfig, adUnitId, placementId);
    }

    // -- Hooks each subclass implements ----------------------------------------------------

    /** Builds the config payload for the player. */
    public abstract Map<String, Object> buildConfig(
            String caps, String externalId, int viewportWidth, int viewportHeight,
            int safeTopDp, int safeRightDp);

    /** Create, bind and load the player bundle for this format. Called once, from
     *  {@link #attachTo}. */
    public abstract void initPlayer();

    public abstract boolean isReady2();

    public abstract List<String> getTrackers();

    public abstract long getDurationMs();

    public abstract List<String> getPlacements();

    // -- Fullscreen content lifecycle ------------------------------------------------------

    @Override
    public final boolean isReady() {
        return isAudible;
    }

    @Override
    public final boolean isVisible() {
        return isSkippable;
    }

    @Override
    public final FitVerdict getState() {
        return endCardSurface;
    }

    @Override
    public final DismissOrigin getDismissOrigin() {
        return dismissOrigin;
    }

    /**
     * Views added by onAttach go in first, so the full-size surface added next sits above them in
     * the FrameLayout's drawing order.
     */
    public final void attachTo(@NotNull FrameLayout container, Function0<Unit> onDismiss) {
        // Kept so safeRelease can drop it once the content is released.
        this.onDismissCallback = onDismiss;
        this.onAttach(container);
        container.addView(surface, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        autoCloseTimer.attach(container, new DismissAction(this, 1));

        // Wire the player's JS bridge callbacks.
        surface.setOnPlayerHoldChanged(new PlayerEventHandler(this, 0));
        surface.setOnHandshake(new PlayerEventHandler(this, 1));
        surface.setOnSemanticEvent(new PlaybackEventHandler(this, 0));
        surface.setOnOpenClickThrough(new PlaybackEventHandler(this, 1));
        surface.setOnRequestDismiss(new PlaybackEventHandler(this, 2));
        surface.setOnNotifyReward(new DismissAction(this, 2));
        surface.setOnFatalFailure(new PlayerEventHandler(this, 2));
        surface.setOnCompanionExternalNavigation(new PlayerEventHandler(this, 3));

        // The bridge callbacks are wired before initPlayer and loadPlayer, so events raised while
        // the player loads already have handlers.
        initPlayer();
        surface.load();

    }

    /** Hook for subclasses that host extra views in the container. Default: host nothing extra. */
    public void onAttach(@NotNull FrameLayout container) { }

    @Override
    public final void applyWindowInsets(@NotNull WindowInsetsCompat insets) {
        // Converts physical px to dp for the keyboard and safe-area values.
        float density = context.getResources().getDisplayMetrics().density;

        // Keyboard height in dp, sent to the player only when it changes.
        if (isActive && !isReleased) {
            // Keyboard height is tracked only while active and not released; a negative inset
            // counts as 0, so 630 px at density 2.625 gives 240 dp.
            int bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            int keyboardDp = Math.round((bottom < 0 ? 0 : bottom) / density);
            Integer keyboardHeight;
            // A height equal to the last one sent leaves keyboardHeight null, which skips the
            // command.
            if (keyboardDp == keyboardState.index) {
                keyboardHeight = null;
            } else {
                keyboardState.index = keyboardDp;
                keyboardHeight = keyboardDp;
            }
            if (keyboardHeight != null)
                surface.sendCommand("keyboardChanged", MapsKt.mapOf(TuplesKt.to("height", keyboardHeight)));
        }

        // Safe-area change: the close button takes physical px, the player takes dp.
        // null = no change since the last call.
        SafeAreaTracker.SafeAreaChange safeArea = this.safeArea.computeChange(insets, density);
        // computeChange returns null when the dp values match the last call, and it records the
        // new values itself, so it must run on every insets pass.
        if (safeArea != null) {
            // Close margins are updated even while inactive, so the button is already placed when
            // the content becomes active.
            autoCloseTimer.setCloseMargins(safeArea.topPx, safeArea.rightPx);
            if (isActive)
                surface.sendCommand("safeAreaChanged", MapsKt.mapOf(
                        TuplesKt.to("top", safeArea.topDp),
                        TuplesKt.to("right", safeArea.rightDp),
                        TuplesKt.to("bottom", safeArea.bottomDp),
                        TuplesKt.to("left", safeArea.leftDp)));
        }
    }

    @Override
    public final void setSoundEnabled(boolean hasFocus) {
        // Losing focus clears isHostResumed, so setVisible waits until onShow or destroy sets it
        // again.
        if (!hasFocus) isHostResumed = false;
        // A call while already paused or after release sends no second pause.
        if (isPaused || isReleased) return;
        isPaused = true;
        surface.sendCommand("pause", MapsKt.mapOf(TuplesKt.to("reason", "background")));
    }

    @Override
    public final void setCloseVisible(boolean visible) {
        if (visible) {
            // Resumes only if paused and not released, then sends any pending setVisible now that
            // the player runs again.
            if (isPaused && !isReleased) {
                isPaused = false;
                surface.sendCommand("resume", null);
                flushVisibility();
            }
        } else {
            // Pauses with reason inactive only when not already paused, so repeated hide calls
            // send one pause.
            if (!isPaused && !isReleased) {
                isPaused = true;
                surface.sendCommand("pause", MapsKt.mapOf(TuplesKt.to("reason", "inactive")));
            }
        }
    }

    @Override
    public final void dismiss() {
        // Only asks the player to close; teardown happens through safeRelease.
        surface.sendCommand("requestClose", null);
    }

    @Override
    public final void onPause() {
        // Sent unconditionally and without touching isPaused, so a later setCloseVisible(true)
        // still finds isPaused unchanged.
        surface.sendCommand("pause", MapsKt.mapOf(TuplesKt.to("reason", "host")));
    }

    @Override
    public final void onHostConfigurationChanged() {
        surface.sendCommand("containerResized", null);
    }

    @Override
    public final void onShow() {
        isHostResumed = true;
        long duration = getDurationMs();
        // A non-positive duration falls back to 90, so timeoutMs becomes 90000; otherwise 30 is
        // added to getDurationMs converted to seconds before multiplying by 1000.
        long closeDelaySeconds = duration > 0L ? duration / 1000L + 30L : 90L;
        DismissAction onTimeout = new DismissAction(this, 0);
        // Start the auto-close timer once; it waits while the timer is held.
        if (!autoCloseTimer.getShown()) {
            // The started flag keeps later onShow calls from resetting the timer; while held, only
            // timeoutMs and onTimeout are stored and startTimer is left for whoever clears the
            // hold.
            autoCloseTimer.setShown(true);
            autoCloseTimer.setRemainingMs(closeDelaySeconds * 1000L);
            autoCloseTimer.setOnTimeout(onTimeout);
            if (!autoCloseTimer.getPaused()) {
                autoCloseTimer.resume();
            }
        }
        // Runs after isHostResumed is set, so a setVisible that was waiting for the host goes out
        // here.
        flushVisibility();
    }

    @Override
    public final void onHostResumed() {
        // Marks the host resumed, resumes the player if it was paused and then flushes visibility.
        isHostResumed = true;
        if (isPaused && !isReleased) {
            isPaused = false;
            surface.sendCommand("resume", null);
            flushVisibility();
        }
        flushVisibility();
    }

    /** Release the player and detach. Idempotent so every dismiss path is safe. */
    @Override
    public final void onBackPressed() {
        // A second call returns at once, so every dismiss path may call it.
        if (isReleased) return;
        isReleased = true;
        // Resets the flags; isReleased alone already blocks any further pause, resume or
        // setVisible.
        isPaused = false;
        isVisibilityPending = false;
        autoCloseTimer.hide();
        // Clearing onClose stops the close button from firing a callback after release.
        autoCloseTimer.setOnTimeout(null);
        surface.tearDown();
        // Removes the surface only if it still has a ViewGroup parent, so a surface that was never
        // attached is left alone.
        if (surface.getParent() instanceof ViewGroup parent) parent.removeView(surface);
        onDismissCallback = null;
    }

    public final void flushVisibility() {
        // Sends nothing unless a visibility change is pending, the host is resumed, the player is
        // not paused and the content is not released.
        if (!isVisibilityPending || !isHostResumed || isPaused || isReleased) return;
        isVisibilityPending = false;
        surface.sendCommand("setVisible", MapsKt.mapOf(TuplesKt.to("visible", Boolean.TRUE)));
    }


}
