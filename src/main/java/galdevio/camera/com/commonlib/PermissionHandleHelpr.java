/*
 * Wraps runtime permission requests for camera, media, audio and notifications on top of
 * XXPermissions. Each public request method names its permissions for the given Activity and,
 * except for the notification request, attaches PermissionInterceptor. It then routes the result
 * through reportingDenial to a private handler that passes one boolean to the caller's
 * RequestPermisionListener. reportingDenial must be given the exact number of permissions
 * requested so it can tell a full denial from a partial one.
 */
package galdevio.camera.com.commonlib;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import galdevio.camera.com.commonlib.permission.PermissionInterceptor;

/*
权限请求帮助类
* */
public class PermissionHandleHelpr {

    /**
     * Picks the image-access permission by API level: READ_MEDIA_IMAGES from Android 13 (TIRAMISU)
     * on, WRITE_EXTERNAL_STORAGE below it. It is public, static and not final, so any caller can
     * reassign it.
     */
    public static String ImagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;


    /*
     * 请求相机和存储权限
     * */
    public static void requestCameraAndStorePermission(Activity activity,RequestPermisionListener listener){
        // The count 3 given to reportingDenial must equal the three permission calls below; adding
        // or removing a permission without changing it stops a full denial from reaching the
        // listener.
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.READ_MEDIA_VIDEO)
                .interceptor(new PermissionInterceptor())
                .request(reportingDenial((permissions, allGranted) -> onCameraAndStorePermissionResult(listener, permissions, allGranted), 3));
    }

    /**
     * The callback also hears false when all count requested permissions are denied, as onGranted
     * is then not called.
     */
    private static OnPermissionCallback reportingDenial(OnPermissionCallback callback, int count) {
        return new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                callback.onGranted(permissions, allGranted);
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                // A denial is forwarded, as false, only when the denied list is as long as the
                // request. Example: the camera and storage request uses count 3, so if all three
                // are denied the size is 3 and the listener hears false, but if one is denied the
                // size is 1 and nothing is forwarded from here.
                if (permissions.size() == count) {
                    callback.onGranted(permissions, false);
                }
            }
        };
    }

    /*
     * 相机和存储权限请求回调
     * */
    private static void onCameraAndStorePermissionResult(RequestPermisionListener listener,List<String> permissions, boolean allGranted) {
        // A null listener is accepted and the result is then dropped; only allGranted is passed
        // on, never the permission list.
        if (listener != null){
            listener.permissionRequestSuccess(allGranted);
        }
    }


    /*
     * 请求录像和存储权限
     * */
    public static void requestRecordVideoAndStorePermission(Activity activity,RequestPermisionListener listener){
        // Same flow as the camera request plus RECORD_AUDIO, so the count given to reportingDenial
        // is 4.
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.READ_MEDIA_VIDEO)
                .permission(Manifest.permission.RECORD_AUDIO)
                .interceptor(new PermissionInterceptor())
                .request(reportingDenial((permissions, allGranted) -> onRecordVideoAndStorePermissionResult(listener, permissions, allGranted), 4));
    }

    /*
     * 录像和存储权限请求回调
     * */
    private static void onRecordVideoAndStorePermissionResult(RequestPermisionListener listener,List<String> permissions, boolean allGranted) {
        if (listener != null){
            listener.permissionRequestSuccess(allGranted);
        }
    }


    /*
     * 请求存储权限
     * */
    public static void requestStorePermission(Activity activity,RequestPermisionListener listener){
        // Only the two media-read permissions are requested, hence count 2.
        XXPermissions.with(activity)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.READ_MEDIA_VIDEO)
                .interceptor(new PermissionInterceptor())
                .request(reportingDenial((permissions, allGranted) -> onStorePermissionResult(listener, permissions, allGranted), 2));
    }

    /*
     * 存储权限请求回调
     * */
    private static void onStorePermissionResult(RequestPermisionListener listener,List<String> permissions, boolean allGranted) {
        if (listener != null){
            listener.permissionRequestSuccess(allGranted);
        }
    }


    /*
     * 请求相机权限
     * */
    public static void requestCameraPermission(Activity activity,RequestPermisionListener listener){
        // With a single permission and count 1, any denial is a full denial, so the listener hears
        // false.
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor())
                .request(reportingDenial((permissions, allGranted) -> onCameraPermissionResult(listener, permissions, allGranted), 1));
    }

    /*
     * 相机权限请求回调
     * */
    private static void onCameraPermissionResult(RequestPermisionListener listener,List<String> permissions, boolean allGranted) {
        if (listener != null){
            listener.permissionRequestSuccess(allGranted);
        }
    }


    /*
    * 权限请求状态监听回调
    * */
    public interface  RequestPermisionListener{
        /**
         * Receives true only when every requested permission was granted, and false when all of
         * them were denied.
         */
        void permissionRequestSuccess(boolean requestSuccess);
    }




    /*
     * 请求通知栏权限
     * */
    public static void requestNotifiPermission(Activity activity){
        // Unlike the other requests, this one uses neither PermissionInterceptor nor
        // reportingDenial, and it takes no listener.
        XXPermissions.with(activity)
                .permission(Manifest.permission.POST_NOTIFICATIONS)
                .request((permissions, allGranted) -> onNotifiPermissionResult(permissions, allGranted));
    }
    /*
     * 通知栏权限请求回调
     * */
    private static void onNotifiPermissionResult(List<String> permissions, boolean allGranted){

    }



}
