/*
 * Keeps one shared review manager and a prefetched ReviewInfo in companion state so the review
 * dialog can be shown later. initReviewManager must run first; its asynchronous request fills
 * curReviewInfo, which openReviewDlg needs, and destory clears both.
 */
package galdevio.camera.com.commonlib.google

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import unnamed.ErrorLogger

class ReviewHelpr {

    companion object {

        var curManager: ReviewManager? = null
        var curReviewInfo : ReviewInfo? = null
        /**
         * Clearing both means initReviewManager must run again before a dialog can open.
         */
        public fun destory(){
            if (curReviewInfo != null) {
                curReviewInfo = null
            }

            if (curManager != null) {
                curManager = null
            }
        }

        /**
         * An existing manager is reused, but a new ReviewInfo is requested on every call.
         */
        public fun initReviewManager(activity: Activity) {
            if (curManager == null){
               curManager = ReviewManagerFactory.create(activity)
            }
            //预先更新
            updateReviewInfo()
        }
        /**
         * Returns true once the flow is launched, not when the user finishes; false if no
         * ReviewInfo has arrived yet or launching throws.
         */
        public fun openReviewDlg(activity: Activity): Boolean {
            if (curReviewInfo != null && curManager != null) {
                try {
                    val flow = curManager!!.launchReviewFlow(activity,curReviewInfo!!)
                    flow.addOnCompleteListener { task ->
                        // Nothing to do once the review flow has finished.
                    }
                    return true
                } catch (t: Throwable) {
                    ErrorLogger.log(t)
                }
            }

            return false
        }

        public fun updateReviewInfo(){
          try {
              if (curManager != null) {
                  val request = curManager!!.requestReviewFlow()
                  // The result arrives later; a failed request keeps any earlier ReviewInfo.
                  request.addOnCompleteListener { task ->
                      if (task.isSuccessful) {
                          // We can get the ReviewInfo object
                            curReviewInfo = task.result
                      }
                  }
              }
          }catch (t: Throwable){
              ErrorLogger.log(t)
          }
        }

    }

}
