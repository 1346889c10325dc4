/*
 * Shows a just-saved photo with an entrance animation and a row of share targets, then leaves
 * either to the previous screen or home to MainActivity. onCreate binds the views and reads the
 * image uri extra that launch puts in the intent. It then starts an async bitmap load whose
 * callback drives the cover fade, the two view-to-view transitions and the fade and slide of the
 * share controls. A target picked in the scroll view arrives in onShareItemSelected, which hands
 * photoUri to ShareHelper and wraps most targets in the progress dialog. Exits go through
 * handleExit, which acts on the backClicked and nextClicked flags set just before it, and each
 * resume shows or requests the native ad again.
 */
package com.pelbezo.kunicam.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import angtrim.com.fivestarslibrary.RatingPrompt;

import com.zaltevan.activity.commonview.ShareHorizentalScrollView;

import unnamed.ShareSessionManager;
import unnamed.DisplayUtils;
import unnamed.ShareHelper;
import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.nativeadnew.NativeAdLoadNewImp;
import galdevio.camera.com.adslib.nativeadshare.ShareUINativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.screenad.ScreenAdDialogHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.RoundBmpUtil;
import galdevio.camera.com.commonlib.util.BaseConstant;

/**
 * Receives share-target picks from ShareHorizentalScrollView through the ShareItemListener
 * callback registered in onCreate.
 */
public class PhotoShareActivity extends AppBaseActivity implements ShareHorizentalScrollView.ShareItemListener {
    public FrameLayout shareBtnsContainer;
    public ShareHorizentalScrollView shareScrollView;

    /**
     * The uri handed to other apps. readIntentData sets it from the intent extra and turns a file
     * uri into a content uri. It stays null when the extra is missing.
     */
    public Uri photoUri;
    /**
     * Optional tag passed to most ShareHelper calls; left null unless the share_tag extra is a
     * non-empty string.
     */
    public String shareTag;

    /**
     * backClicked and nextClicked record which exit was asked for. handleExit reads them and back
     * takes priority when both are set. Nothing in this class resets them.
     */
    public boolean backClicked = false;

    public boolean nextClicked = false;

    public FrameLayout cancelBtn;

    public FrameLayout homeBtn;

    public FrameLayout tipsLayout;

    /**
     * Single dialog shared by showProgress and hideProgress; null until one is opened and again
     * after a successful dismiss.
     */
    public ProgressDialog progressDialog2;
    public ImageView startPreviewImage;
    public ImageView previewImage;

    public ImageView okEndImage;
    public ImageView coverView;
    public ImageView okIcon;

