/*
 * Permission interceptor that keeps the library's default handling of a denial. When the denial is
 * marked do-not-ask-again, it also opens the settings dialog through ViewUtil.
 */
package galdevio.camera.com.commonlib.permission;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

import galdevio.camera.com.commonlib.ViewUtil;

/**
 * On a permanent denial, offers the way to the app's settings.
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                        List<String> deniedPermissions, boolean doNotAskAgain,
                                        OnPermissionCallback callback) {
        // The default handling runs before the settings dialog is shown.
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, doNotAskAgain, callback);
        if (doNotAskAgain) {
            ViewUtil.gotoSettingDialogNew(activity);
        }
    }
}
