/*
 * Turns each successful LevelPlay impression callback into a LevelPlayImpression message for the
 * provider. It first checks the provider's scope through j0.g and returns at once when that check
 * is false. Otherwise it copies each available field of the impression data into a builder, then
 * builds the message and wraps it in an ImpressionEvent. Finally it passes the provider's scope
 * and a new ImpressionCoroutine holding the provider and that event to f.s.
 */
package com.moloco.sdk.internal.ilrd.provider;

import com.moloco.sdk.LevelPlayImpression;
import com.moloco.sdk.internal.ilrd.ImpressionEvent;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import kotlin.Result;

import kotlinx.coroutines.j0;

public final class LevelPlayImpressionListener implements LevelPlayImpressionDataListener {
    public final LevelPlayIlrdProvider provider;

    public LevelPlayImpressionListener(LevelPlayIlrdProvider provider) {
        this.provider = provider;
    }

    // Each field is copied on its own, so one failing getter does not drop the others.
    @Override
    public final void onImpressionSuccess(LevelPlayImpressionData data) {
        // data.getClass() throws NullPointerException for a null argument, so a null fails before
        // the scope check or any copying.
        data.getClass();
        Result.Companion companion;
        LevelPlayIlrdProvider provider = this.provider;
        // When j0.g is false for the provider's scope, no builder, message or event is created.
        if (!j0.g(provider.scope)) {
            return;
        }
        LevelPlayImpression.Builder builder = LevelPlayImpression.newBuilder();
        // A getter returning null leaves its field untouched, just as one that throws does. A
        // caught Throwable is wrapped in a Result.Failure, and the method moves on to the next
        // field.
        try {
            companion = Result.Companion;
            String auctionId = data.getAuctionId();
            if (auctionId != null) {
                builder.setAuctionId(auctionId);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String adFormat = data.getAdFormat();
            if (adFormat != null) {
                builder.setAdFormat(adFormat);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String adNetwork = data.getAdNetwork();
            if (adNetwork != null) {
                builder.setAdNetwork(adNetwork);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String instanceName = data.getInstanceName();
            if (instanceName != null) {
                builder.setInstanceName(instanceName);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String instanceId = data.getInstanceId();
            if (instanceId != null) {
                builder.setInstanceId(instanceId);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String country = data.getCountry();
            if (country != null) {
                builder.setCountry(country);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String placement = data.getPlacement();
            if (placement != null) {
                builder.setPlacement(placement);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            // Revenue arrives as a Number and is converted with doubleValue, so any Number subtype
            // is accepted; for example, an Integer 2 becomes 2.0.
            Number revenue = data.getRevenue();
            if (revenue != null) {
                builder.setRevenue(revenue.doubleValue());
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String precision = data.getPrecision();
            if (precision != null) {
                builder.setPrecision(precision);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String ab = data.getAb();
            if (ab != null) {
                builder.setAb(ab);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String segmentName = data.getSegmentName();
            if (segmentName != null) {
                builder.setSegmentName(segmentName);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            // The encrypted CPM string is copied exactly as received, with nothing decoded or
            // checked here.
            String encryptedCpm = data.getEncryptedCPM();
            if (encryptedCpm != null) {
                builder.setEncryptedCpm(encryptedCpm);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        try {
            String creativeId = data.getCreativeId();
            if (creativeId != null) {
                builder.setCreativeId(creativeId);
            }
        } catch (Throwable e) {
            companion = Result.Companion;
            new Result.Failure(e);
        }
        // The message is built after all thirteen copy attempts, so it holds whichever fields
        // succeeded. Even if every getter failed or returned null, it is still built and passed
        // on.
        LevelPlayImpression message = builder.build();
        // message.getClass() throws if build() returned null, before any ImpressionEvent is made.
        message.getClass();
        ImpressionEvent impressionEvent = new ImpressionEvent(message);
        // The listener keeps no reference to the event after this call; the provider's scope, the
        // two nulls and 3 are passed to f.s as they stand.
        kotlinx.coroutines.f.s(provider.scope, null, null, new ImpressionCoroutine(provider, impressionEvent, null), 3);
    }
}
