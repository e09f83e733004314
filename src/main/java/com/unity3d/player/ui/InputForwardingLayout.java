/*
 * FrameLayout that holds a W view built from the player and forwards key, touch and generic motion
 * events to the player's injectEvent, returning whether it consumed them. Key events always pass
 * through. Touch and generic motion events are dropped, with false returned, while the w object in
 * the W view's field a has its own field a above zero.
 */
package com.unity3d.player.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerForActivityOrService;
import com.unity3d.player.W;

public final class InputForwardingLayout extends FrameLayout {
    public final UnityPlayerForActivityOrService player;
    public final W playerView;

    public InputForwardingLayout(Context context, UnityPlayerForActivityOrService unityPlayerForActivityOrService) {
        super(context);
        this.player = unityPlayerForActivityOrService;
        // W is built from the same player and added as a child in the constructor.
        W w = new W(unityPlayerForActivityOrService);
        this.playerView = w;
        addView(w);
    }

    @Override // android.view.View
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        // A null w or a value of 0 or less lets the event through; for example 0.5 makes this
        // return false and the player never sees the event.
        w overlay = this.playerView.a;
        if (overlay != null && overlay.a > 0.0f) {
            return false;
        }
        return this.player.injectEvent(motionEvent);
    }

    @Override // android.view.View
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key events skip the w check that motion events go through.
        return this.player.injectEvent(keyEvent);
    }

    @Override // android.view.View
    public final boolean onKeyLongPress(int i, KeyEvent keyEvent) {
        return this.player.injectEvent(keyEvent);
    }

    @Override // android.view.View
    public final boolean onKeyMultiple(int i, int i2, KeyEvent keyEvent) {
        return this.player.injectEvent(keyEvent);
    }

    @Override // android.view.View
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        return this.player.injectEvent(keyEvent);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Same check as onGenericMotionEvent, so touch and generic motion events are blocked under
        // the same condition.
        w overlay = this.playerView.a;
        if (overlay != null && overlay.a > 0.0f) {
            return false;
        }
        return this.player.injectEvent(motionEvent);
    }
}
