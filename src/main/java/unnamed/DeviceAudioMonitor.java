/*
 * Tracks whether the music stream is audible and reports changes to audioStateListener. The
 * constructor keeps the application context, looks up the audio service and builds a receiver. On
 * each broadcast the receiver recomputes the state from the stream volume. Only when the result
 * differs from the stored state does it store it, log it and call the listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import io.meltavan.sdk.fullscreen.SurfaceEventHandler;

import org.jetbrains.annotations.NotNull;

public final class DeviceAudioMonitor {

   public final Context context;
   public final AudioManager audioManager;
   public final BroadcastReceiver receiver;
   public AudioState state;
   public boolean registered;
   public SurfaceEventHandler audioStateListener;


   public DeviceAudioMonitor(@NotNull Context context) {
      // The state starts as AUDIBLE, so the first broadcast that finds volume 0 counts as a change
      // and notifies the listener.
      this.state = DeviceAudioMonitor.AudioState.AUDIBLE;
      Context applicationContext = context.getApplicationContext();
      this.context = applicationContext;
      Object systemService = applicationContext.getSystemService("audio");
      // This is null when the service is missing or of another type. The receiver then always
      // treats the stream as AUDIBLE.
      this.audioManager = systemService instanceof AudioManager?(AudioManager)systemService:null;
      this.receiver = new BroadcastReceiver() {
         @Override
         public final void onReceive(Context context, Intent intent) {
            context.getClass();
            intent.getClass();
            // Only react to changes of the music stream (STREAM_MUSIC = 3)
            if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 3) == 3) {
               DeviceAudioMonitor monitor = DeviceAudioMonitor.this;
               AudioManager audioManager = monitor.audioManager;
               AudioState state;
               if (audioManager == null) {
                  state = AudioState.AUDIBLE;
               } else {
                  state = audioManager.getStreamVolume(3) > 0 ? AudioState.AUDIBLE : AudioState.SILENT;
               }

               if(state != monitor.state) {
                  monitor.state = state;
                  VelocityLogger.INSTANCE.logDebug("DeviceAudioMonitor", "audio state changed → " + state);
                  SurfaceEventHandler audioStateListener = monitor.audioStateListener;
                  if (audioStateListener != null) {
	                  audioStateListener.invoke(state);
                  }
               }
            }

         }
      };
   }

	public enum AudioState {
      AUDIBLE,
      SILENT
   }
}
