/*
 * Exposes a data result both directly and as a Play Services Task that yields it.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
    TaskResult getData();
    Task<TaskResult> getLoadTask();
}
