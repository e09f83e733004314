/*
 * Hands an AdProcessCallback to its superclass and adds io.bidmachine.unified.h, with no members
 * of its own.
 */
package io.bidmachine;

public final class AdProcessShareCallback extends com.facebook.share.internal.d implements io.bidmachine.unified.h {

    public AdProcessShareCallback(AdProcessCallback adProcessCallback) {
        super(adProcessCallback);
    }

}
