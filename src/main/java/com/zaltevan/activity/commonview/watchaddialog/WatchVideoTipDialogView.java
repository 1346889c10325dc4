/*
 * Centered dialog that describes a locked FilterItem and offers its actions through an embedded
 * WatchVideoHandleButton. onCreate finds the views, fills the title, description and preview with
 * setupContent, then runs updateButtonState to bind the button and write the watch-ad hint. The
 * dialog registers itself as the button's listener, so onItemAction starts a download, requests a
 * rewarded video or applies the item. The waiting flag from the constructor switches the dialog to
 * its pending texts. A purchase banner, hidden once everything is bought, starts the purchase flow
 * of the current BaseActivity.
 */
package com.zaltevan.activity.commonview.watchaddialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import unnamed.CollageBgGroup;
import unnamed.ColorBlendListInfo;
import unnamed.DisplayUtils;
import com.camerafilter.parisanalog.R;
import unnamed.EventBus2;
import unnamed.FilterItem;
import unnamed.FilterRepository;
import unnamed.FontManager;
import unnamed.GlideLoader;
import unnamed.ImageSource;
import unnamed.LockType;
import unnamed.ResListAdapter;
import unnamed.SharedData;
import unnamed.SourceType;
import unnamed.StatsTracker;
import unnamed.TextStyle;
import com.lxj.xpopup.animator.PopupAnimator;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.GridSpacingItemDecoration;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.activity.BaseActivity;

//信息弹出框
public class WatchVideoTipDialogView extends CenterPopupView implements WatchVideoHandleButton.OnActionListener  {

    public WatchVideoHandleButton handleButton;
    public ImageButton closeButton;
    public TextView hintText;

    /**
     * When true, updateButtonState replaces the hint, title and watch-ad button with their pending
     * versions.
     */
    public boolean waiting = false;

    public TextView titleText;
    public TextView descriptionText;
    public RoundedImageView coverImage;
    public RecyclerView recyclerView;
    public ResListAdapter adapter;
    public FilterItem item;
    public FrameLayout purchaseBanner;
    public TextView largeText;


