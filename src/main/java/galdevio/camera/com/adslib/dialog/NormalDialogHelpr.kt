/*
 * Shows XPopup dialogs: plain confirmation popups, plus a root dialog and an update-log dialog
 * that each appear at most once per preference key. Each method returns true only when it has
 * called show(). The one-time dialogs write their boolean preference flag before showing, so the
 * dialog counts as seen even if showing fails.
 */
package galdevio.camera.com.adslib.dialog

import android.app.Activity
import unnamed.AppUtils
import com.lxj.xpopup.XPopup
import unnamed.ErrorLogger

import galdevio.camera.com.commonlib.AppConstant
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil
import galdevio.camera.com.commonlib.R
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr

class NormalDialogHelpr {
    companion object {
        /**
         * Always returns true; the title and cancel text are empty, and the confirm button uses
         * the R.string.ok_new text.
         */
        fun showNormalSingleSureDlg(activity: Activity, contentstr: String): Boolean {
            XPopup.Builder(activity)
                    .asConfirm("", contentstr, "", activity.getResources().getString(R.string.ok_new), null, null, true)
                    .show()
            return true
        }

        fun showRootNormalDlg(activity: Activity): Boolean {
            try {
                // Remote config gates the dialog: it must be enabled and have non-empty button
                // text, otherwise nothing is stored or shown.
                if (!RemoteConfigHelpr.instance().needShowRooDialog) {
                    return false
                }
                if (RemoteConfigHelpr.instance().rootDialogButtonText == null || RemoteConfigHelpr.instance().rootDialogButtonText.length == 0) {
                    return false
                }
                // The remote rootDialogContent string is itself the preference key, so new content
                // text is shown again even after older text was seen.
                if (NewSharedPreferencesUtil.getBoolean(activity, RemoteConfigHelpr.instance().rootDialogContent, false)) {
                    return false
                }
                // The flag is set before showing, so a failing show still marks the dialog as
                // seen, and the catch then returns false.
                NewSharedPreferencesUtil.setBoolean(activity, RemoteConfigHelpr.instance().rootDialogContent, true)
                XPopup.Builder(activity)
                        .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                        .asCustom(NormalDialogView(activity)).show()
                return true
            } catch (e: Throwable) {
                // Any Throwable from remote config, preferences or the popup is reported, and the
                // method returns false.
                ErrorLogger.report(e)
            }
            return false
        }

        fun showUpdateLogDlg(activity: Activity): Boolean {
            // The key is the version key plus "updatelog", so the log is shown once for each
            // version key.
            val key = AppUtils.versionKey(activity) + "updatelog"
            val isAlreadyShow = NewSharedPreferencesUtil.getBoolean(activity, key, false)
            if (isAlreadyShow) return false
            var str = ""
            // Text priority: non-empty remote log, then a fixed text for either known package,
            // otherwise a generic bug-fix line.
            if ((RemoteConfigHelpr.instance().localUpdateLogStr != null) && (RemoteConfigHelpr.instance().localUpdateLogStr.length > 0))
                str = RemoteConfigHelpr.instance().localUpdateLogStr
            else if (AppUtils.packageName(activity).equals(AppConstant.KODAKFILM_APP))
                str = "- New Feature,New UI.\n- Bug fixed. \n- Add new stickers.\n- Add new filters.\n- Add new backgrounds."
            else if (AppUtils.packageName(activity).equals(AppConstant.FILMCAM_APP))
                str = "- Add random filter off switch in settings.\n- Bug fixed. \n- Switch to the rear camera to take pictures.\n- Fix the date of taking pictures.\n- Edit the photo after taking the photo."
            else
                str = "- Bug fixed."
            NewSharedPreferencesUtil.setBoolean(activity, key, true)
            XPopup.Builder(activity).asConfirm("Update Log", str, "", "I GET IT.", null, null, true).show()
            return true
        }

        /**
         * Same as the String overload, but the message comes from the string resource strId.
         */
        fun showNormalSingleSureDlg(activity: Activity, strId: Int): Boolean {
            XPopup.Builder(activity)
                    .asConfirm("", activity.getResources().getString(strId), "", activity.getResources().getString(R.string.ok_new), null, null, true)
                    .show()
            return true
        }
    }
}
