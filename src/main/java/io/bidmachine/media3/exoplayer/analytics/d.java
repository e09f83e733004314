/*
 * Binder-style interface whose single method W takes a b callback and may throw RemoteException.
 */
package io.bidmachine.media3.exoplayer.analytics;

import android.os.IInterface;
import android.os.RemoteException;

public interface d extends IInterface {
    void W(b callback) throws RemoteException;
}
