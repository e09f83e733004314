/*
 * Holds the inputs for an enter/exit graphics-layer block: three deferred animations, the owning
 * transition, and the enter and exit transitions, each kept in a final field set once here.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;

public final class a implements GraphicsLayerBlockForEnterExit {
    public final Transition.DeferredAnimation a;
    public final Transition.DeferredAnimation b;
    public final Transition c;
    public final EnterTransition d;
    public final ExitTransition e;
    public final Transition.DeferredAnimation f;

    /**
     * Arguments are stored as given, with no null checks; the graphics-layer animation, last in
     * the list, lands in f.
     */
    public a(Transition.DeferredAnimation sizeAnimation, Transition.DeferredAnimation alphaAnimation, Transition transition, EnterTransition enterTransition, ExitTransition exitTransition, Transition.DeferredAnimation graphicsLayerAnimation) {
        this.a = sizeAnimation;
        this.b = alphaAnimation;
        this.c = transition;
        this.d = enterTransition;
        this.e = exitTransition;
        this.f = graphicsLayerAnimation;
    }
}
