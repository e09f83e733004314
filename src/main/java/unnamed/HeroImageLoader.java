/*
 * Loads a native ad's large image into an ImageView, as a Runnable. It proceeds only if the view's
 * load-token tag still holds the token given at construction. It then asks the ad for a URL sized
 * to the view's current width and height, and passes that URL and the view to the image loader.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ridgge.conquercountries.R;

import io.meltavan.sdk.models.NativeAd;

public final class HeroImageLoader implements Runnable {

   public final ImageView imageView;
   public final Object loadToken;
   public final NativeAd nativeAd;

   public HeroImageLoader(View view, ImageView imageView, Object loadToken, NativeAd nativeAd) {
      this.imageView = imageView;
      this.loadToken = loadToken;
      this.nativeAd = nativeAd;
   }

   @Override
   public final void run() {
      ImageView imageView = this.imageView;
      // Skip the load if a newer request replaced this token in the meantime
      if(imageView.getTag(R.id.velocity_ad_hero_image_load_token) == this.loadToken) {
         // Clearing the tag makes a second run of this same task skip the load.
         imageView.setTag(R.id.velocity_ad_hero_image_load_token, (Object)null);
         // The sizes are read when the task runs, so they reflect any layout done before then.
         int width = imageView.getWidth();
         int height = imageView.getHeight();
         String largeImageUrl = this.nativeAd.getLargeImageUrl(width, height);
         coil.ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
         coil.request.ImageRequest request = new coil.request.ImageRequest.Builder(imageView.getContext())
               .data(largeImageUrl)
               .target(imageView)
               .build();
         imageLoader.enqueue(request);
      }
   }
}
