/*
 * Shows the device's photos by album and lets the user pick one. onCreate binds
 * MediaStoreScannerService, and when its scan reports success the first album becomes current and
 * a file list fragment is added. The title toggles a folder list fragment, and tapping an album
 * swaps back to its files. Tapping a photo either passes its uri on, when pickForResult is set, or
 * loads it into BaseConstant.currentBitmap and routes by the static pendingTargetId, then
 * pendingActivityClass, else returns the uri as the result. startForPick or startForLaunch set
 * those statics, and onDestroy clears them unless the activity is being recreated.
 */
package com.zaltevan.activity.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorsatec.photoselector.MediaStoreScannerService;
import com.lorsatec.photoselector.activity.FileListFragment;
import com.lorsatec.photoselector.activity.PhotoActionBarView;

import java.util.ArrayList;

import unnamed.AlbumFolder;
import com.camerafilter.parisanalog.R;
import unnamed.ErrorLogger;
import unnamed.ImageSource;
import unnamed.Item;
import unnamed.MediaItem;
import unnamed.MediaRepository;
import unnamed.SharedData;
import unnamed.ViewMode;
import unnamed.CollectionFragment;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.adslib.screenad.ScreenAdDialogHelpr;
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr;
import galdevio.camera.com.commonlib.RoundBmpUtil;
import galdevio.camera.com.commonlib.SystemBar;
import galdevio.camera.com.commonlib.util.BaseConstant;

/**
 * 单张图片选择器。
 */