    public LinearLayout recyclerContainer;
    public TextView shareFromText;
    /**
     * Gate checked by backBtnClicked and nextBtnClicked; the hardware back key in onKeyDown does
     * not consult it.
     */
    public boolean actionsEnabled = true;
    public CardView purchaseCard;
    public FrameLayout adContainer;
    public CardView adCardView;

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camerafilter.parisanalog.R.layout.activity_new_photo_share);

        cancelBtn = (FrameLayout) findViewById(com.camerafilter.parisanalog.R.id.btn_cancel);
        cancelBtn.setOnClickListener(view -> cancelClicked(view));
        homeBtn = (FrameLayout) findViewById(com.camerafilter.parisanalog.R.id.btn_home);
        homeBtn.setOnClickListener(view -> homeClicked(view));
        tipsLayout = (FrameLayout) findViewById(com.camerafilter.parisanalog.R.id.ly_tips);

        startPreviewImage=(ImageView)findViewById(com.camerafilter.parisanalog.R.id.share_preview_start);
        previewImage  =(ImageView)findViewById(com.camerafilter.parisanalog.R.id.iv_preview);
        okEndImage  =(ImageView)findViewById(com.camerafilter.parisanalog.R.id.iv_ok_end);
        coverView  =(ImageView)findViewById(com.camerafilter.parisanalog.R.id.cover_view);
        okIcon  =(ImageView)findViewById(com.camerafilter.parisanalog.R.id.ok_icon);
        shareFromText =(TextView)findViewById(com.camerafilter.parisanalog.R.id.tv_share_from_PicLayout);
        // This synchronous load at size 180 gives the preview an image before the async 200-size
        // load below replaces it. A null result just leaves the view empty.
        Bitmap bitmap = RoundBmpUtil.getBitmapFromUri(this, getIntent().getStringExtra("PhotoShareActivity_ToShareImageUri"), 180);
        if (bitmap != null){
            startPreviewImage.setImageBitmap(bitmap);
        }
        // The preview starts nearly transparent under the cover and ok icon; the type-2 transition
        // later animates its alpha from 0 to 1.
        startPreviewImage.setAlpha(0.1f );
        coverView.setVisibility(View.VISIBLE);
        okIcon.setVisibility(View.VISIBLE);
        shareBtnsContainer = (FrameLayout) findViewById(com.camerafilter.parisanalog.R.id.photo_share_btns);
        shareScrollView = (ShareHorizentalScrollView) findViewById(com.camerafilter.parisanalog.R.id.tShareScrollView1);
        shareScrollView.setmCallback(this);
        shareScrollView.setVerticalScrollBarEnabled(false);
        shareScrollView.setHorizontalScrollBarEnabled(false);
        shareScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must run after shareBtnsContainer and tipsLayout are bound above, because readIntentData
        // changes their visibility; on a bad uri it finishes the activity.
        readIntentData();

        // The preview reads the saved file by the uri the editor sent; photoUri is the one other
        // apps are given.
        RoundBmpUtil.getBmpFromUriNewAsync(getIntent().getStringExtra("PhotoShareActivity_ToShareImageUri"), this, 200, new RoundBmpUtil.LoadBitmapListener() {
            @Override
            public void bitmapLoaded(Bitmap bmp) {
                startPreviewImage.setImageBitmap(bmp);
                if(coverView!=null){
                    runCoverViewAnim(coverView);
                }
                // Posting moves the transitions to a later main-thread message.
                // animateImageTransition divides by view widths and heights, which are zero before
                // layout, and a zero start size would give an infinite scale ratio.
                okIcon.post(this::applyEntrance);
            }
            private void applyEntrance() {
                // A null view skips only the two transitions; the entrance animations and the card
                // reveal still run.
                if (okIcon != null && startPreviewImage != null) {
                    animateImageTransition(startPreviewImage, previewImage, 2);
                    animateImageTransition(okIcon, okEndImage, 1);
                }
                startEntranceAnimations();
            }

        });
        recyclerContainer =(LinearLayout)findViewById(com.camerafilter.parisanalog.R.id.recylercontainer);
        purchaseCard = findViewById(com.camerafilter.parisanalog.R.id.probutton);
        adCardView = findViewById(com.camerafilter.parisanalog.R.id.adcontainercardview);
        adContainer = findViewById(com.camerafilter.parisanalog.R.id.adcontainerlayout);
        purchaseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase();
            }
        });
        // The purchase and ad cards start hidden; startEntranceAnimations reveals them only for
        // users who have not bought everything.
        purchaseCard.setVisibility(View.GONE);
        adCardView.setVisibility(View.GONE);
        RatingPrompt.INSTANCE.showIfDue(this, true);
        ScreenAdDialogHelpr.alwayShowScreenAdInShare(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a share target re-shows a loaded ad or starts a
        // new load.
        refreshNativeAd();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * If the shared native ad manager already has an ad loaded, it is shown at once; otherwise a
     * load is requested. Either way, the listener set afterwards shows the ad in adContainer when
     * the manager reports a view ad loaded. Each call sets a fresh listener bound to this
     * activity.
     */
    public final void refreshNativeAd() {
        if (ShareUINativeAdLibNewManagerNew.getInstance().isAdLoaded()) {
            ShareUINativeAdLibNewManagerNew.getInstance().showAd(adContainer);
        } else {
            ShareUINativeAdLibNewManagerNew.getInstance().loadAd(this);
        }

        ShareUINativeAdLibNewManagerNew.getInstance().setNativeAdListener(new NativeAdLoadNewImp() {
            @Override
            public void onViewAdLoaded() {
                ShareUINativeAdLibNewManagerNew.getInstance().showAd(adContainer);
            }
        });
    }

    /**
     * Animates startView so it ends over destinationView: scale goes from 1 to the size ratio and
     * x and y move from the start position. Type 1 moves and scales only, type 2 also fades alpha
     * from 0 to 1, and any other type does nothing. Any throwable, including one from a null view,
     * is logged and swallowed.
     */
    public void animateImageTransition(View startView, View destinationView, int type) {
        try {
            // 获取源和目标的尺寸
            float startScaleX = (float) startView.getWidth();
            float startScaleY = (float) startView.getHeight();
            float endScaleX = (float) destinationView.getWidth();
            float endScaleY = (float) destinationView.getHeight();

            // 设置动画
            @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, endScaleX / startScaleX);
            @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, endScaleY / startScaleY);
            // Scaling happens about the view's pivot, its centre by default, so the target x is
            // shifted by half the width difference. Example: start 100 wide at x 0, destination 60
            // wide at x 200. Scale becomes 0.6 and end x is 200 - 20 = 180, so the scaled view
            // spans 200 to 260. The difference uses integer division, so a difference of 41 shifts
            // by 20.
            @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder pvhTransX = PropertyValuesHolder.ofFloat("x", startView.getX(), destinationView.getX() - (startView.getWidth() - destinationView.getWidth()) / 2);
            @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder pvhTransY = PropertyValuesHolder.ofFloat("y", startView.getY(), destinationView.getY() - (startView.getWidth() - destinationView.getWidth()) / 2);
            @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);

            switch (type) {
                case 1: { // 缩放和位置变换
                    ObjectAnimator transitionAnimator = ObjectAnimator.ofPropertyValuesHolder(startView, pvhX, pvhY, pvhTransX, pvhTransY);
                    transitionAnimator.setDuration(300);
                    transitionAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {}
                            });
                    transitionAnimator.start();
                    break;
                }
                case 2: { // 透明度和位置变换
                    ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(startView, pvhX, pvhY, pvhTransX, pvhTransY, pvhAlpha);
                    fadeAnimator.setDuration(300);
                    fadeAnimator.start();
                    break;
                }
            }

        } catch (Throwable i) {
            ErrorLogger.log(i);
        }
    }


    /**
     * Closes the screen directly, without the slide transition or the session cleanup that
     * handleExit performs.
     */
    private void cancelClicked(View view) {
        finish();
    }

    /**
     * The home button takes the next path: clear the share session and return to MainActivity.
     */
    private void homeClicked(View view) {
        nextBtnClicked(view);
    }

    public void backBtnClicked(View view) {
        if (!actionsEnabled ) return;
        backClicked = true;
        handleExit();
    }

    public void nextBtnClicked(View view) {
        if (!actionsEnabled ) return;
        nextClicked = true;
        handleExit();
    }

    /**
     * Back wins when both flags are set. It only finishes with a slide-out transition and leaves
     * the share session and BaseConstant.currentBitmap as they are. Next clears the share session,
     * drops the shared current bitmap and starts MainActivity before finishing. With neither flag
     * set nothing happens.
     */
    public final void handleExit() {
        if (backClicked) {
            try {
                System.gc();
                finish();
                // Called right after finish so the slide animation applies to this activity's
                // closing transition.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } catch (ActivityNotFoundException e) {
                Log.e("PhotoShare", e.getMessage());
            }
        } else if (nextClicked) {
            try {
                System.gc();
                ShareSessionManager.getInstance().clear();

                BaseConstant.currentBitmap = null;

                Intent mainIntent = new Intent();
                mainIntent.setClass(this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task
                // instead of stacking a new copy on top of them.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);

                finish();
            } catch (ActivityNotFoundException e) {
                Log.e("PhotoShare", e.getMessage());
            }
        }
    }

    /**
     * Entry point: passes the uri as a string extra under the key that onCreate and readIntentData
     * read; a null context or uri starts nothing.
     */
    public static void launch(Context context, Uri imageUri) {
        if (imageUri == null || context == null) {
            return;
        }
        Intent shareIntent = new Intent(context, PhotoShareActivity.class);
        shareIntent.putExtra("PhotoShareActivity_ToShareImageUri", imageUri.toString());
        context.startActivity(shareIntent);
    }

    /**
     * Opens an empty progress dialog only when none is showing and the activity is not finishing;
     * a failure to show is swallowed and leaves the field unchanged.
     */
    public final void showProgress() {
        if (progressDialog2 == null || !progressDialog2.isShowing()) {
            if (!this.isFinishing()) {
                try {
                    this.progressDialog2 = ProgressDialog.show(this, "", "");
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Skipped while the activity is finishing, so a dialog still open then is not dismissed here;
     * the field is cleared only after a successful dismiss.
     */
    public final void hideProgress() {
        if (!this.isFinishing()) {
            try {
                if (this.progressDialog2 != null && this.progressDialog2.isShowing()) {
                    this.progressDialog2.dismiss();
                    this.progressDialog2 = null;
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onShareItemSelected(String shareApp, Object miscInfo) {
        if (shareApp.compareTo("sync_facebook") == 0) {
            showProgress();
            ShareHelper.shareToFacebook(PhotoShareActivity.this, photoUri, shareApp, miscInfo, shareTag, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean success, boolean isCanceled) {
                    hideProgress();
                }
            });
        } else if (shareApp.compareTo("sync_twitter") == 0) {
            showProgress();
            ShareHelper.shareToTwitter(PhotoShareActivity.this, photoUri, shareApp, miscInfo, shareTag, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean success, boolean isCanceled) {
                    hideProgress();
                }
            });
        } else if (shareApp.compareTo("sync_instagram") == 0) {
            // Instagram is looked up by package name first; when it is missing only a toast is
            // shown and no progress dialog opens.
            if (!DisplayUtils.isAppInstalled(this, "com.instagram.android")) {
                Toast.makeText(this, getString(com.camerafilter.parisanalog.R.string.shareInstagramNotInstall), Toast.LENGTH_LONG)
                        .show();
                return;
            }
            shareToInstagram();
        } else if (shareApp.compareTo("sync_tumblr") == 0) {
            showProgress();
            ShareHelper.shareToTumblr(PhotoShareActivity.this, photoUri, shareApp, miscInfo, shareTag, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean success, boolean isCanceled) {
                    hideProgress();
                }
            });
        } else if (shareApp.compareTo("sync_sina") == 0) {
            showProgress();
            ShareHelper.shareToSina(PhotoShareActivity.this, photoUri, shareApp, miscInfo, shareTag, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean success, boolean isCanceled) {
                    hideProgress();
                }
            });
        } else if (shareApp.compareTo("sync_qqzone") == 0) {
            showProgress();
            ShareHelper.shareToQzone(PhotoShareActivity.this, photoUri, shareApp, miscInfo, shareTag, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean success, boolean isCanceled) {
                    hideProgress();
                }
            });
        } else if (shareApp.compareTo("sync_qqweibo") == 0) {
            showProgress();
            ShareHelper.shareToQqWeibo(PhotoShareActivity.this, photoUri, shareApp, miscInfo, shareTag, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean success, boolean isCanceled) {
                    hideProgress();
                }
            });
        } else if (shareApp.compareTo("sync_qq") == 0) {
            showProgress();
            ShareHelper.shareToQq(PhotoShareActivity.this, photoUri, shareApp, miscInfo, shareTag, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean success, boolean isCanceled) {
                    hideProgress();
                }
            });
        } else if (shareApp.compareTo("sync_moment") == 0) {
            // The WeChat targets take only the uri and open no progress dialog.
            ShareHelper.shareToWechatMoment(PhotoShareActivity.this, photoUri);
        } else if (shareApp.compareTo("sync_wechat") == 0) {
            ShareHelper.shareToWechat(PhotoShareActivity.this, photoUri);
        } else if (shareApp.compareTo("sync_whatsapp") == 0) {
            showProgress();
            // WhatsApp and Messenger are not given shareTag.
            ShareHelper.shareToWhatsapp(PhotoShareActivity.this, photoUri, shareApp, miscInfo, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean isSuccess, boolean isCanceled) {
                    hideProgress();
                }
            });
        } else if (shareApp.compareTo("sync_more") == 0) {
            // Opens the generic system share sheet. photoUri goes in EXTRA_STREAM with a fixed
            // JPEG type, and the read-uri grant lets the chosen app open the content uri.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(org.wysaid.library.R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent,
                    getResources().getText(org.wysaid.library.R.string.app_name)));

        } else if(shareApp.compareTo("sync_messenger") == 0){
            showProgress();
            ShareHelper.shareToMessenger(PhotoShareActivity.this, photoUri, new ShareHelper.ShareCallback() {
                @Override
                public void onShareFinished(boolean isSuccess, boolean isCanceled) {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Called by the Instagram branch after the install check; wraps the share in the same progress
     * dialog as the other targets.
     */
    public final void shareToInstagram() {
        showProgress();
        ShareHelper.shareToInstagram(this, photoUri, "sync_instagram", null, shareTag, new ShareHelper.ShareCallback() {
            @Override
            public void onShareFinished(boolean isSuccess, boolean isCanceled) {
                hideProgress();
            }
        });
    }

    /**
     * Reads shareTag and photoUri from the intent. With the uri extra present, the share buttons
     * replace the tips layout and the original uri string, not the converted one, is saved in the
     * savephotoImageString preferences. A parse or FileProvider failure finishes the activity. A
     * missing extra leaves photoUri null and the layouts as inflated.
     */
    public final void readIntentData() {
        if (getIntent() != null) {
            String tag = getIntent().getStringExtra("share_tag");
            if (tag != null && tag.length() > 0) {
                this.shareTag = tag;
            }
        }

        Intent intent = getIntent();
        if (intent.getStringExtra("PhotoShareActivity_ToShareImageUri") != null) {
            String imageUriStr = intent.getStringExtra("PhotoShareActivity_ToShareImageUri");
            try {
                photoUri = Uri.parse(imageUriStr);
                // Other apps get the saved file through the app's FileProvider: a file:// uri
                // leaving the app throws FileUriExposedException.
                if ("file".equals(photoUri.getScheme())) {
                    // getUriForFile throws when no provider with this package-based authority
                    // covers the file; that lands in the catch below and finishes the activity.
                    photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photoUri.getPath()));
                }
                shareBtnsContainer.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.GONE);

                SharedPreferences getpreferences = getSharedPreferences(
                        "savephotoImageString", 0);
                SharedPreferences.Editor editer = getpreferences.edit();
                editer.putString("imageString", imageUriStr);
                // commit writes the preference synchronously before returning.
                editer.commit();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press takes the back exit path regardless of actionsEnabled and is
        // consumed; key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            backClicked = true;
            handleExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fades in the share-from text over 300 ms, then the share row over 500 ms after a 300 ms
     * delay. Meanwhile the recycler container slides up over 600 ms from 2000 px below its current
     * translation. The purchase and ad cards are revealed when not everything is bought, even if
     * the animated views were missing.
     */
    public final void startEntranceAnimations() {
        // 为第一行 TextView 和 ScrollView 添加简单的透明度动画

        if (previewImage != null && shareFromText != null && shareScrollView != null && recyclerContainer != null) {
            ObjectAnimator tvAlphaAnimator = ObjectAnimator.ofFloat(shareFromText, "alpha", 0f, 1f).setDuration(300);
            tvAlphaAnimator.start();
            // Alpha is zeroed before the delayed animator starts so the row stays hidden through
            // the 300 ms delay.
            shareScrollView.setAlpha(0f); // 先将透明度设置为0
            @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);

            ObjectAnimator scrollAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(shareScrollView, propertyAlpha);
            scrollAlphaAnimator.setDuration(500);
            scrollAlphaAnimator.setStartDelay(300);
            scrollAlphaAnimator.start();


            // The end value is read before the animator starts, so the container settles back at
            // the translation it had when laid out.
            ObjectAnimator animation = ObjectAnimator.ofFloat(recyclerContainer, "translationY", 2000f, recyclerContainer.getTranslationY());
            animation.setDuration(600); // 持续时间
            animation.start();
        }

        if (!PurchaseHelpr.hasAllBuy(this)) {
            purchaseCard.setVisibility(View.VISIBLE);
            adCardView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fades the cover out once over 200 ms. When the animation ends the cover is set GONE, so it
     * no longer takes layout space or covers the preview.
     */
    public  void runCoverViewAnim(final View view){

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(200);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.i("PhotoShare", "onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i("PhotoShare", "onAnimationEnd: ");
                view.setVisibility(View.GONE);
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator1.setRepeatCount(0);
        animator1.start();
    }


}
