/*
 * Disposable callback interface whose single method receives an AdError.
 */
package io.bidmachine.rendering;

import io.bidmachine.util.AdError;
import io.bidmachine.util.Disposable;

public interface RenderingCallback extends Disposable {

    void onError(AdError error);

}
