package unnamed;

import android.os.Build;

/**
 * A set of requirements on the device and current environment.
 */

public final class Constraints {

    /**
     * The default instance of Constraints.
     */
    public static final Constraints DEFAULT = new Builder().build();

    /**
     * Builder class for {@link Constraints}.
     */
    public static final class Builder {
        /**
         * Builder fields start at the same defaults as Constraints. Only the network type has a
         * setter here; the rest are public fields set directly.
         */
        public boolean requiresCharging = false;
        public boolean requiresDeviceIdle = false;
        public NetworkType networkType = NetworkType.NOT_REQUIRED;
        public boolean requiresBatteryNotLow = false;
        public boolean requiresStorageNotLow = false;
        /**
         * Both delays default to -1.
         */
        public long triggerContentUpdateDelay = -1L;
        public long triggerMaxContentDelay = -1L;
        public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

        /**
         * Default Builder.
         */
        public Builder() {
            // Do nothing.
        }

        /**
         * Sets the required network type.
         *
         * @param networkType The required {@link NetworkType}.
         * @return The current {@link Builder}.
         */
        public Builder setRequiredNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(this);
        }
    }

    /**
     * Defaults give no network requirement, delays of -1 and a fresh empty triggers set.
     */
    public NetworkType networkType = NetworkType.NOT_REQUIRED;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    public long triggerContentUpdateDelay = -1;
    public long triggerMaxContentDelay = -1;
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    /**
     * Default instance of {@link Constraints}.
     */
    public Constraints() {
        // Do nothing.
    }

    /**
     * Device idle is kept only on API 23 and up. Content URI triggers and both delays are kept
     * only on API 24 and up. Below those levels these fields keep their defaults (false, an empty
     * triggers set, -1) whatever the builder held.
     */
    public Constraints(Builder builder) {
        requiresCharging = builder.requiresCharging;
        requiresDeviceIdle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && builder.requiresDeviceIdle;
        networkType = builder.networkType;
        requiresBatteryNotLow = builder.requiresBatteryNotLow;
        requiresStorageNotLow = builder.requiresStorageNotLow;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUriTriggers = builder.contentUriTriggers;
            triggerContentUpdateDelay = builder.triggerContentUpdateDelay;
            triggerMaxContentDelay = builder.triggerMaxContentDelay;
        }
    }

    /**
     * Copies everything except the content delays.
     *
     * @param other The other {@link Constraints}.
     */
    public Constraints(Constraints other) {
        // Both delays stay at -1 here even when other has them set, so a copy can compare unequal
        // to its source. The triggers object is shared by reference, so changes through one
        // Constraints show in the other.
        requiresCharging = other.requiresCharging;
        requiresDeviceIdle = other.requiresDeviceIdle;
        networkType = other.networkType;
        requiresBatteryNotLow = other.requiresBatteryNotLow;
        requiresStorageNotLow = other.requiresStorageNotLow;
        contentUriTriggers = other.contentUriTriggers;
    }

    /**
     * @return The content URI triggers.
     */
    public ContentUriTriggers getContentUriTriggers() {
        return contentUriTriggers;
    }

    /**
     * @return The required {@link NetworkType}.
     */
    public NetworkType getRequiredNetworkType() {
        return networkType;
    }

    /**
     * @return The content update delay for registered content URIs.
     */
    public long getTriggerContentUpdateDelay() {
        return triggerContentUpdateDelay;
    }

    /**
     * @return The maximum content delay.
     */
    public long getTriggerMaxContentDelay() {
        return triggerMaxContentDelay;
    }

    /**
     * @return Whether the device must be charging
     */
    public boolean requiresCharging() {
        return requiresCharging;
    }

    /**
     * @return Whether the device must be idle
     */
    public boolean requiresDeviceIdle() {
        return requiresDeviceIdle;
    }

    /**
     * @return Whether the battery state must not be low
     */
    public boolean requiresBatteryNotLow() {
        return requiresBatteryNotLow;
    }

    /**
     * @return Whether the storage state must not be low
     */
    public boolean requiresStorageNotLow() {
        return requiresStorageNotLow;
    }

    /**
     * Sets the {@link ContentUriTriggers} for this {@link Constraints} object.
     *
     * @param contentUriTriggers The content URI triggers.
     */
    public void setContentUriTriggers(ContentUriTriggers contentUriTriggers) {
        this.contentUriTriggers = contentUriTriggers;
    }

    /**
     * @return {@code true} if there are content uri triggers.
     */
    public boolean hasContentUriTriggers() {
        // contentUriTriggers must not be null here, nor in equals and hashCode.
        return contentUriTriggers.size() > 0;
    }

    /**
     * Sets the required {@link NetworkType}.
     *
     * @param networkType The required {@link NetworkType}.
     */
    public void setRequiredNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    /**
     * Sets whether the device battery is required to be charging.
     *
     * @param requiresCharging {@code true} If device is required to be charging.
     */
    public void setRequiresCharging(boolean requiresCharging) {
        this.requiresCharging = requiresCharging;
    }

    /**
     * Sets whether device must be idle.
     *
     * @param requiresDeviceIdle {@code true} If the device is required to be idle.
     */
    public void setRequiresDeviceIdle(boolean requiresDeviceIdle) {
        this.requiresDeviceIdle = requiresDeviceIdle;
    }

    /**
     * Sets whether battery must not be low.
     *
     * @param requiresBatteryNotLow {@code true} If battery must not be low.
     */
    public void setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
        this.requiresBatteryNotLow = requiresBatteryNotLow;
    }

    /**
     * Sets whether storage must not be low.
     *
     * @param requiresStorageNotLow {@code true} If storage must not be low.
     */
    public void setRequiresStorageNotLow(boolean requiresStorageNotLow) {
        this.requiresStorageNotLow = requiresStorageNotLow;
    }

    /**
     * Sets the content update delay for all specified content URIs.
     *
     * @param triggerContentUpdateDelay The content update delay.
     */
    public void setTriggerContentUpdateDelay(long triggerContentUpdateDelay) {
        this.triggerContentUpdateDelay = triggerContentUpdateDelay;
    }

    /**
     * Sets the max content delay.
     *
     * @param triggerMaxContentDelay The maximum content delay for all specified content URIs.
     */
    public void setTriggerMaxContentDelay(long triggerMaxContentDelay) {
        this.triggerMaxContentDelay = triggerMaxContentDelay;
    }

    /**
     * Compares every field, including both delays and the triggers.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Constraints that = (Constraints) o;

        if (requiresCharging != that.requiresCharging)
            return false;
        if (requiresDeviceIdle != that.requiresDeviceIdle)
            return false;
        if (requiresBatteryNotLow != that.requiresBatteryNotLow)
            return false;
        if (requiresStorageNotLow != that.requiresStorageNotLow)
            return false;
        if (triggerContentUpdateDelay != that.triggerContentUpdateDelay)
            return false;
        if (triggerMaxContentDelay != that.triggerMaxContentDelay)
            return false;
        // Network types are enum constants, so identity comparison suffices.
        if (networkType != that.networkType)
            return false;
        return contentUriTriggers.equals(that.contentUriTriggers);
    }

    @Override
    public int hashCode() {
        // networkType must not be null, or this throws.
        int result = networkType.hashCode();
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
        result = 31 * result + (requiresStorageNotLow ? 1 : 0);
        // Folds each 64-bit delay into an int by XORing its high and low halves. For the default
        // -1 both halves are all ones, so each delay adds 0.
        result = 31 * result + (int) (triggerContentUpdateDelay ^ (triggerContentUpdateDelay >>> 32));
        result = 31 * result + (int) (triggerMaxContentDelay ^ (triggerMaxContentDelay >>> 32));
        result = 31 * result + contentUriTriggers.hashCode();
        return result;
    }
}
