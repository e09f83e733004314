/*
 * Callback contract, IInterface-based, with five no-argument notifications and one carrying
 * ParcelableVolumeInfo.
 */
package io.bidmachine.media3.exoplayer.analytics;

import android.os.IInterface;
import android.support.v4.media.session.ParcelableVolumeInfo;

public interface b extends IInterface {
    void A0();

    void E();

    void I0();

    void a1(ParcelableVolumeInfo volumeInfo);

    void m0();

    void x1();
}
