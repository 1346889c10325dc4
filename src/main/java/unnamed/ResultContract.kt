package unnamed

import android.content.Context
import android.content.Intent

abstract class ResultContract<I, O> {

    /**
     * Returns a result that is available without starting an Activity,
     * or null when the Activity has to be started.
     */
    public open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }


    /**
     * An Intent that can be used to start an Activity for result
     * @param context Context to be used to create this Intent
     * @param input Input parameters required for the execution of the operation.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * The wrapper lets a null O be told apart from "no synchronous result".
     */
    public class SynchronousResult<T>(public val value: T)


    /**
     * @param resultCode A result code, usually RESULT_CANCELED, RESULT_OK or a custom value from Activity
     * @param intent An Intent containing the result
     * @return A parsed value of the result
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
