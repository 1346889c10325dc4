/*
 * Lets the user pick one to nine photos for a collage and passes them to the next screen. The
 * parent picker keeps the selection. This subclass caps it at nine, keeps the title count in step
 * after each tap or delete, and on done turns the selected uris into strings. The static
 * targetActivityClass, set by the caller before launch, chooses the route. The free-style editor
 * gets one photo as a bitmap or several as shared paths, and any other class gets shared paths.
 * With no target, the default compose screen is started for a result, and its return shows a
 * screen ad.
 */
package com.zaltevan.activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorsatec.photoselector.activity.PhotoActionBarView;
import com.lorsatec.photoselector.activity.PhotoSelectorActivity;

import java.util.ArrayList;

import com.camerafilter.parisanalog.R;
import unnamed.ErrorLogger;
import unnamed.Item;
import unnamed.SharedData;

import galdevio.camera.com.adslib.screenad.ScreenAdDialogHelpr;
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr;
import galdevio.camera.com.commonlib.RoundBmpUtil;
import galdevio.camera.com.commonlib.SystemBar;
import galdevio.camera.com.commonlib.util.BaseConstant;

public class ComposeCollagePhotoSelectorActivity_Normal extends PhotoSelectorActivity
{

    /**
     * Request code for the default compose screen; onActivityResult matches it to show the screen
     * ad when that screen returns.
     */
    public static int collageRequestCode=2302;

    /**
     * Static, so it outlives any one instance. It is reset to null in onDestroy, except across a
     * configuration change, so callers must set it before each launch.
     */
    public static Class<?> targetActivityClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar styling is wrapped so a failure there is only reported and the picker still opens.
        try {
            SystemBar.setNavigationBarColor(this,this.getResources().getColor(R.color.bottom_color1));
            SystemBar.setStatusBarColor(this,this.getResources().getColor(R.color.bottom_color1));
            SystemBar.setStatusBarDarkFont(this, this.getResources().getBoolean(R.bool.is_status_bar_black_font));
        }catch (Throwable ex){
            ErrorLogger.report(ex);
        }
        // Replaces the parent's check-mark and theme colours with this app's resources.
        super.checkedColor = this.getResources().getColor(R.color.com_enpr_use_check_color);
        super.themeColor = this.getResources().getColor(R.color.shop_color_red2);

        PhotoActionBarView actionBarView = (PhotoActionBarView)this.findViewById(R.id.cp_action_bar_id);
        // Title is the exp_num_y text with %s replaced by the limit 9, followed by the current
        // count in parentheses; with 3 photos selected it ends in "(3)". The same expression is
        // rebuilt after every tap and delete.
        this.setTitleText(this.getResources().getString(R.string.exp_num_y).replace("%s",String.valueOf(9))+"("+this.getSelectedUris().size()+")");
        // Limits are 1 to 9; onSelectDone checks the lower one again before going on.
        this.setMaxSelectCount(9);
        this.setMinSelectCount(1);
        this.setMinSelectTip(this.getResources().getString(R.string.com_enpr_cannot_next_msg));
        ViewGroup bannerContainer= findViewById(R.id.my_screen_ad_container);
        // A banner goes into the layout's ad container while a full-screen ad starts loading for
        // later display.
        createBannerAd(bannerContainer);
        ScreenPureAdHelpr.instance().startLoadAd(this);
    }

    @Override
    public void onItemClicked(String filePath, Item item) {
        // The parent updates the selection first, so the count built below includes this tap.
        super.onItemClicked(filePath, item);
        this.setTitleText(this.getResources().getString(R.string.exp_num_y).replace("%s",String.valueOf(9))+"("+this.getSelectedUris().size()+")");
    }

    @Override
    public void onSelectedItemDelete(Object data) {
        // data is the position in selectedItems boxed as an Integer; any other type fails the
        // cast.
        int position = (Integer)data;
        // Positions at or past the end are only logged, leaving the selection and the title
        // unchanged.
        if(position<super.selectedItems.size()) {
            Item item = super.selectedItems.get(position);
            // The count stored on the item is lowered before it leaves the list, keeping the item
            // in step with the selection.
            item.setSelectedCount(item.getSelectedCount() - 1);
            super.selectedItems.remove(position);
            this.setTitleText(this.getResources().getString(R.string.exp_num_y).replace("%s",String.valueOf(9))+"("+this.getSelectedUris().size()+")");
        }else{
            Log.v("photo selected ","delete failed");
        }
    }

    @Override
    public void onSelectDone() {
        super.onSelectDone();
        // With the minimum of 1, this branch is taken only when nothing is selected.
        if(this.selectedItems.size()<this.getMinSelectCount()){

            Toast.makeText(this,this.getResources().getString(R.string.com_enpr_cannot_next_msg),Toast.LENGTH_SHORT).show();
        }else{
            ArrayList<Uri> uriList=getSelectedUris();
            // Uris become strings because the next screens receive plain path lists.
            ArrayList<String> pathList = new ArrayList<String>(uriList.size());
            for (int i=0;i<uriList.size();i++){
                pathList.add(uriList.get(i).toString());
            }
            // Free-style with one photo loads it asynchronously as a bitmap and opens the
            // single-photo editor from the callback; with two or more it goes the same way as any
            // other target.
            if(targetActivityClass==CollageComposeFreeStyleActitivy.class){
                if(pathList.size()==1){
                    RoundBmpUtil.getBmpFromUriNewAsync(pathList.get(0),this,(b)->launchSingleCollage(b));
                }
                else{
                    // Paths travel through SharedData rather than intent extras, so the target
                    // reads them from there.
                    SharedData.selectedPaths=pathList;
                    Intent intent = new Intent(this, targetActivityClass);
                    startActivity(intent);
                }
            }
            else if(targetActivityClass!=null) {
                SharedData.selectedPaths=pathList;
                Intent intent = new Intent(this, targetActivityClass);
                startActivity(intent);
            }else{
                // With no target set, the paths go in the intent and the screen is started for a
                // result so its return can show the screen ad.
                Intent intent = CollageComposeActitivy.createIntent(this,null,pathList);
                startActivityForResult(intent,collageRequestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==collageRequestCode){
            // Shown on each return from the compose screen, whatever the result code.
            ScreenAdDialogHelpr.alwayShowScreenAdInShare(this);
        }
    }

    /**
     * Empty and final, so subclasses cannot hook resume here; onResume calls it after the parent's
     * resume.
     */
    public final void onResumeHook() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static target, so a later launch without setting it falls back to
        // CollageComposeActitivy. A picker recreated after a rotation keeps it.
        if(!isChangingConfigurations()){
            targetActivityClass=null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void nextBtnClicked(View view) {
        super.nextBtnClicked(view);
    }

    private void launchSingleCollage(Bitmap bmp){
        // A null bitmap does nothing and the picker stays open.
        if(bmp!=null) {
            // The single-photo editor receives its image through this shared static, not the
            // intent.
            BaseConstant.currentBitmap=bmp;
            Intent intent=new Intent(this,CollageComposeSingleActivity.class);
            startActivity(intent);
        }
    }
}
