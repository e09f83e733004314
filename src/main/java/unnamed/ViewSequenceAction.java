/*
 * Zero-argument step that chains the parts of an AdEntryAnimator entry sequence: fading in the
 * primary views, then typing text segments or running the entry animation, and finally calling
 * onComplete. Case 1 fades in every primary view and gives the last one a case 2 step, so the next
 * phase starts when that fade ends. Case 2, and case 1 when there are no primary views, choose
 * between typing from segment 0 and animateEntry. The default case fades in the fallback view and
 * then completes, or completes at once when there is no fallback view.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * One step of an {@link AdEntryAnimator} sequence, selected by {@code type}.
 */
public final class ViewSequenceAction implements Function0 {
	public final int type;
    public final AdEntryAnimator state;
	public ViewSequenceAction(int type, AdEntryAnimator state) {
		super();
        this.state = state;
		this.type = type;
	}

	@Override
	public Object invoke() {
		switch (type) {
			case 0: {
				state.onComplete.invoke();

				return Unit.INSTANCE;
			}
			case 1: {
            	Function0 function0;

	            if (state.primaryViews.isEmpty()) {
	                if (state.textPairs.isEmpty()) {
	                    state.animateEntry();
	                } else {
	                    state.typeNextSegment(0);
	                }
	            } else {
	                // Runs once the last primary view has faded in.
	                function0 = new ViewSequenceAction(2, state);
	                int index = 0;
	                for (Object obj : state.primaryViews) {
	                    int index2 = index + 1;
	                    // This guard only trips if the index wraps negative after
	                    // Integer.MAX_VALUE items.
	                    if (index < 0) {
	                        CollectionsKt.throwIndexOverflow();
	                    }
	                    View it = (View) obj;
	                    // Only the last view gets the follow-up step; with three views the calls
	                    // pass null, null and then the case 2 step.
	                    state.fadeInView(it, index == CollectionsKt.getLastIndex(state.primaryViews) ? function0 : null);
	                    index = index2;
	                }
	            }

	            return Unit.INSTANCE;
			}
			case 2: {
            	if (state.textPairs.isEmpty()) {
            		state.animateEntry();
            	} else {
            		state.typeNextSegment(0);
            	}

            	return Unit.INSTANCE;
			}
			default: {
            	if (state.fallbackView == null) {
            		state.onComplete.invoke();
            	} else {
            		// onComplete runs through a case 0 step only after the fallback view has faded
            		// in.
            		state.fadeInView(state.fallbackView, new ViewSequenceAction(0, state));
            	}

				return Unit.INSTANCE;
			}
		}
	}
}
