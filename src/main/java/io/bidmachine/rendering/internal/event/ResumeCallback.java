/*
 * Bridges two completion sources, a screenshot callback and a Task completion listener, onto one
 * coroutine continuation, so whichever source reports resumes that same continuation. The mode
 * chosen at construction only decides what resumeEmpty resumes with.
 */
package io.bidmachine.rendering.internal.event;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.bidmachine.rendering.internal.screenshot.ScreenshotCallback;

import kotlin.Result;
import kotlin.Unit;
import kotlinx.coroutines.l;

public final class ResumeCallback implements ScreenshotCallback, OnCompleteListener {

    public final int mode;
    public final l continuation;

    public ResumeCallback(l continuation, int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    @Override
    public void onBitmapLoaded(@NonNull Bitmap bitmap) {
        Result.Companion Companion = Result.Companion;
        // The bitmap is handed to resumeWith directly as the resumed value.
        continuation.resumeWith(bitmap);
    }

    @Override
    public void resumeEmpty() {
        // mode 0 resumes with Unit, any other mode with null
        switch (mode) {
            case 0: {
                Result.Companion Companion = Result.Companion;
                continuation.resumeWith(Unit.INSTANCE);
                return;
            }
            default: {
                Result.Companion Companion = Result.Companion;
                continuation.resumeWith(null);
                return;
            }
        }
    }

    @Override
    public void onComplete(@NonNull Task task) {
        // A failed task resumes with a Result.Failure wrapping its exception. A task without an
        // exception is checked for cancellation first, so getResult is read only for a task that
        // completed normally.
        Exception e = task.getException();
        if (e == null) {
            if (task.isCanceled()) {
                continuation.a(null);
                return;
            }
            Result.Companion Companion = Result.Companion;
            continuation.resumeWith(task.getResult());
        } else {
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(new Result.Failure(e));
        }
    }
}
