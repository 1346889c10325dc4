/*
 * Stores purchase and unlock state for features and filters in shared preferences, builds the
 * billing client configuration, limits how often a purchase dialog is offered, and keeps an
 * in-memory list of lock keys for the locked items now in use. The all-features flags (forced or
 * regular) override every per-item check, so getUnlockStateForever, getUnlockStateHasExptime and
 * hasBuyWithSkuid all return true once either flag is set. Per-SKU data is stored under keys built
 * by appending a suffix such as "price" or "subperiod" to the SKU id. The lock list is one static
 * ArrayList shared by all callers without synchronization, and its last element counts as the most
 * recent lock.
 */
package galdevio.camera.com.commonlib;

import android.app.Activity;
import android.content.Context;

import com.yarolegovich.mp.io.MaterialPreferences;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Sku;

import java.util.ArrayList;

import unnamed.FilterHint;

public class PurchaseHelpr {

    /**
     * Preference key of a boolean that marks all features as bought, separate from the regular
     * flag; hasAllBuy checks it first.
     */
    public static final String ALLFURTURE_PURCHASE_FORCE = "alllock_force";
    /**
     * Serves both as the preference key of the regular all-features flag and as the SKU id that
     * setHasBuyWithSkuid routes to setHasAllBuy; getLockSkuIdList returns it too.
     */
    public static final String ALLFURTURE_PURCHASE = "alllock";
    public static final String THREEDAY_FREE_599YEAR = "threeday_free_599year";


    private static String UNLOCK_FOREVER_RESID = "UNLOCK_FOREVER_RESID";
    /**
     * Prefix for per-filter expiry timestamps; the filter id is appended directly with no
     * separator.
     */
    private static String UNLOCK_RESID_EXPIRATION_DATE = "UNLOCK_RESID_EXPIRATION_DATE";
    /**
     * Keys of the locked items now in use, with the most recent last; static, so every caller in
     * the process shares it.
     */
    private static ArrayList<String> lockstrlist = new ArrayList<String>();

    public static boolean forceHasAllBuy = true;

    /**
     * Stores an absolute expiry in epoch milliseconds: now plus advDaysFree days. The 24L makes
     * the product a long, so large day counts do not overflow int; 3 days adds 259,200,000 ms. A
     * later call replaces the previous expiry and does not extend it. Zero or negative days give
     * an expiry that is already reached, so getUnlockStateHasExptime returns false.
     */
    public static void addResUnlockExpTime(Context context, String filterId, int advDaysFree) {
        NewSharedPreferencesUtil.setLong(context, UNLOCK_RESID_EXPIRATION_DATE + filterId, System.currentTimeMillis() + advDaysFree * 24L * 3600 * 1000);
    }

    /**
     * Records the unlock time under "newlockidfiltertype" plus the id. getUnlockStateForever only
     * tests that the stored value is positive, so the timestamp works as a flag.
     */
    public static void addUnlockStateForever(Context context, String lockid) {
        NewSharedPreferencesUtil.setLong(context, "newlockidfiltertype" + lockid, System.currentTimeMillis());
    }

    /**
     * Returns true when all features are bought; otherwise it returns true only when a positive
     * timestamp was stored for the id. A null id gives false unless everything is bought.
     */
    public static boolean getUnlockStateForever(Context context, String lockid) {
        if (hasAllBuy(context)) return true;

        if (lockid != null) {
            long ttime = NewSharedPreferencesUtil.getLong(context, "newlockidfiltertype" + lockid, 0);
            return ttime > 0;
        }
        return false;
    }

    /**
     * True while the stored expiry lies in the future; a missing entry reads as 0 and so counts as
     * locked. Unlike getUnlockStateForever, a null id has no guard here and is concatenated as
     * "null".
     */
    public static boolean getUnlockStateHasExptime(Context context, String lockid) {
        if (hasAllBuy(context)) return true;

        long ttime = NewSharedPreferencesUtil.getLong(context, UNLOCK_RESID_EXPIRATION_DATE + lockid, 0);
        return System.currentTimeMillis() < ttime;
    }

