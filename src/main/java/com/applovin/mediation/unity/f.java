/*
 * Defers one of three MaxUnityAdManager static calls behind a Runnable. Whichever is chosen
 * receives the same arguments, in the order (format, manager, first string, second string).
 */
package com.applovin.mediation.unity;

import com.applovin.mediation.MaxAdFormat;

public final class f
    implements Runnable
{

    public final int a;
    public final String c;
    public final MaxAdFormat d;
    public final MaxUnityAdManager b;
    public final String e;

    /**
     * firstValue and secondValue are stored in c and e and passed to the target in that order,
     * after the format and the manager.
     */
    public f(MaxUnityAdManager maxunityadmanager, String firstValue, MaxAdFormat maxadformat, String secondValue, int kind)
    {
        a = kind;
        b = maxunityadmanager;
        c = firstValue;
        d = maxadformat;
        e = secondValue;
    }

    /**
     * Alternate form with the format first; it always fixes kind 0, so run() calls A.
     */
    public f(MaxAdFormat maxadformat, MaxUnityAdManager maxunityadmanager, String firstValue, String secondValue)
    {
        a = 0;
        b = maxunityadmanager;
        d = maxadformat;
        c = firstValue;
        e = secondValue;
    }

    @Override
    public final void run()
    {
        // Kind 0 calls A, kind 1 calls D, and any other value calls v.
        switch(a)
        {
            default:
                MaxUnityAdManager.v(d, b, c, e);
                return;

            case 0: // '\0'
                MaxUnityAdManager.A(d, b, c, e);
                break;

            case 1: // '\001'
                MaxUnityAdManager.D(d, b, c, e);
                break;
        }
    }
}
