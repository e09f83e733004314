/*
 * Passes the request parameters and the optional native and video assets straight to
 * UnifiedAdRequestParamsImpl and adds io.bidmachine.unified.i, with no behaviour of its own.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BidMachineRequestParams extends UnifiedAdRequestParamsImpl
        implements io.bidmachine.unified.i {

    public BidMachineRequestParams(@NonNull AdRequestParameters requestParameters,
                                   @Nullable io.bidmachine.models.g nativeAssets,
                                   @Nullable io.bidmachine.models.d videoAsset) {
        super(requestParameters, nativeAssets, videoAsset);
    }

}
