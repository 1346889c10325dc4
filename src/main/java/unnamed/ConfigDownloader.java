/*
 * Downloads a text file named fileName from the configured server and passes its UTF-8 text to the
 * callback.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;

/**
 * Fetches a named config file over HTTP from the address in the setting SERVER_KEY, on a
 * background thread. With no address set, or on any error, it reports failure.
 */
public class ConfigDownloader {
    public static final String SERVER_KEY = "config_server_url";

    public interface Callback {
        void onResult(boolean success, String result);
    }

    public static void download(Context context, String fileName, Callback callback) {
        String server = NewSharedPreferencesUtil.getStr(context, SERVER_KEY, "");
        if (StringUtil.isEmpty(server)) {
            // With no server set, the callback runs at once on the caller's thread. Otherwise it
            // runs on the new background thread, so callers must switch threads before touching
            // views.
            callback.onResult(false, null);
            return;
        }
        new Thread(() -> {
            String text = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + fileName).openConnection();
                // Any status other than 200 leaves text null, which is reported as failure.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, and the loop stops there.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        text = out.toString("UTF-8");
                    }
                }
                connection.disconnect();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            // Success only means some text was read. An empty body still counts as success and
            // delivers "".
            callback.onResult(text != null, text);
        }).start();
    }
}
