/*
 * Small static string helpers; isEmpty and stripExtension accept null, toDisplayName does not.
 */
package unnamed;

/**
 * String helpers the app shares.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** "Roboto_Bold.ttf" gives "Roboto_Bold". */
    public static String stripExtension(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".ttf" whole and leaves names without a dot unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** "roboto_bold-italic" gives "Roboto Bold Italic". */
    public static String toDisplayName(String name) {
        StringBuilder sb = new StringBuilder();
        // Splits on runs of underscores, hyphens and whitespace; a leading separator yields an
        // empty first word, which the next line skips.
        for (String word : name.split("[_\\-\\s]+")) {
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }
}
