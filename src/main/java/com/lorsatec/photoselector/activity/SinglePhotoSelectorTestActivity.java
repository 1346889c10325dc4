/*
 * Runs a single-photo picker screen that binds to a media scanning service and, once a scan
 * succeeds, shows the files of the first album. The user can switch to a folder list, choose a
 * folder, and tap a photo. The photo is then decoded to a bitmap and passed on in one of three
 * ways: to a target activity, to a callback, or back to the caller as a Uri result. The activity,
 * the scanner and both fragments share currentFolder, currentMode and the destroyed flag, and the
 * flag stops late callbacks from touching a finished screen. The required order is onCreate
 * binding the service, the connection registering this activity as scan listener, and
 * onMediaScanResult then building the file list.
 */
package com.lorsatec.photoselector.activity;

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
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j;

import com.lorsatec.photoselector.MediaStoreScannerService;

import java.util.ArrayList;

import unnamed.AlbumFolder;
import unnamed.BoolRes;
import unnamed.CollectionFragment;
import com.camerafilter.parisanalog.R;
import unnamed.ErrorLogger;
import unnamed.Item;
import unnamed.LayoutRes;
import unnamed.MediaItem;
import unnamed.MediaRepository;
import unnamed.AnimRes2;
import unnamed.ViewMode;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.adslib.screenad.ScreenAdDialogHelpr;
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr;
import galdevio.camera.com.commonlib.RoundBmpUtil;
import galdevio.camera.com.commonlib.SystemBar;
import galdevio.camera.com.commonlib.util.BaseConstant;

/**
 * The activity is the listener for the scanner service, the callback for both list fragments and
 * the listener for the action bar, so every user or scan event passes through this class.
 */
