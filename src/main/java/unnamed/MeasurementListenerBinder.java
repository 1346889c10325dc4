package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementListenerBinder {

    /**
     * The listener registered with the {@link AppMeasurementSdk}.
     */
    public final MeasurementEventListener measurementListener;

    /**
     * The SDK the listener is registered with.
     */
    public final AppMeasurementSdk measurementSdk;

    /**
     * An event callback.
     */
    public final EventConnector.Listener eventCallback;

    /**
     * Creates a {@link MeasurementEventListener} and registers it with the
     * given {@link AppMeasurementSdk}.
     *
     * @param measurementSdk an app measurement sdk
     * @param eventCallback  the callback that receives the events
     */
    public MeasurementListenerBinder(
            AppMeasurementSdk measurementSdk, EventConnector.Listener eventCallback) {
        this.eventCallback = eventCallback;
        this.measurementSdk = measurementSdk;
        // The listener is built after both fields are set, because it receives this binder and
        // reads the callback back through it.
        measurementListener = new MeasurementEventListener(this);
        // Registration happens inside the constructor, so every instance is already attached to
        // the SDK once it is built.
        measurementSdk.registerOnMeasurementEventListener(measurementListener);
    }

    /**
     * Static accessor for the callback, taking the binder explicitly.
     */
    public static EventConnector.Listener getEventCallback(MeasurementListenerBinder binder) {
        return binder.eventCallback;
    }

}