    /**
     * A null context counts as bought, so callers with no context see everything unlocked. The
     * forced flag is read before the regular one, and either being true gives true.
     */
    public static boolean hasAllBuy(Context context) {
        if (context == null) return true;
        boolean forcebuy = NewSharedPreferencesUtil.getBoolean(context, ALLFURTURE_PURCHASE_FORCE, false);
        if (forcebuy) return true;

        boolean ff = NewSharedPreferencesUtil.getBoolean(context, ALLFURTURE_PURCHASE, false);
        return ff;
    }

    public static void setHasAllBuyForce(Context context, boolean value) {
        NewSharedPreferencesUtil.setBoolean(context, ALLFURTURE_PURCHASE_FORCE, value);
    }

    public static void setHasAllBuy(Context context, boolean value) {
        NewSharedPreferencesUtil.setBoolean(context, ALLFURTURE_PURCHASE, value);
    }



    /**
     * A null or empty SKU id counts as bought. Otherwise the per-SKU boolean stored under the raw
     * id is checked first, then the all-features flags.
     */
    public static boolean hasBuyWithSkuid(Context context, String subskuid) {
        if (subskuid == null || subskuid.equals("")) return true;
        if (NewSharedPreferencesUtil.getBoolean(context, subskuid, false)) return true;
        if (hasAllBuy(context)) return true;
        return false;
    }

    /**
     * Stores the subscription period under skuid + "subperiod" for getSubPeriodWithSkuid to read;
     * subdata must be non-null whenever skuid is non-empty.
     */
    public static void setSubDataWithSkuid(Context context, String skuid, Sku subdata) {
        if (skuid == null || skuid.equals("")) return;

        String subperiod = subdata.subscriptionPeriod;
        NewSharedPreferencesUtil.setStr(context, skuid + "subperiod", subperiod);

        String freetrial = subdata.freeTrialPeriod;
        freetrial = NewSharedPreferencesUtil.getStr(context, skuid + "freetrial", freetrial);
    }

    /**
     * Returns "-" both for an empty id and when no period was stored.
     */
    public static String getSubPeriodWithSkuid(Context context, String subskuid) {
        if (subskuid == null || subskuid.equals("")) return "-";
        return NewSharedPreferencesUtil.getStr(context, subskuid + "subperiod", "-");
    }

    /**
     * Falls back to the fixed trial text when the id is empty or nothing is stored under skuid +
     * "freetrial".
     */
    public static String getSubFreeDayWithSkuid(Context context, String subskuid) {
        if (subskuid == null || subskuid.equals("")) return "FREE TRIAL FOR 3 DAYS";
        return NewSharedPreferencesUtil.getStr(context, subskuid + "freetrial", "FREE TRIAL FOR 3 DAYS");
    }

    /**
     * An empty id yields "-" whatever defstr is; defstr is used only when the id is set but no
     * price was saved under skuid + "price".
     */
    public static String getBuyPriceWithSkuid(Context context, String skuid, String defstr) {
        if (skuid == null || skuid.equals("")) return "-";
        return NewSharedPreferencesUtil.getStr(context, skuid + "price", defstr);
    }

    public static void setBuyPriceWithSkuid(Context context, String skuid, String pricestr) {
        if (skuid == null || skuid.equals("")) return;
        NewSharedPreferencesUtil.setStr(context, skuid + "price", pricestr);
    }

    /**
     * The all-features SKU, matched ignoring case, goes to the all-features flag so hasAllBuy sees
     * it. Any other id stores a boolean under the id itself, which hasBuyWithSkuid reads.
     */
    public static void setHasBuyWithSkuid(Context context, String skuid, boolean value) {
        if (skuid == null || skuid.equals("")) return;
        if (skuid.equalsIgnoreCase(ALLFURTURE_PURCHASE)) {
            setHasAllBuy(context, value);
            return;
        }
        NewSharedPreferencesUtil.setBoolean(context, skuid, value);
    }

    /**
     * The all-features price uses its own fixed key, apart from the skuid + "price" scheme.
     */
    public static String allBuyPrice(Context context, String def) {
        return NewSharedPreferencesUtil.getStr(context, "alllockprice", def);
    }

