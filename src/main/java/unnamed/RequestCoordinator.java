/*
 * Glide request coordination under a shared root, plus request states that mark which outcomes are
 * final.
 */
package unnamed;

import com.bumptech.glide.request.Request;

/**
 * Coordinates {@link Request}s that share a common root coordinator.
 */
public interface RequestCoordinator {
    /**
     * Valid states for individual requests.
     */
    enum RequestState {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);

        /**
         * True only for SUCCESS and FAILED, so paused or cleared requests do not count as
         * complete.
         */
        private final boolean isComplete;

        RequestState(boolean isComplete) {
            this.isComplete = isComplete;
        }

        public boolean isComplete() {
            return isComplete;
        }
    }

    boolean e(Request request);

    boolean f(Request request);

    boolean g(Request request);

    void a(Request request);

    void c(Request request);

    boolean isAnyResourceSet();

    RequestCoordinator getRoot();
}
