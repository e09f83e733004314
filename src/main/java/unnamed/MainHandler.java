/*
 * Shares one Handler bound to the main looper, so runnables posted to it run on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {

   public static final MainHandler INSTANCE = new MainHandler();
   public static final Handler handler = new Handler(Looper.getMainLooper());

   private MainHandler() {}
}
