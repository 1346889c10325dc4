/*
 * True only when the default locale's language code is exactly zh, whatever the region.
 */
package unnamed;

import java.util.Locale;

/** The device language. */
public class LanguageUtil {

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
