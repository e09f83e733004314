/*
 * Two-argument function whose type picks the action: type 0 wraps a view and a callback in a new
 * ViewabilityTracker, and any other type calls FullscreenPresenter.show with a context, true and
 * the callback, returning that result.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two view-creation paths selected by {@code type}: 0 builds a {@link ViewabilityTracker} for a
 * view, any other value returns the result of {@link FullscreenPresenter#show}.
 */
public final class ViewBuilderFunction implements Function2<Object, Object, Object> {
	public final int type;
	public ViewBuilderFunction(int type) {
		super();
		this.type = type;
	}

	@Override
	public final Object invoke(final Object p1, final Object p2) {
		switch (type) {
			case 0: {
    			return new ViewabilityTracker((View) p1, (Function0) p2, null, 4, null);
			}
			default: {
				// This instance is discarded; show is called statically.
				new FullscreenPresenter();
				var showResult = FullscreenPresenter.show((Context) p1, true, (Function0) p2);
				return showResult;
			}
		}
	}
}
