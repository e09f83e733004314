/*
 * Event object whose int tag, set once in the constructor, picks a switch branch each time
 * ListenerSet hands it a listener. Every branch casts the listener to d and calls only getClass,
 * so all tags do the same work. The visible effect is a ClassCastException for a listener that is
 * not a d and a NullPointerException for null. The second invoke, run when an iteration finishes,
 * casts the same way and never reads the FlagSet.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;

public final class e implements ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    public final int a;

    /**
     * The tag is stored unchecked; any int is accepted because values without a case reach the
     * default branch.
     */
    public e(int i) {
        this.a = i;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Tags 0 to 28 each have a case, but every case runs the same single statement, so the
        // chosen value changes nothing observable.
        int i = this.a;
        d listener = (d) obj;
        // d declares no callbacks, so each event only checks the listener for null.
        switch (i) {
            case 0:
                listener.getClass();
                break;
            case 1:
                listener.getClass();
                break;
            case 2:
                listener.getClass();
                break;
            case 3:
                listener.getClass();
                break;
            case 4:
                listener.getClass();
                break;
            case 5:
                listener.getClass();
                break;
            case 6:
                listener.getClass();
                break;
            case 7:
                listener.getClass();
                break;
            case 8:
                listener.getClass();
                break;
            case 9:
                listener.getClass();
                break;
            case 10:
                listener.getClass();
                break;
            case 11:
            // Case 11 shares the default branch, so an out-of-range tag such as -1 or 40 behaves
            // exactly like 11.
            default:
                listener.getClass();
                break;
            case 12:
                listener.getClass();
                break;
            case 13:
                listener.getClass();
                break;
            case 14:
                listener.getClass();
                break;
            case 15:
                listener.getClass();
                break;
            case 16:
                listener.getClass();
                break;
            case 17:
                listener.getClass();
                break;
            case 18:
                listener.getClass();
                break;
            case 19:
                listener.getClass();
                break;
            case 20:
                listener.getClass();
                break;
            case 21:
                listener.getClass();
                break;
            case 22:
                listener.getClass();
                break;
            case 23:
                listener.getClass();
                break;
            case 24:
                listener.getClass();
                break;
            case 25:
                listener.getClass();
                break;
            case 26:
                listener.getClass();
                break;
            case 27:
                listener.getClass();
                break;
            case 28:
                listener.getClass();
                break;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        // The cast alone can fail with ClassCastException for a listener that is not a d; the
        // flags argument is unused.
        d listener = (d) obj;
    }
}