    public static void setAllBuyPrice(Context context, String value) {
        NewSharedPreferencesUtil.setStr(context, "alllockprice", value);
    }

    /**
     * Creates a new Billing on every call. The anonymous configuration picks a key string by
     * comparing the app package name, ignoring case, against the package constants in order; the
     * first match wins.
     */
    public static Billing getBilling(Context context) {
        return new Billing(context, new Billing.DefaultConfiguration() {
            @Override
            public String getPublicKey() {
                if (context.getPackageName().equalsIgnoreCase(AppConstant.GALDEVIO_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsPvUQQp3RHqDXkeYbyW6HFa6hoPGAkOzivdcRusANFy0qmvX5YvLm3DEDsxs3fqYNhDCsI4sfBYSv81Zeo3vnZMXq+3KBJEsiSae1afbstBKWf4Rr0joxJ4KZ+8y1NPRnJtZPNg0ti/uY4IoAGowHbqRnHM2KADW8zul/fEdDZtD22qDkO15/Ep7eMZbCdu2uSQOKjIRVboN++naEOohAgfrGPSgaTtTTAOxVp6GQ36diPHn3stC+MmbAWxLVExZys5MqCUkaIxfiFMu0ovTYxPjryb39aXJXrLKsBxKEpJJPJl74AQUT7KqWA6IrPDehYlMcvsK5oySXRcQF5K5nwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.LOMOPALA_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzGGofAPyEBVgf2QzEpnftJIkvFHSvgDKXXIHUR39q7uMujwenMil/PXsRX0pQFk8PI0Z3dDD09PCg6bbqi3gkpAs5gut7320EfusgiKCtaMCSPpgPpAbkLqpNVoymv2gYv1d1TrbtVSnp0aE4ubmUIANnQUygnAG4ZFr7Ooywti/seDK7zM6qSkTUWsYbPioPU2YF8k7ehIOSA4JPsmms3Khi30zuNv6DImEZeO0j0FAeGJ9NYi7PgoNW/yt7QGlDrEYPeKGQXdR3f15MDNfLQ7vm80pQO0R0VTgXQhnE62sFIkpaxuwfemBDtWnh1nOjk49UUEcH5420giEIMggXQIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.PINKANALOG_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtIQkk57aGL9CMP58pnRUm8D/8jKZ8mrMOZUASXbwe2MBK8iIMLr/fFpareXwp7686jiXVl7s1RXGhpVmcZM5pkXY8GFI7iF17h50O1r6N/kIkYxy0Jns6beWU/uM9zm44wmR2vMSa9He5ttdkb5VBJHu6suRwrMVlZxeZsmuJ5IbKR1k0l9GJ8RxXrxl1KUJctZs+r5ZIJKE3ucIqwRuIJV61TvZvcj35xRdCvsEE7Scmpe21ZPN87gyUOlZB5zXPm6U7bfmBvksNL1OupsxxUA4a4sUEh8VB6O2uuf7cPz7250zBpubNyN/mRgXlEtaWfo8YEHH+FmJDMmasiLqPQIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.PARISANALOG_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtKAXGi2tNxolVEUJHhYjYBXMDPHqGuzEoaKwUTQBjxiKjwks/y2AN0TSEEuWVVDUfN6myycd03/CHJjiqbelQaeSWMg0r68ydUHWe7BWWvnQDuXPdW6O+zPpYBFnF4NeqYAkAlbyWEFVXuovfiaKnhPPvD68JqFKspv8bxP/VH2K10YJMZDHMmTCpMzrcbZco0ToGJF8nDcgeXKr3WwV+PpAZoV42O7PkQLIImMi/ik4Bx6LRZHrDS0gR2ez3hYCE3ZZYE8U1DHVFAFpPzoZJuwu4aMsN8UXk+COtUEcPqOzaeEpsoiujaXtjEuz63BZ2kRUf4ovpDec9xjudtBOnwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.GREENANALOG_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgMDkP9UPU9N3jblmRS4VFvk3GxPWVCAams3zydbmqu8lxEcbnPtLJDXQjX/LFXtQcRQQKeJFM8COJe1GDseK40EXqEhpWHNPS+wtUpI7irltvtoOvSSKTqC+eC7CQO4y9daiVI7oZrQUhA1cbk3MRCEt8WP+QMuB3Yw1Ol1oVVqrlMQru+zN/RkKE2+5uRYyP8RThv7BNxdIu9KIP5jZPnzdOBq27dLGoGLP4mCXVhKXZyuaRSOwEWnLsqYg3qmykAWa7f2OgXs6QHL0/iLM8iCSfPwgoSjsjbqvWp2xVEKrl96CvHaJJj1Bw4OV39zFpZOTX75AqnKVfLoEVFAaFwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.NINERIGHT_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAk5w2hrDSLKCA1qPXEHAY0Gj0+Kw/F4Pq6Wyiv/jPqWln2jh5WRxJ5ic7wB24GV3ZYM+ODMT24jB+reHz6xNPrJF5jSHoPUo+F+XB3EU++ytYgFQKaPJ85qV6HUiC6qJMgQSvXMuK/TGsujY9pfizw+TAnD89ETto8pCACaA4J6YJUNZ2wMqVqiFMa7l+nWYcX9n6/cnYZqWnhKGxW8uxP+7DE8Si3v7eu92HMWpU01w86X1zuhNcIKNOelFWKcccd5juG2JHJ1EWYOxOJDHkS4xWCQukbWKekOslJVdvGBzVXRy5TabISNceSwh5ovmgHZ4HaH4svyBvdwvY3mqlPwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.PHOTOGRAGH_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiN6x1hLGpKgvKRvAipy8bN+8g4wAZUsSQiIFd+mulmDfnXZgLvy4NrN/8dIT4WBryVB2QBqOT1KrrjvvcQV7bP69u/gEug3ZpzC0o6H7IuIZ3cwW7uU5u3D6DwsyOMBjfFH652dpzXA+F+qvXA2KoUrID5GPzda4aVAYIYcqxkX0uXNTyzGFOD5ZUkowo4wxSnhUg/c5HapuBTv0w3U+CCa6DWiFsv79WI8bwSPvHUHm8PJPsUjUE2JVEjvyeilWnGYwi+pQGkWMV+T4FLnY3Af3baj7SBRXoiWRzTOoaiaX6j3GmEESt3IyJnMtYUA93kWeKjMpoQ8ovQ8trW+6qwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.POLOIMAGE_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtLNSyy52+UkREV/8qZDRaW1AQzkufDZleaGdopuiZKBGTSU/REMmCA8jypIohsdGnvjY1dUITevwo949IeAktOCu3ngORKkid+siLHCgZ7omY9hvEyotWYFBnMSsfyZWy6NaZAvDin2ArDb4et4epNTLqmLPrRKFD0eFxyvmTTmstmuzt2Yx+uPZfegw1VHe0UWimQqdDLW8KA+LlSNf5LKzQla5zlduGQ2jpIKHEm8akiri/7wGZl37y9Fy3vXnug2CKqMMeB+htoZRUaEtUiMXO8EAw+/eIiNNkJFgur8yxRToU4uaakJ94xf6sAyGrlxBmEElicTFrzq0/ed9YwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.NEWYORK_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAt3lLvtiDVGEQuAh1vDvpHC1aSTAoXe4uLCaNX85oqENlyHnD2njFN9asL8DTWgiXaTlUPD+xFn++Fax34tbZGY7/Lnb3K4ov9A1SS/Rw/EIfPEHarNI8BWVGtSyQfTAHv0Qqq/1lfU+v6WhPZHy4+KVocJfPZc9nKvdUEnjBB5vJNFXqRnsoiEFWTmGRdmA5UUd2vE0zxPNpO4WyFe+Ak++ktTgtbah2ZTH2rrW37X2SRP+WXOQFuKz/ign9ZVfOvMzkdegtZfCtCtdLLpyI5KPc18NDNhac/BFDW4/E6yej6D8/ikvRWKLPiv7ZJ/ayrynDv+EWkVWz1D+5bD+RJwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.KODAKFILM_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyP2H3/t/jJsPybDR/XSpUr7C0rHoWw3+j+J8Gl0GoJuqFZqawzs8YBzcwCgGOKkotqvEJyyFmv3B01YvbJL9KOdpijX24tWkvs1PbwN8EPqr2sb8vvhs4gI1NMidjDiJZBnV+0+icy1i30A3YcLBYSmXhQauq+uDkxGKfoOMpZIjtAkOL4uhVhfULdKiQ5DpkTa0cLL5iiHa3uMDFDjx9V0WuqdwCmhCOapjCPKtBAsP/uAsf+ow9gw6KBgxLrGyf/xaBTCFDGxDtr5mQMspVDZamrfa0MRqlhqWgKWHWVa+Z1/NpYDxcZKpFORqb7eWXlJ/jm5k0apqNuiysWBg2QIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.MOJIFILM_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjataOh74v8lTMy0dKbxYja3y1lG2Zc330BDljCikYcHH6krxBbysT2aBaDzudyS6kmO+YGcLPjsmS/X0OWPYEevZDtf6p4w4MtcHvI9GQwMJgvn91usTUwi0YIIL9k/ZOXwERwU39ju4BsLrmSxXZbZA9qlsi6kKptczLGrRz32pwBdrQFvcfWeJLQUkMs4W8cFUMa13Y9DMzyZUs7Xhc+CEP5/ai91toVKWYYvxYJnN8WzNjI6HewLfozWMd8w5GNLbCPkEny8g4yLrjwumKacGse6zNzwLcs99ZyPFtJXv9DAjrVzwVYVKEnP3sxkTDSSiIO9BOAu5GhJqBurLcQIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.FILMCAM_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzJ/20H3cDo/eccCL9KS/aWN/Y/bRf8ZLnUagFvLk9PDABk/qaThJ2JXXq3lt2Y/3YJkDnvkBaC7a4QfJX6AhXswO3EFYOEAtfnKVXulcTymjlJcGMxaXjQ/itHVDoVJ2k3pZcdKomkkKr4CCstHlHRaKlOkyqi5PrnGGBrCceyAUUu81ZVHWKHmMoaPM5Ha3yHxNfQbanSnKWk1W1IZv3oa5xC7ksd5n4/ce53B1di6VdLJE2zrlHhNtGxWhor9dTT7W06hHN3E9QeIhFimcKbmURyfD2vNtXc09WLyTpTUplOgT/1VGVm1KqC7ihJkmgeOQknqjf/iPdfSJoPqhfQIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.COLORCAM_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoDzW+TMHNtHyJtjbJp7HG6pFb3moyUq1PU0YRgFYoeDlNu+9EK2j1zmXOhOFgGIb5wGa6YmgOJliGpNqqrD288qhtx8sP/sIHhKs6Fr0hRSBD5z1TvfP7aLwDf1lEekHw1kLCnTKUERZXAuYSwP41Y9W+z04AUlPxJIVMedWZ7+E2Q1dgbymdWurNKLGBs58FxGXk2Mufu1g11FbQH0g+nYhxvi91OpvZfyQfo4Ab4XfWN/JvduHAdzhbZhzATb/368IUZ9g8a/tgjHYgiVSRlQoHsJN1+MMR8Yme2qhevocqfr8OYrcNoe3Y1MUvLDLHgk7ddoLkbzrpiIsmhc7HQIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.COFFEECAM_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoXF6ifG08aTGkl1GrStQfH6ZI3e/Fc4c8+p+JGqhf1/Bd0PIsPKSjlHDheMdxugP0jehmcC7ThFTDfRDa34fosVoNRsTaijgWFbztvrGyLAdzuM4PZJSgwqhyiOaM3mSh7zJqjC85SHmmCIuTo/T3OdZD9zKlRPzntqkttEuYTsZ15OMi094Y4cAC5VTYU9QNJ4LP75wt01bDHlG2Q3jSvfAa+5tl8gBbzOCgGAs8cqpwPXmyOgZktNhHrqvwe0Im+wDYqlvf4dnruzQ25fZqA+xFZt27dglxCVv80YQ0polS+zDMWOtWdewytk97xhlyWrA6noXa6UGysg0+p35OQIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.PICLAYOUT_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1s0Z7CkAnJPz/3h+YSiWYx+MIsVaiO31ZsCBLh9SlUbJYV1uwnk45kGxDw46N3wpQALxnFVWst8wlv3ARuTd8JzEww7W98LyGcgUdcziRFzhVah64VBp8/d+AXz3ucFX3mccVmoZtXLlIeOtPORROpzXwOPQYa7FyExG8tQVl7DrrGIxu/VfKXfN9ifP4u1AFG8hebuDqyHT8nT/H+XdCP/VYIqQdKxCnSKpi0355KavNSmBnZe3W1rN+QiUukgM6eUjWW9pT3aCMzvBnli9OpdMc1OSZIO+W+BKhdtKv1g1ZDvwGJevvNV/noNg/NPEAC73jpSVi5jPooxl9pMKiwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.GLITCHCAM_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp/qr51OMJ2y0sirOvnw7ZvdTV8yRbkqEyzOp3ZoTrFdrKCg6+ov1xjAZMP4oqMTwAwFJYSZvkvdqIEpR0uBUYhGRlSymZbcB6063GlCI7KHDac89jmr3xMKhYKoxR+GrlEGlC68XWOwnXiF9+JTKDdAenrvaeEBjVAnWFJfU4cMN+2ZxqfYfOqvSivb6VplWuCs56pclZxRqRHAxblxfgTTkK4VC07IMNCCG/NcW2TNEbW30Z6/t7qWBRskh8ApfNUkd9oRzsicwCwMiN18/mYS//CTvCIsvxJ5T9NAzNhE+PuxTmoqYejNBP4tgconoZxmUmO8OOYWgYXD0l0qo0QIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.COFFEE_NORMAL_QMCAM_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnRoqezsdIfn7OyLVEGXvbz5a1fJYDBxSviCHDhM2CP/T9P98jIa0pACJwWHOpv6Ltas7VHi4vF6On7ElsbDbx+Yt1vVrWw16mZWE5f0IFm2HLu15YSDMFY8LOfH+7MYO0jpEDW4C3WePaj+1fGMBbFm0LCvV8YCmllS4wH/77+Dmty75nezjnFfCNedMfMsLXYpS7/6SE9kUTXpBJoZ/ryEyG07+3BMskbPm/bf01rHeAwjJvuKdxQjRVWnDKsNb0XB+2Hkbi0Y3RrZvajcdkeEQetNhM9VFwA5W2V2Zzqnvil+7MfOgcNBtjLJBR6NBWF/GdCkcajxw42Y2AWAlnQIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase("org.wysaid.cgedemo")) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnRoqezsdIfn7OyLVEGXvbz5a1fJYDBxSviCHDhM2CP/T9P98jIa0pACJwWHOpv6Ltas7VHi4vF6On7ElsbDbx+Yt1vVrWw16mZWE5f0IFm2HLu15YSDMFY8LOfH+7MYO0jpEDW4C3WePaj+1fGMBbFm0LCvV8YCmllS4wH/77+Dmty75nezjnFfCNedMfMsLXYpS7/6SE9kUTXpBJoZ/ryEyG07+3BMskbPm/bf01rHeAwjJvuKdxQjRVWnDKsNb0XB+2Hkbi0Y3RrZvajcdkeEQetNhM9VFwA5W2V2Zzqnvil+7MfOgcNBtjLJBR6NBWF/GdCkcajxw42Y2AWAlnQIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.NIGHTEIGHTCAM)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArhKLplL+L5W0VNt2D0llnnhZ8aWwAv7S8tzrFeMAXg8f63u+eLDOwJYiwuHDrF/fE6UWZTbUu5lkOXidtjK/YoefKytHS0uNRJwpPlwL/FpliicboJlTXCi13hR8K8q6AVrgQPmBcwpQ4PQNwqArTJtaamDnSE/EsqApBy9mZ1F4IUms/tLyTG9D+gUY/PjHtchnHf8EJMZDVfZXG8vVDZJk40+ikHp8RylUH0M4U6rfZu5w9VjGti2/BLEBdfmLui7G73jBIvar6pkpZEpu+xKn0hJ1THBw2cY++4JjLZYRnv+Iuet69nBx4dvOj1m1oMji40rvLvrUoyH1GGmvgwIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.HUJI_COLLAGE_MAKER)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsPdn1xtjQmQUX8jzFIjku25mGCLdBEiLYtNBtkPrExFGtfIH1OT0OtKwmtdpGgBxiBGr0RDb6ERQMYn9x2H7kcBEwl2CSs8i1SkznBv9Wo0bDFHd30MGtOYEWhDgwUInjqyqfiakzEktXFfaZbO/p6yHVAOQ83HKpI3/hzAuFoE4zLEWspcuMh8aZeJD4qpo+v+zOn/d8naIR8zkw5qa573Rlp84+QgtMh7A5EbpC4Qpk5hIO/dWH36ogUmXzCFI/CKJfHVypObhqDa7jfi8Hsyn7nCkLKj+1TznSAb6AtFohndH2QnJ18fwE8h+cOz3uLDyG/lpgFySRrgYc75i4wIDAQAB";
                } else if (context.getPackageName().equalsIgnoreCase(AppConstant.AUTOBACKGROUND_APP)) {
                    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiclILxvB/B9z/9kPuUfwyEY1uiROK7MPxTHoqCRzlqAS4v+0On4VgsymcJC6JxVuEaPuPxpk3IOMMcmAKMzhiFJJbFRW2aHq+vtBufLyXyM17v3Z12LlBhr5VN09Hw3F8k6kAMqqqP9uBlEdw+37gkLrd/Ukcxg2Ahhn5Vnh0vzEmCI+HTn3G/oxLsava7GSsqS0C4LdhuCerPZNiHw9+NNtYPXKY3FFphX0/gS8F/c9qSHuk36K4stFZvaZi7q0QSzTbTRwEjSpX3kpdMXEeKxFaZXZpDu6ws2YOBcYIfSV7WgeeTqqEkXzVMKlyrOJayE70bxprMaM2N5r9IjjHwIDAQAB";
                }
                // A package name that matches none of the branches gets this fixed string.
                return "N";
            }
        });
    }

    /**
     * Raises the threshold by 5 each time the dialog is offered, so from the default of 1 it goes
     * to 6, 11, 16 and so on.
     */
    public static void addMaxOpenAppNumForPurchase(Context context) {
        int maxnum = getMaxOpenAppNumForPurchase(context) + 5;
        MaterialPreferences.getStorageModule(context).saveInt("MaxOpenAppNumForPurchase", maxnum);
    }

    public static int getMaxOpenAppNumForPurchase(Context context) {
        // The default of 1 applies until a value is saved.
        return MaterialPreferences.getStorageModule(context).getInt("MaxOpenAppNumForPurchase", 1);
    }

    /**
     * Counts app openings since the dialog was last offered; the read, increment and write are
     * separate steps and not atomic.
     */
    public static void addOpenAppNumForPurchase(Context context) {
        int num = getOpenAppNumForPurchase(context) + 1;
        MaterialPreferences.getStorageModule(context).saveInt("OpenAppNumForPurchase", num);
    }


    public static int getOpenAppNumForPurchase(Context context) {
        return MaterialPreferences.getStorageModule(context).getInt("OpenAppNumForPurchase", 0);
    }

    /**
     * Resets the opening counter so the next cycle counts up from zero toward the raised
     * threshold.
     */
    public static void clearOpenAppNumForPurchase(Context context) {
        MaterialPreferences.getStorageModule(context).saveInt("OpenAppNumForPurchase", 0);
    }

    /**
     * Decides whether to offer the purchase dialog and updates the counters as a side effect, so
     * call it once per opening. From fresh storage: count 0 is below max 1, so count becomes 1 and
     * it returns false. On the next call 1 ≥ 1, so max becomes 6, count resets to 0 and it returns
     * true. Six falses (counts 0 to 5) then follow before the next true. Once all is bought it
     * always returns false and leaves the counters untouched.
     */
    public static boolean canOpenPurchaseDlg(Activity ac) {
        boolean buy = hasAllBuy(ac);
        if (buy) return false;
        int openapptime = getOpenAppNumForPurchase(ac);
        int max = getMaxOpenAppNumForPurchase(ac);
        if (openapptime < max) {
            addOpenAppNumForPurchase(ac);
            return false;
        } else {
            addMaxOpenAppNumForPurchase(ac);
            clearOpenAppNumForPurchase(ac);
            return true;
        }
    }

    /**
     * Drops every entry whose text contains "Sticker", case-sensitive. Walking backwards keeps the
     * remaining indices valid while removing; any Throwable is swallowed.
     */
    public static void removeAlllLockStickerStrList() {
        try {
            checkLockstrListSize();

            for (int i = lockstrlist.size() - 1; i >= 0; i--) {
                if (lockstrlist.get(i).contains("Sticker")) {
                    lockstrlist.remove(i);
                }
            }

        } catch (Throwable e) {

        }
    }

    /**
     * Removes the first match found from the end, ignoring case, then appends the key if toadd is
     * set. Re-adding an existing key therefore makes it the latest, and toadd false only removes
     * it. Only one matching entry is removed per call.
     */
    public static void addLockStrList(String lockStr, boolean toadd) {
        try {
            checkLockstrListSize();
            for (int i = lockstrlist.size() - 1; i >= 0; i--) {
                if (lockstrlist.get(i).equalsIgnoreCase(lockStr)) {
                    lockstrlist.remove(i);
                    break;
                }
            }
            if (toadd) {
                lockstrlist.add(lockStr);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Recreates the list when it is null so the other list methods can index it without a null
     * check.
     */
    public static void checkLockstrListSize() {
        if (lockstrlist == null) {
            lockstrlist = new ArrayList<String>();
        }
    }

    /**
     * Empties the shared list, which unlocks the current filter as far as needLockCurrentFilter is
     * concerned.
     */
    public static void clearLockstrList() {
        if (lockstrlist != null) {
            lockstrlist.clear();
        }
    }

    /**
     * Returns the field itself, so changes a caller makes to the returned list change the lock
     * state directly.
     */
    public static ArrayList<String> getAllLockList() {
        return lockstrlist;
    }

    /**
     * True when at least one lock key is held; false if anything throws.
     */
    public static boolean needLockCurrentFilter() {
        boolean lock = false;

        try {
            checkLockstrListSize();
            if (lockstrlist.size() > 0) lock = true;

        } catch (Throwable e) {

        }

        return lock;
    }

    /**
     * Returns the most recently added key, or "" when the list is empty.
     */
    public static String getNearStrList() {
        String str = "";

        try {
            checkLockstrListSize();

            if (needLockCurrentFilter()) {
                str = lockstrlist.get(lockstrlist.size() - 1);
            }

        } catch (Throwable e) {

        }

        return str;
    }

    /**
     * Builds a fresh list on every call that holds only the all-features SKU id.
     */
    public static ArrayList<String> getLockSkuIdList() {
        ArrayList<String> datalist = new ArrayList<>();
        datalist.add(PurchaseHelpr.ALLFURTURE_PURCHASE);

        return datalist;
    }

    /**
     * Uses the same move-to-end logic as the String overload, keyed by filterHint.getUnlockKey().
     * A null filterHint throws inside the try and is swallowed, which leaves the list unchanged.
     */
    public static void addLockStrList(FilterHint filterHint, boolean toadd) {
        try {
            checkLockstrListSize();

            String lockStr = filterHint.getUnlockKey();

            for (int i = lockstrlist.size() - 1; i >= 0; i--) {
                if (lockstrlist.get(i).equalsIgnoreCase(lockStr)) {
                    lockstrlist.remove(i);
                    break;
                }
            }

            if (toadd) {
                lockstrlist.add(lockStr);
            }
        } catch (Throwable e) {

        }
    }
}
