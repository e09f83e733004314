/*
 * Listener that writes each AdState event code to the Android debug log, turning codes 1 to 16
 * into event names.
 */
package io.bidmachine.rendering.internal.state;

import android.util.Log;

public final class StateLogger implements AdStateListener {

    public final AdState state;

    public StateLogger(AdState state) {
        this.state = state;
    }

    @Override
    public void logEvent(AdState adStateImpl, int event) {
        // 0 stands for a missing event
        if (event == 0) {
            // throw null raises a NullPointerException. Code 0 therefore aborts notifyEvent, and
            // listeners later in the set are not called for that event.
            throw null;
        }
        String str;
        switch (event) {
            case 1:
                str = "LoadingStarted";
                break;
            case 2:
                str = "Loaded";
                break;
            case 3:
                str = "FailedToLoad";
                break;
            case 4:
                str = "ShowInitiated";
                break;
            case 5:
                str = "CommitVisible";
                break;
            case 6:
                str = "ViewabilityShow";
                break;
            case 7:
                str = "Shown";
                break;
            case 8:
                str = "FailedToShow";
                break;
            case 9:
                str = "Clicked";
                break;
            case 10:
                str = "Appeared";
                break;
            case 11:
                str = "Disappeared";
                break;
            case 12:
                str = "Finished";
                break;
            case 13:
                str = "Expired";
                break;
            case 14:
                str = "Expanded";
                break;
            case 15:
                str = "Collapsed";
                break;
            case 16:
                str = "Destroyed";
                break;
            // Any other code, whether negative or above 16, is logged as the text null.
            default:
                str = "null";
                break;
        }
        // The tag comes from the state passed to the constructor, not from the adStateImpl
        // argument.
        Log.d(state.log, "Event: " + str);
    }
}
