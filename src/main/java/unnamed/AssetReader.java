/*
 * Reads an asset file completely as UTF-8 text, returning an empty string on any failure.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file of the app's assets; "" when it is missing.
 */
public class AssetReader {

    public static String readText(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read returns -1. Decoding once at the end keeps intact
            // any multi-byte character split across two chunks.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception gives an empty result, so a missing file and an unreadable one look
            // the same to the caller.
            return "";
        }
    }
}
