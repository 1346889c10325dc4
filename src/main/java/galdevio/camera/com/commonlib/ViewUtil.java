/*
 * Small view and settings helpers: they tint images with a color filter and show a
 * permission-denied dialog that leads to the app's system settings pages. The dialog is held in
 * one static field, so only the latest one from gotoSettingDialogNew is tracked, and each new call
 * first dismisses the previous one. The notification settings request falls back to the app
 * details page, and failures are logged or dropped rather than thrown.
 */
package galdevio.camera.com.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import unnamed.ErrorLogger;

public class ViewUtil {
    private static AlertDialog settingDialog;
    /**
     * color is a color resource id resolved through the context; SRC_ATOP tints only the
     * drawable's non-transparent pixels. A null drawable is returned unchanged.
     */
    public static Drawable changeDrawableColor(Context context, Drawable drawable, int color) {
        if(drawable != null){
            drawable.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    public static void changeImageButtonImageColorWithResId(Context context, ImageButton imageButton, int color){
        imageButton.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Unlike the ResId variants, color here must already be a resolved ARGB value.
     */
    public static void changeImageViewImageColor(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void changeImageViewImageColorWithResId(Context context, ImageView imageView, int color){
        imageView.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Clearing the field after dismissing keeps a later call from dismissing the same dialog
     * again.
     */
    public static void dismissSettingDialog() {
        try{
            if(settingDialog != null) {
                settingDialog.dismiss();
                settingDialog = null;
            }
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
        }
    }
    /**
     * Returns the shown dialog, or null if building or showing it throws; the back key cancels it,
     * but touches outside do not.
     */
    public static AlertDialog gotoSettingDialogNew(final Activity context) {
        try{
            dismissSettingDialog();
            AlertDialog.Builder builder =  new AlertDialog.Builder(context);

            builder.setTitle("Permission Denied!").setMessage("Change permissions in your app settings.(Grant access)").setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                        // Closes the dialog before leaving for the settings screen; any error here
                        // is ignored.
                        openSettingDlg(context);
                    } catch (Throwable throwable) {

                    }
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(true);
            settingDialog = builder.create();
            settingDialog.setCancelable(true);
            settingDialog.setCanceledOnTouchOutside(false);
            settingDialog.show();
            return settingDialog;
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
            return null;
        }
    }

    public static void openNotificationDlg(Activity context){
        try{
                // Android 8.0 and later open the app's notification page directly; earlier
                // versions get the app details screen instead, as does any exception here.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    Intent intent = new Intent();
                    intent.setAction( Settings.ACTION_APP_NOTIFICATION_SETTINGS );
                    intent.putExtra( "android.provider.extra.APP_PACKAGE", context.getPackageName() );
                    //for Android O
                    intent.putExtra( Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid );
                    context.startActivity( intent );
                } else
                    openSettingDlg(context);

        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
            openSettingDlg(context);
        }
    }

    public static void openSettingDlg(final Activity context){
        try{
            // Opens this app's details page in system settings by its package URI; exceptions are
            // silently ignored.
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
            localIntent.addCategory("android.intent.category.DEFAULT");
            localIntent.addFlags(268435456);
            context.startActivity(localIntent);
        }catch (Throwable throwable){

        }
    }
}