public class SinglePhotoSelectorActivity extends AdBaseActivity implements
        MediaStoreScannerService.ScanListener,
        FileListFragment.Callback, CollectionFragment.Callback, PhotoActionBarView.OnAcceptListener {
    // Activity opened after a photo is chosen
    public static Class<?> pendingActivityClass;
    // Target id given to startForPick, 1212 and 1213 open the collage editors
    public static int pendingTargetId = -1;
    // When set, only the uri of the chosen photo is passed on, no bitmap is loaded
    public static boolean pickForResult = false;
    /**
     * Request code for screens opened from here; onActivityResult uses it to show the screen ad
     * when they return.
     */
    public static int pickRequestCode=1012;

    public PhotoActionBarView actionBarView;
    /**
     * Album whose photos are listed; null until a scan finishes with at least one album.
     */
    public AlbumFolder currentCollection = null;
    /**
     * Records whether the file list or the folder list is in front; back presses and title taps
     * read it to decide what to show next.
     */
    public ViewMode viewMode = ViewMode.files;
    public ArrayList<MediaItem> selectedItems = new ArrayList<>(9);
    /**
     * Set only once the connection arrives and reset to null on disconnect, so callers check it as
     * well as serviceBound.
     */
    public MediaStoreScannerService scannerService;
    /**
     * True from the bind request onwards, so onDestroy unbinds once.
     */
    public boolean serviceBound = false;
    /**
     * Set in onDestroy; back presses, album taps and late scan results check it and do nothing
     * afterwards.
     */
    public boolean destroyed = false;

    public RelativeLayout adContainer;
    /**
     * Runs from the async load's callback with the tapped photo's uri. Target id 1212 opens the
     * single collage editor. Id 1213 first replaces SharedData.imageSource and opens the newer
     * single editor. Otherwise pendingActivityClass is opened, and with none of these the uri is
     * returned to the caller and the picker closes. A null bitmap does nothing.
     */
    private void handleLoadedBitmap(Uri uri, Bitmap bmp){
        if(bmp!=null) {
            BaseConstant.currentBitmap=bmp;
            if (pendingTargetId == 1212) {
                Intent intent = CollageComposeSingleActivity.createIntent(this);
                // REORDER_TO_FRONT brings an existing instance of the editor forward instead of
                // stacking a new one; starting it for a result lets onActivityResult show the
                // screen ad on return.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, pickRequestCode);
            }
            else  if (pendingTargetId == 1213) {
                // A new shared image source is put in place before the editor opens.
                SharedData.imageSource=new ImageSource();
                Intent intent = CollageComposeSingleNewActitivy.createIntent(this,null);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, pickRequestCode);
            }
            else if (pendingActivityClass != null) {
                Intent intent = new Intent(this, pendingActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, pickRequestCode);
            } else {
                // With no target at all, the caller gets the uri in the result intent.
                Intent intent = new Intent();
                intent.setData(uri);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type, and the activity then registers
            // itself as the scan listener.
            scannerService = ((MediaStoreScannerService.ScannerBinder)service).getService();
            scannerService.setScanListener(SinglePhotoSelectorActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped; serviceBound stays true, so onDestroy still unbinds.
            scannerService = null;
        }
    };

    /**
     * targetId is both the route chosen in handleLoadedBitmap and the request code, so results
     * reach the caller under that id; for example, startForPick(a, 1213) comes back with
     * requestCode 1213. Any class left by an earlier startForLaunch is cleared.
     */
    public static void startForPick(Activity activity, int targetId){
        Intent intent = new Intent(activity, SinglePhotoSelectorActivity.class);
        pendingTargetId = targetId;
        pendingActivityClass = null;
        pickForResult = false;
        activity.startActivityForResult(intent, targetId);
    }
    /**
     * Started without a result; the chosen photo is loaded and activityClass is opened with it in
     * BaseConstant.currentBitmap.
     */
    public static void startForLaunch(Activity activity, Class<?> activityClass){
        Intent intent = new Intent(activity, SinglePhotoSelectorActivity.class);
        pendingActivityClass = activityClass;
        pendingTargetId = -1;
        pickForResult = false;
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_single_photo_selector);
        // Bar styling failures are only reported, so the picker still opens.
        try {
            SystemBar.setNavigationBarColor(this,this.getResources().getColor(R.color.bottom_color1));
            SystemBar.setStatusBarColor(this,this.getResources().getColor(R.color.bottom_color1));
            SystemBar.setStatusBarDarkFont(this, this.getResources().getBoolean(R.bool.is_status_bar_black_font));
        }catch (Throwable ex){
            ErrorLogger.report(ex);
        }
        this.actionBarView = (PhotoActionBarView)this.findViewById(R.id.cp_action_bar_id);
        actionBarView.setActionBarTitle(this.getResources().getString(R.string.photo_selector_title));
        // The next button is hidden; a single photo tap is what moves on.
        actionBarView.setIsNextButtonShow(false);
        actionBarView.setOnAcceptListener(this);
        adContainer= findViewById(R.id.my_screen_ad_container);
        createBannerAd(adContainer);
        ScreenPureAdHelpr.instance().startLoadAd(this);
        // The photo list is added only after the bound service reports a finished scan.
        bindScannerService();
    }

    /**
     * Bind to MediaStoreScannerService
     */
    public void bindScannerService(){
        Context context = SinglePhotoSelectorActivity.this;

        ComponentName mediaService = new ComponentName(context, MediaStoreScannerService.class);
        Intent intent = new Intent();
        intent.setComponent(mediaService);


        // BIND_AUTO_CREATE creates the service if needed; the service object arrives later in
        // onServiceConnected.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Marked bound as soon as the request is made, before the connection callback runs.
        serviceBound = true;
    }
    /**
     * Unbind to MediaStoreScannerService
     */
    public void unbindScannerService(){
        // The guard makes a repeated call do nothing.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Once onDestroy has begun, back presses are ignored.
        if (destroyed)
            return;

        FragmentManager fm = this.getSupportFragmentManager();
        final String fileListTag = "files";
        final String folderListTag = "collection";

        final Fragment fileListFragment = fm.findFragmentByTag(fileListTag);
        final Fragment folderListFragment = fm.findFragmentByTag(folderListTag);

        // With the folder list in front and both fragments present, back swaps to the files
        // instead of closing; any other state closes the picker.
        if (viewMode == ViewMode.folder && fileListFragment != null && folderListFragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            // Only an exit animation is given, so the folder list slides out while the file list
            // appears at once.
            ft.setCustomAnimations(0, R.anim.anim_slide_out_left);
            ft.show(fileListFragment);
            ft.hide(folderListFragment);
            ft.commit();
            this.viewMode = ViewMode.files;

            //修改action bar标题
            String actionBarTitle = this.getResources().getString(R.string.photo_selector_title);
            // The title falls back to the generic picker title when no album has been chosen.
            if(currentCollection!=null)
                actionBarTitle = currentCollection.getName();
            actionBarView.setFilesModeWithTitle(viewMode == ViewMode.files, actionBarTitle);
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackClicked() {
        // The action bar's back button follows the same path as the system back key.
        this.backBtnClicked(null);
    }

    @Override
    public ArrayList<? extends Item> getCollections(String paramString) {
        // The tag is ignored, and every caller gets the repository's full album list.
        return MediaRepository.getInstance().getCollections();
    }

    @Override
    public void onCloseClicked() {
        this.finish();
    }

    @Override
    public void onItemClicked(String filePath, Item item) {
        // Taps on anything other than a MediaItem are ignored.
        if (item instanceof MediaItem) {
            MediaItem media = (MediaItem)item;

            Uri uri = media.getUri();
            // pickForResult skips loading. The uri is stored in BaseConstant.currentFileUri for
            // pendingActivityClass, or returned directly when no class is set. Both starters reset
            // this flag to false.
            if(pickForResult) {
                BaseConstant.currentFileUri=uri;
                if (pendingActivityClass != null) {
                    Intent intent = new Intent(this, pendingActivityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, pickRequestCode);
                } else {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            else{
                // Otherwise the photo is decoded in the background, and handleLoadedBitmap routes
                // it when ready.
                RoundBmpUtil.getBmpFromUriNewAsync(media.getUri().toString(),this,(bmp)->handleLoadedBitmap(uri,bmp));
            }

        }
    }

    public void backBtnClicked(View v) {
        this.onBackPressed();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onTitleClicked() {
        // Toggles the folder list: it is added the first time, shown if hidden and hidden if
        // visible, with the file list taking the opposite state.
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_collection_enter, R.anim.anim_collection_exit);
        Fragment folderListFragment = (CollectionFragment)this.getSupportFragmentManager().findFragmentByTag("collection");
        Fragment fileListFragment = this.getSupportFragmentManager().findFragmentByTag("files");

        if (folderListFragment == null) {
            CollectionFragment fragment = CollectionFragment.newInstance("collection",
                    this.getResources().getColor(R.color.shop_color_red2),
                    this.getResources().getColor(R.color.collection_text_color));
            ft.add(R.id.collection_container, fragment, "collection");
            if (fileListFragment != null)
                ft.hide(fileListFragment);
            this.viewMode = ViewMode.folder;
        } else if (folderListFragment.isHidden()) {
            ft.show(folderListFragment);
            if (fileListFragment != null)
                ft.hide(fileListFragment);
            this.viewMode = ViewMode.folder;
        } else if (folderListFragment.isVisible()) {
            // Replaces the enter and exit animations set above for the following operations, so
            // the folder list slides out to the left.
            ft.setCustomAnimations(0, R.anim.anim_slide_out_left);
            ft.hide(folderListFragment);
            if (fileListFragment != null)
                ft.show(fileListFragment);
            this.viewMode = ViewMode.files;
        }
        // If the folder list exists but is neither hidden nor visible, the transaction commits
        // empty and viewMode is unchanged.
        ft.commit();

        //修改action bar标题
        if(currentCollection != null)
            actionBarView.setActionBarTitle(currentCollection.getName());
        // The title text changes only once an album is current; the mode flag follows viewMode
        // either way.
        actionBarView.setFilesMode(viewMode == ViewMode.files);
    }

    /**
     * Finishes without a result; the button itself is hidden in onCreate.
     */
    public void nextBtnClicked(View v) {
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);

        if (requestCode == pickRequestCode) {
            // Shown on each return from an editor opened here, whatever its result.
            ScreenAdDialogHelpr.alwayShowScreenAdInShare(this);
        }
    }

    @Override
    public void onMediaChanged(boolean isPrimaryData) {
        // The work moves to the UI thread because fragments are touched.
        runOnUiThread(new Runnable(){

            @Override
            public void run() {
                final String fileListTag = "files";

                FragmentManager fm = getSupportFragmentManager();
                FileListFragment fragment = (FileListFragment) fm.findFragmentByTag(fileListTag);
                if(fragment != null) {
                    // Only a visible list is refreshed; a hidden one gets new items from
                    // onCollectionClicked when it comes back.
                    if (fragment.isVisible() && currentCollection != null) {
                        fragment.setItems(currentCollection.getItems());
                    }
                }
            }
        });

    }
    @Override
    public void onCollectionClicked(String tag, Object collection) {
        if (destroyed)
            return;

        // Objects that are not albums are ignored.
        if(collection instanceof AlbumFolder){

            currentCollection = (AlbumFolder) collection;

            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();

            CollectionFragment fragment=(CollectionFragment)this.getSupportFragmentManager().findFragmentByTag("collection");
            // The folder list records the chosen album id before it is hidden.
            fragment.setCurrentCollectionId(currentCollection.getId());
            ft.setCustomAnimations(0, R.anim.anim_slide_out_left);
            ft.hide(fragment);

            FileListFragment fileFragment = (FileListFragment) getSupportFragmentManager().findFragmentByTag("files");
            // If no file list exists yet, one is created and added; otherwise the existing list is
            // reset and given the new album's items.
            if(fileFragment == null){
                fileFragment = FileListFragment.newInstance("files");
                ft.add( R.id.file_list_container, fileFragment, "files");
            }
            else{
                fileFragment.resetState();
                fileFragment.setItems(currentCollection.getItems());
                ft.show(fileFragment);
            }
            ft.commit();

            this.viewMode = ViewMode.files;

            //修改action bar标题
            if(currentCollection != null)
                actionBarView.setActionBarTitle(currentCollection.getName());
            actionBarView.setFilesMode(viewMode == ViewMode.files);


           //修改服务中的相册数据
            if(serviceBound && scannerService != null){
                // The service is told the current album, but only once it is connected.
                scannerService.setCurrentCollectionId(currentCollection.getId());
            }
        }
    }
    @Override
    public void onScanFinished(boolean result) {
        //以下代码指在UIThread中运行的。
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Posting through a Handler defers the work one more turn after runOnUiThread, so
                // it runs after messages already queued on the main thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog is dismissed whether or not the scan succeeded.
                        dismissDialog();
                        // Load media success
                        if(result && !destroyed){
                            ArrayList<? extends Item> collections = getCollections(null);
                            if(collections != null && collections.size() > 0){
                                // The first album becomes current; with no albums it stays null
                                // and getFileItems supplies an empty list.
                                currentCollection = (AlbumFolder)collections.get(0);
                                actionBarView.setActionBarTitle(currentCollection.getName());
                            }

                            FileListFragment fileFragment = FileListFragment.newInstance("files");
                            FragmentTransaction ft = SinglePhotoSelectorActivity.this.getSupportFragmentManager().beginTransaction();
                            ft.add( R.id.file_list_container, fileFragment, "files");
                            viewMode = ViewMode.files;
                            // commitAllowingStateLoss lets the add go through even if the scan
                            // finishes after the activity saved its state, where commit would
                            // throw.
                            ft.commitAllowingStateLoss();
                        }
                        else {
                            Log.e("PhotoSelectorActivity", "Load media data failed");
                        }
                    }
                });
            }
        });

    }

    @Override
    public ArrayList<? extends Item> getFileItems(String tag) {
        if (currentCollection != null) {
            return currentCollection.getItems();
        }
        // An empty list is returned when no album is current.
        return new ArrayList<>();
    }

    @Override
    public void onItemLongClicked(String viewMode, Item item) {

    }

    @Override
    public void onDestroy() {
        // Clears the static target so a later startForPick or plain start does not reuse it; a
        // picker recreated after a rotation keeps it.
        if (!isChangingConfigurations()) {
            pendingActivityClass = null;
            pendingTargetId = -1;
        }

        // Raised before unbinding, so callbacks already posted to the main thread see it and stop.
        destroyed = true;
        selectedItems.clear();
        unbindScannerService();

        super.onDestroy();
    }
}
