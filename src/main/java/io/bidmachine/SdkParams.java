/*
 * Supplies initialization parameters: it wraps the given TargetingParams in a TargetingInfoImpl at
 * construction and returns the given DataRestrictions as is.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.models.DataRestrictions;
import io.bidmachine.models.TargetingInfo;

public class SdkParams implements InitializationParams {

    @NonNull
    public final DataRestrictions dataRestrictions;
    @NonNull
    public final TargetingInfoImpl targetingInfo;

    public SdkParams(
            @NonNull TargetingParams targetingParams,
            @NonNull DataRestrictions dataRestrictions) {
        this.targetingInfo = new TargetingInfoImpl(targetingParams);
        this.dataRestrictions = dataRestrictions;
    }

    @Override
    @NonNull
    public final DataRestrictions getDataRestrictions() {
        return this.dataRestrictions;
    }

    @Override
    @NonNull
    public final TargetingInfo getTargetingInfo() {
        return this.targetingInfo;
    }

    @Override
    public final boolean isTestMode() {
        // Test mode is not stored here but read from the SdkSettings singleton on every call, so a
        // later change there shows up at once.
        return SdkSettings.getInstance().testMode;
    }
}
