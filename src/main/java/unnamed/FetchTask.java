/*
 * Defines a fetch job that can report whether it is ready and can be cancelled, along with the
 * callback through which it reports that it started, the data it delivered with its source and
 * keys, or a failure.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface FetchTask {
    boolean isReady();
    void cancel();

    interface FetchCallback {
        void onStarted();
        void onDataReady(Key resultKey, Object data, DataFetcher<?> fetcher, DataSource source,
                         Key attemptedKey);

        void onLoadFailed(Key key, Exception e, DataFetcher<?> dataFetcher,
                          DataSource dataSource);
    }
}
