/*
 * Deferred step that calls typeSegment on the stored AdEntryAnimator again when invoked. It passes
 * the same view, text, delays, phase and continuation, but the next index.
 */
package unnamed;

import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryNextAction implements Function0 {
    public final AdEntryAnimator signature;
    public final TextView view;
    public final String text;
    public final List delays;
    public final int i;
    public final int phase;
    public final NextIndexAction andThen;

    public RetryNextAction(AdEntryAnimator adEntryAnimator, TextView textView, String text, List delays, int i, int phase, NextIndexAction nextIndexAction) {
        super();
        this.signature = adEntryAnimator;
        this.view = textView;
        this.text = text;
        this.delays = delays;
        this.i = i;
        this.phase = phase;
        this.andThen = nextIndexAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The stored i is final and only the argument is advanced. With i at 2, every invoke
        // passes 3, so repeated invokes repeat the same index.
        int i = this.i + 1;
        this.signature.typeSegment(this.view, this.text, this.delays, i, this.phase, this.andThen);
        return Unit.INSTANCE;
    }
}
