/*
 * Watches system settings for changes and rereads the music stream volume each time, converting
 * the current and maximum levels through VolumeCalculator. The receiver is notified only when the
 * computed value differs from the last one. start reads and reports the initial volume before
 * registering, and stop unregisters.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
  public final Context context;
  public final AudioManager audioManager;
  public final VolumeCalculator volumeCalculator;
  public final VolumeReceiver volumeReceiver;
  public float volume;

  public VolumeObserver(
      Handler handler,
      Context context,
      VolumeCalculator volumeCalculator,
      VolumeReceiver volumeReceiver) {
    super(handler);
    this.context = context;
    this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    this.volumeCalculator = volumeCalculator;
    this.volumeReceiver = volumeReceiver;
  }

  public void start() {
    volume = readVolume();
    notifyVolumeChanged();
    // The true flag also matches descendant URIs, so changes to unrelated settings trigger
    // onChange too; hasVolumeChanged filters those out.
    context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
  }

  public final boolean hasVolumeChanged(float newVolume) {
    // Exact float comparison, so any difference in the calculated value counts as a change.
    return newVolume != volume;
  }

  public void stop() {
    context.getContentResolver().unregisterContentObserver(this);
  }

  public final float readVolume() {
    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    return volumeCalculator.calculate(currentVolume, maxVolume);
  }

  public final void notifyVolumeChanged() {
    volumeReceiver.onVolumeChanged(volume);
  }

  @Override public void onChange(boolean selfChange) {
    super.onChange(selfChange);
    float newVolume = readVolume();
    if (hasVolumeChanged(newVolume)) {
      // Updated before notifying, so the receiver and later comparisons see the same value.
      volume = newVolume;
      notifyVolumeChanged();
    }
  }
}
