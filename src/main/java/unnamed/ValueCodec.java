/*
 * Offers static decode methods, each of which hands its arguments unchanged to Lookup or
 * LookupHelper and returns the result. The class itself does no checking, caching or conversion.
 */
package unnamed;

public final class ValueCodec {

    public static final int getBaseValue() {
        return Lookup.baseValue();
    }

    /**
     * The default and bounds are passed through as they are; nothing here compares them.
     */
    public static final int decodeInt(String key, int defaultValue, int minValue, int maxValue) {
        return LookupHelper.decodeInt(key, defaultValue, minValue, maxValue);
    }

    public static final long decodeLong(String key, long defaultValue, long minValue, long maxValue) {
        return LookupHelper.decodeLong(key, defaultValue, minValue, maxValue);
    }

    public static final String decodeString(String key) {
        return Lookup.lookupString(key);
    }

    public static final boolean decodeBoolean(String key, boolean defaultValue) {
        return LookupHelper.decodeBoolean(key, defaultValue);
    }

    /**
     * The WithArgs variants also forward mask and marker, and neither value is read in this class.
     */
    public static int decodeIntWithArgs(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return LookupHelper.decodeIntWithArgs(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static long decodeLongWithArgs(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return LookupHelper.decodeLongWithArgs(key, defaultValue, minValue, maxValue, mask, marker);
    }
}