    public WatchVideoTipDialogView(Context context, FilterItem tieZhi, boolean is_waiting) {
        super(context);

        this.item = tieZhi;
        waiting = is_waiting;
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public int getPopupHeight() {
        // Zero height and width give the popup no fixed size of its own.
        return 0;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.r0;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        largeText = findViewById(R.id.z1);
        purchaseBanner = findViewById(R.id.Q0);
        coverImage = findViewById(R.id.u);
        recyclerView = findViewById(R.id.W1);
        titleText = findViewById(R.id.B4);
        descriptionText = findViewById(R.id.A4);
        handleButton = findViewById(R.id.K4);
        closeButton = findViewById(R.id.z4);
        hintText = findViewById(R.id.J4);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The order matters: updateButtonState may overwrite the title set by setupContent when
        // waiting is true, so it has to run second.
        setupContent();
        updateButtonState();

        // Only the visibility changes here; the click listener below is still attached.
        if (PurchaseHelpr.hasAllBuy(getContext())) {
            purchaseBanner.setVisibility(View.GONE);
        }

        purchaseBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchase starts only when the current activity is a BaseActivity; in any other
                // case the tap does nothing.
                if (BaseApplication.getCurrentActivity() instanceof BaseActivity) {
                    ((BaseActivity) BaseApplication.getCurrentActivity()).startPurchase();
                }
            }
        });

    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void doAfterDismiss() {
        super.doAfterDismiss();

    }

    @Override
    public void onItemAction(FilterItem tieZhi, LockType actionType, boolean has_download) {
        // A USE tap on an item that is not downloaded starts a download and leaves the dialog
        // open, so the button's DownloadEvent handler shows the progress.
        if (actionType == LockType.USE && !has_download) {//使用贴纸，需要下载它
            StatsTracker.getInstance().download(getContext(), item);
        } else if (actionType == LockType.LOCK_WATCHADVIDEO) {//播放视频
            // The context is cast to Activity to request the rewarded video, and the dialog closes
            // right away.
            EventBus2.getInstance().showRewardVideo((Activity) getContext(), item);
            dismiss();
        } else if (actionType == LockType.USE) {//使用贴纸
            if(!FilterRepository.shouldSkip(tieZhi)) {
                SharedData.applyItem((Activity) getContext(), tieZhi);
            }

            dismiss();
        }
    }

    public final void setupContent() {
        // Without an item, the texts and preview keep their layout defaults.
        if(item == null ) return;

        String description = "";

        // The description depends on the item's class. The first three types format itemList's
        // size into their own string; for example, an ImageSource with 12 entries gives string b0
        // with 12. TextStyle uses its label, and any other type gets an empty string.
        if (item instanceof ImageSource) {
            description = String.format(getContext().getResources().getString(R.string.b0), item.itemList.size());
        }else  if (item instanceof CollageBgGroup) {
            description = String.format(getContext().getResources().getString(R.string.k), item.itemList.size());
        }else  if (item instanceof ColorBlendListInfo) {
            description = String.format(getContext().getResources().getString(R.string.A), item.itemList.size());
        }else if (item instanceof TextStyle) {
            description = ((TextStyle) item).label;
        }
        descriptionText.setText(description);
        titleText.setText(item.title);

        handleButton.setListener(this);

        // All three preview views are hidden first so that exactly one of them is shown below.
        coverImage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        largeText.setVisibility(View.GONE);

        if (item instanceof CollageBgGroup) {
            coverImage.setVisibility(View.VISIBLE);

            // Asset icons load through Glide directly, others through GlideLoader; both use
            // the same placeholder.
            if (item.sourceType == SourceType.ASSET){
                (Glide.with(getContext())
                        .load(item.iconPath)
                        .placeholder(R.drawable.j))
                        .into(coverImage);
            }else{
                (GlideLoader.load(getContext(), item.iconPath)
                        .placeholder(R.drawable.j))
                        .into(coverImage);
            }
        } else if (item instanceof TextStyle) {
            TextStyle show = (TextStyle) item;
            // When the font is available, its name is drawn in that typeface at size 50, which
            // setTextSize reads as sp; otherwise the dialog falls back to the style's icon.
            if(FontManager.getInstance((getContext())).isFontAvailable(show)){
                largeText.setVisibility(View.VISIBLE);
                largeText.setTypeface(FontManager.getInstance((getContext())).loadTypeface((getContext()), show));
                largeText.setText(show.name);
                largeText.setTextSize(50);

            }else {
                coverImage.setVisibility(View.VISIBLE);
                coverImage.setImageResource(show.iconResId);
            }
        } else  {
            // Every other item type shows its itemList in a three-column grid with 15 dp spacing
            // from GridSpacingItemDecoration.
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new ResListAdapter();
            adapter.setItems(item.itemList);
            recyclerView.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);

            int dividerSize = DisplayUtils.dpToPx(getContext(), 15);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dividerSize, true));
        }
    }


    public final void updateButtonState() {
        // The button is bound first so its visibility reflects the item before the hint text is
        // chosen.
        handleButton.bind(item);

        // The hint appears only for ad-locked items whose unlock check fails; otherwise hintText
        // keeps its layout visibility.
        if (item.lockType == LockType.LOCK_WATCHADVIDEO && !PurchaseHelpr.getUnlockStateHasExptime(getContext(), item.getUnlockKey())) {
            hintText.setVisibility(VISIBLE);

            String watch_ad = getResources().getString(R.string.h0);
            String hint = "";

            if (item.unlockDay > 0) {
                hint = getResources().getString(R.string.D);
                // The literal 24 in string D is replaced with unlockDay times 24; for example,
                // unlockDay 3 writes 72, and the result is shown as watch_ad(hint).
                hint = hint.replace("24", "" + (item.unlockDay * 24));
                hintText.setText(String.format("%s(%s)", watch_ad, hint));
            } else {
                hintText.setText(watch_ad);
            }
        }

        // Runs last so the pending hint and title override whatever was set above, whatever the
        // lock type.
        if(waiting){
            handleButton.showWatchAdPending();
            hintText.setText(getContext().getResources().getString(R.string.g0));
            titleText.setText(getContext().getResources().getString(R.string.e0));
        }

    }
}