public class SinglePhotoSelectorTestActivity extends AdBaseActivity implements MediaStoreScannerService.ScanListener, FileListFragment.Callback, CollectionFragment.Callback, PhotoActionBarView.OnAcceptListener {
    public PhotoActionBarView actionBarView;
    /**
     * Set in onDestroy and checked by posted runnables, back handling and folder selection, so
     * work that arrives after teardown is dropped.
     */
    public boolean destroyed = false;
    public MediaStoreScannerService scannerService;
    public boolean serviceBound = false;
    /**
     * Stays null until a scan yields at least one folder or the user picks one, which is why title
     * updates and getSelectedItems check it for null.
     */
    public AlbumFolder currentFolder;
    /**
     * Records which fragment is in front: files for a folder's photos, folder for the album list.
     * Back handling and the action bar mode depend on it.
     */
    public ViewMode currentMode = ViewMode.files;
    public FrameLayout bannerContainer;
    /**
     * Static so a caller can set it before launching. When set, it takes priority over
     * pickCallback, and onDestroy resets it to null unless the activity is being recreated.
     */
    public static Class<?> targetActivity;
    /**
     * Used only when targetActivity is null. onDestroy also resets it, except across a rotation,
     * so a caller must set it again before each launch.
     */
    public static PhotoPickCallback pickCallback = null;
    public ArrayList<MediaItem> selectedPhotos = new ArrayList<>(9);
    /**
     * Once bound, the service holds this activity as its scan listener. On disconnect the
     * reference is dropped, while serviceBound keeps its value.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            SinglePhotoSelectorTestActivity.this.scannerService = ((MediaStoreScannerService.ScannerBinder)iBinder).getService();
            SinglePhotoSelectorTestActivity.this.scannerService.setScanListener(SinglePhotoSelectorTestActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            SinglePhotoSelectorTestActivity.this.scannerService = null;
        }
    };

    public SinglePhotoSelectorTestActivity() {
    }
    public static Class getTargetClass(){
        return targetActivity;
    }

    public static PhotoPickCallback getPickCallback(){
        return pickCallback;
    }
    /**
     * Sent with the launch of the target activity, and matched in onActivityResult to decide
     * whether the full-screen ad is shown.
     */
    public int requestCode = 2011;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.photoSelectorActivity);

        // A failure while styling the system bars is logged and does not stop the rest of the
        // screen setup.
        try {
            SystemBar.setNavigationBarColor(this, this.getResources().getColor(R.color.systemBarColor));
            SystemBar.setStatusBarColor(this, this.getResources().getColor(R.color.systemBarColor));
            SystemBar.setStatusBarDarkFont(this, this.getResources().getBoolean(BoolRes.statusBarDarkFont));
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }

        this.actionBarView = (PhotoActionBarView)this.findViewById(R.id.actionBar);
        this.actionBarView.setActionBarTitle(this.getResources().getString(R.string.defaultTitle));
        // Only one photo is picked, so the multi-select next button stays hidden.
        this.actionBarView.setIsNextButtonShow(false);
        this.actionBarView.setOnAcceptListener(this);
        this.bannerContainer = (FrameLayout)this.findViewById(R.id.bannerContainer);
        this.createBannerAd(this.bannerContainer);
        ScreenPureAdHelpr.instance().startLoadAd(this);
        // Nothing is listed yet; media appears only after the bound service reports through
        // onMediaScanResult.
        this.bindScannerService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    public void onDestroy() {
        // Clearing the static hooks keeps a later launch from reusing a stale target or callback;
        // an activity recreated after a rotation keeps them.
        if (!this.isChangingConfigurations()) {
            this.pickCallback = null;
            this.targetActivity = null;
        }
        // The flag is set before unbinding, so any runnable still queued sees the activity as
        // gone.
        this.destroyed = true;
        this.selectedPhotos.clear();
        this.unbindScannerService();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public ArrayList<? extends Item> getMediaItems(String tag) {
        // The tag is ignored, so any caller gets the full folder list from the shared repository.
        return MediaRepository.getInstance().getFolders();
    }

    @Override
    public ArrayList<? extends Item> getSelectedItems(String tag) {
        // Returns a new empty list instead of null while no folder is chosen.
        return this.currentFolder != null ? this.currentFolder.getItems() : new ArrayList<>();
    }

    public void bindScannerService() {
        ComponentName componentName = new ComponentName(this, MediaStoreScannerService.class);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not already
        // running. serviceBound is set right after this call.
        this.bindService(intent, this.serviceConnection, 1);
        this.serviceBound = true;
    }

    public void unbindScannerService() {
        // The guard keeps a second unbind from reaching unbindService, which throws for a
        // connection that is not registered.
        if (this.serviceBound) {
            this.unbindService(this.serviceConnection);
            this.serviceBound = false;
        }
    }
    @Override
    public void refreshFilesFragment(final boolean changed) {
        // Scan updates can arrive off the main thread. The fragment is refilled only while it is
        // visible and a folder is chosen; otherwise onFolderSelected fills it later.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileListFragment fragment = (FileListFragment)SinglePhotoSelectorTestActivity.this.getSupportFragmentManager().k0("files");
                if (fragment != null && fragment.isVisible() && SinglePhotoSelectorTestActivity.this.currentFolder != null) {
                    fragment.setItems(SinglePhotoSelectorTestActivity.this.currentFolder.getItems());
                }
            }
        });
    }
    @Override
    public void onMediaScanResult(final boolean result) {
        // The scanner can call back from a worker thread, so loading is moved to the UI thread
        // first.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SinglePhotoSelectorTestActivity.this.loadMediaData(result);
            }
        });
    }

    // Shows the first folder's files once the media scan has finished.
    private void loadMediaData(final boolean result) {
        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                // Any dialog is dismissed whether the scan succeeded or not, so a failed scan does
                // not leave it on screen.
                SinglePhotoSelectorTestActivity.this.dismissDialog();
                if (result && !SinglePhotoSelectorTestActivity.this.destroyed) {
                    ArrayList<? extends Item> folders = SinglePhotoSelectorTestActivity.this.getMediaItems((String)null);
                    // With an empty folder list, currentFolder and the default title stay as they
                    // are, but the file list fragment is still added.
                    if (folders != null && folders.size() > 0) {
                        SinglePhotoSelectorTestActivity.this.currentFolder = (AlbumFolder)folders.get(0);
                        actionBarView.setActionBarTitle(SinglePhotoSelectorTestActivity.this.currentFolder.getName());
                    }

                    FileListFragment fragment = FileListFragment.newInstance("files");
                    j transaction = SinglePhotoSelectorTestActivity.this.getSupportFragmentManager().p();
                    transaction.b(R.id.fragmentContainer, fragment, "files");
                    SinglePhotoSelectorTestActivity.this.currentMode = ViewMode.files;
                    // The posted runnable can run after the activity state has been saved, so this
                    // commit accepts losing that state instead of throwing.
                    transaction.commitAllowingStateLoss();
                } else {
                    Log.e("PhotoSelectorActivity", "Load media data failed");
                }

            }
        });
    }

    @Override
    public void onBackClicked() {
        this.backBtnClicked((View)null);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing once the activity is destroyed.
        if (!this.destroyed) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            Fragment filesFragment = fragmentManager.k0("files");
            Fragment collectionFragment = fragmentManager.k0("collection");
            // Example: the user opened the folder list from the file list, so the mode is folder
            // and both fragments exist. Back hides the folder list, shows the files, and restores
            // the folder title, or the default title if no folder is set. In every other case the
            // activity finishes.
            if (this.currentMode == ViewMode.folder && filesFragment != null && collectionFragment != null) {
                j transaction = fragmentManager.p();
                transaction.r(0, AnimRes2.hideExit);
                transaction.w(filesFragment);
                transaction.n(collectionFragment);
                transaction.h();
                this.currentMode = ViewMode.files;
                String title = this.getResources().getString(R.string.defaultTitle);
                if (this.currentFolder != null) {
                    title = this.currentFolder.getName();
                }

                this.actionBarView.updateFilesMode(this.currentMode == ViewMode.files, title);
            } else {
                this.finish();
            }

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the target activity, launched with requestCode 2011, show the
        // full-screen ad.
        if(requestCode ==  this.requestCode){
            ScreenAdDialogHelpr.alwayShowScreenAdInShare(this);
        }
    }
    public void backBtnClicked(View button) {
        this.onBackPressed();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onFolderSelected(String tag, Object obj) {
        // Events arriving after teardown are ignored, and a non-folder object is skipped.
        if (!this.destroyed) {
            if (obj instanceof AlbumFolder) {
                this.currentFolder = (AlbumFolder)obj;
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                j transaction = fragmentManager.p();
                CollectionFragment collectionFragment = (CollectionFragment)fragmentManager.k0("collection");
                // This assumes the folder list fragment exists, because a folder can be chosen
                // only from it; a null result here would throw.
                collectionFragment.setSelectedFolder(this.currentFolder.getId());
                transaction.r(0, AnimRes2.hideExit);
                transaction.n(collectionFragment);
                FileListFragment filesFragment = (FileListFragment)fragmentManager.k0("files");
                // The first selection creates the file list. Later selections clear and refill the
                // existing one, so photos from the previous folder do not remain.
                if (filesFragment == null) {
                    filesFragment = FileListFragment.newInstance("files");
                    transaction.b(R.id.fragmentContainer, filesFragment, "files");
                } else {
                    filesFragment.clear();
                    filesFragment.setItems(this.currentFolder.getItems());
                    transaction.w(filesFragment);
                }

                transaction.h();
                this.currentMode = ViewMode.files;
                if (this.currentFolder != null) {
                    this.actionBarView.setActionBarTitle(this.currentFolder.getName());
                }

                this.actionBarView.setFilesMode(this.currentMode == ViewMode.files);
                // The scanner is told which folder is open so it can scope later scans; this runs
                // only while the service is bound.
                if (this.serviceBound) {
                    this.scannerService.setCurrentFolder(this.currentFolder.getId());
                }

            }
        }
    }

    @Override
    public void toggleFolderView() {
        // Each call flips the view. On the first call there is no folder list yet, so it is
        // created, the files are hidden and the mode becomes folder. The next call finds the list
        // visible, hides it, shows the files and sets the mode to files. The call after that finds
        // it hidden and shows it again.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        j transaction = fragmentManager.p();
        transaction.r(AnimRes2.toggleEnter, AnimRes2.toggleExit);
        CollectionFragment collectionFragment = (CollectionFragment)fragmentManager.k0("collection");
        Fragment filesFragment = fragmentManager.k0("files");
        if (collectionFragment == null) {
            collectionFragment = CollectionFragment.newInstance("collection", this.getResources().getColor(R.color.collectionPrimary), this.getResources().getColor(R.color.collectionSecondary));
            transaction.b(R.id.fragmentContainer, collectionFragment, "collection");
            if (filesFragment != null) {
                transaction.n(filesFragment);
            }

            this.currentMode = ViewMode.folder;
        } else if (collectionFragment.isHidden()) {
            transaction.w(collectionFragment);
            if (filesFragment != null) {
                transaction.n(filesFragment);
            }

            this.currentMode = ViewMode.folder;
        } else if (collectionFragment.isVisible()) {
            transaction.r(0, AnimRes2.hideExit);
            transaction.n(collectionFragment);
            if (filesFragment != null) {
                transaction.w(filesFragment);
            }

            this.currentMode = ViewMode.files;
        }

        transaction.h();
        // The title follows the chosen folder in both modes and keeps its current text while no
        // folder is set.
        if (this.currentFolder != null) {
            this.actionBarView.setActionBarTitle(this.currentFolder.getName());
        }

        this.actionBarView.setFilesMode(this.currentMode == ViewMode.files);
    }

    @Override
    public void onItemSelected(String tag, Item obj) {
        if (obj instanceof MediaItem) {
            final MediaItem mediaItem = (MediaItem)obj;
            final Uri finalUri = mediaItem.getUri();
            // Decoding runs asynchronously; the listener finishes the pick once the bitmap is
            // ready.
            RoundBmpUtil.getBmpFromUriNewAsync(mediaItem.getUri().toString(), this, new RoundBmpUtil.LoadBitmapListener() {
                @Override
                public void bitmapLoaded(Bitmap bitmap) {
                    // If the bitmap cannot be loaded, nothing happens and the picker stays open.
                    if (bitmap != null) {
                        // The bitmap is kept in a static field before any hand-off, so it is
                        // available to whichever path follows.
                        BaseConstant.currentBitmap = bitmap;
                        // Priority order: a target activity first, then the callback, then
                        // returning the photo Uri as the result.
                        if (getTargetClass() != null) {
                            Intent intent = new Intent(SinglePhotoSelectorTestActivity.this, getTargetClass());
                            startActivityForResult(intent,requestCode);
                        } else if (getPickCallback() != null) {
                            getPickCallback().onPhotoPicked(SinglePhotoSelectorTestActivity.this, bitmap);
                        } else {
                            Intent resultIntent = new Intent();
                            resultIntent.setData(finalUri);
                            // -1 is Activity.RESULT_OK, and the Uri travels as the intent data.
                            SinglePhotoSelectorTestActivity.this.setResult(-1, resultIntent);
                            SinglePhotoSelectorTestActivity.this.finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onItemChecked(String tag, Item obj) {
    }

    /**
     * Finishing without setResult gives the caller the default cancelled result.
     */
    public void nextBtnClicked(View button) {
        this.finish();
    }

    @Override
    public void onCancelClicked() {
        this.finish();
    }

    // Receives the picked bitmap when no target activity is set.
    public interface PhotoPickCallback {
        /**
         * ctx is the picker activity itself, so an implementation can start screens or finish it
         * from here.
         */
        void onPhotoPicked(Context ctx, Bitmap bmp);
    }
}
