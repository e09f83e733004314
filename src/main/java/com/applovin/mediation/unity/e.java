/*
 * Routes a view layout change to one of two MaxUnityAdManager handlers, chosen by a kind fixed at
 * construction. The manager and all nine layout coordinates are passed through unchanged.
 */
package com.applovin.mediation.unity;

import android.view.View;

public final class e
    implements android.view.View.OnLayoutChangeListener
{

    public final int a;
    public final MaxUnityAdManager b;

    public e(MaxUnityAdManager maxunityadmanager, int kind)
    {
        a = kind;
        b = maxunityadmanager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Kind 0 calls z, and every other value calls x with the same arguments.
        switch(a)
        {
            default:
                MaxUnityAdManager.x(b, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 0: // '\0'
                MaxUnityAdManager.z(b, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
