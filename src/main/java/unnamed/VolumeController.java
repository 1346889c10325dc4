/*
 * Lazily created singleton that receives level and state callbacks and applies them to playback. A
 * new level is stored and pushed to the volume handler of every ParamHolder from SessionManager.
 * An enabled flag starts PlaybackController, a disabled one suspends it. attach must run before
 * resume or pause, since both use the subscription that attach creates. resume registers this
 * object with ListenerRegistry and starts the registry, playback and the subscription, while pause
 * stops all three.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;

public class VolumeController implements SettingsListener, ListenerRegistry.Listener {
    /**
     * Assigned only by getInstance; calling the constructor directly does not set it.
     */
    public static VolumeController instance;
    public final ReceiverFactory receiverFactory;
    public final SettingsStore settingsStore;
    /**
     * The last level received, 0 until the first onLevelChanged.
     */
    public float level = 0.0f;
    public Subscription subscription;
    public SessionManager sessionManager;

    public VolumeController(ReceiverFactory receiverFactory, SettingsStore settingsStore) {
        this.receiverFactory = receiverFactory;
        this.settingsStore = settingsStore;
    }

    public static VolumeController getInstance() {
        if (instance == null) {
            SettingsStore settingsStore = new SettingsStore();
            ReceiverFactory receiverFactory = new ReceiverFactory();
            instance = new VolumeController(receiverFactory, settingsStore);
        }
        return instance;
    }

    @Override
    public void onLevelChanged(float newLevel) {
        SessionManager sessionManager = this.getSessionManager();
        // Stored before the fan-out, so getLevel reflects the new value even if a holder throws.
        this.level = newLevel;
        Iterator<ParamHolder> iterator = sessionManager.getHolders().iterator();
        while (iterator.hasNext()) {
            ParamHolder holder = iterator.next();
            holder.getVolumeHandler().setVolume(newLevel);
        }
    }

    @Override
    public void onStateChanged(boolean enabled) {
        if (enabled) {
            PlaybackController.getInstance().start();
        } else {
            PlaybackController.getInstance().suspend();
        }
    }

    public void attach(Context context) {
        // The no-argument Handler binds to the calling thread's Looper, so attach must be called
        // on a thread that has one.
        Handler handler = new Handler();
        SettingsSnapshot settingsSnapshot = this.settingsStore.getSnapshot();
        this.subscription = this.receiverFactory.create(handler, context, settingsSnapshot, this);
    }

    public void resume() {
        ListenerRegistry.getInstance().setListener(this);
        ListenerRegistry.getInstance().start();
        PlaybackController.getInstance().start();
        // subscription is null until attach has run.
        this.subscription.start();
    }

    public void pause() {
        PlaybackController.getInstance().stop();
        ListenerRegistry.getInstance().stop();
        this.subscription.stop();
    }

    public float getLevel() {
        return this.level;
    }

    /**
     * Fetched on first use and then reused for later level changes.
     */
    public final SessionManager getSessionManager() {
        if (this.sessionManager == null) {
            this.sessionManager = SessionManager.getInstance();
        }
        return this.sessionManager;
    }
}
