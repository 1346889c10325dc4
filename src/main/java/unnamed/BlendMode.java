/*
 * Lists the blend modes as constants whose lowercase names are the words used in the effect
 * strings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * CGE blend modes; getEnumString() is the word the CGE string uses.
 */
public enum BlendMode {
    MIX, ADD, ADDREV, COLOR, COLORDODGE, DARKEN, HARDLIGHT, LIGHTEN, OVERLAY, SCREEN, SOFTLIGHT, VIVIDLIGHT;

    public String getEnumString() {
        return name().toLowerCase(java.util.Locale.US);
    }

    public String getBlendTypeName() {
        return getEnumString();
    }

    public static ArrayList<BlendMode> getBlendTypeList() {
        // Returns a new modifiable list on every call, in declaration order, so callers may change
        // it freely.
        return new ArrayList<>(Arrays.asList(values()));
    }
}
