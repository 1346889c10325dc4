/*
 * A square tile for one collage background choice: the constructors inflate its child views, and
 * bind() fills them from a CollageBgItem. bind() picks thumbnail and container sizes by whether
 * the item has an icon path, draws the thumbnail, shows a lock badge for a watch-ad item that has
 * not been unlocked yet, and sets the selection marker. The overridden setSelected() shows or
 * hides that marker, so bind() can only run after initViews() has found the views.
 */
package com.zaltevan.activity.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.CollageBgItem;
import unnamed.DisplayUtils;
import com.camerafilter.parisanalog.R;
import unnamed.LockType;

import galdevio.camera.com.commonlib.PurchaseHelpr;

public class CollageBgItemView extends FrameLayout {

    public String logTag = "CollageBgItemView";
    public ImageView previewImage;
    public ImageView selectedIcon;
    public CollageBgItem frameItemInfo;
    public FrameLayout container;
    public ImageView lockIcon;

    public CollageBgItemView(Context context) {
        this(context, null);
    }

    public CollageBgItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CollageBgItemView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Runs from the constructor; setSelected(false) must come after the lookups because the
     * override uses selectedIcon, and it leaves the marker hidden until bind() runs.
     */
    public final void initViews(){
        View.inflate(getContext(), R.layout.COLLAGE_BG_ITEM, this);
        previewImage = (ImageView) findViewById(R.id.PREVIEW_IMAGE);
        selectedIcon = (ImageView) findViewById(R.id.SELECTED_ICON);
        container = (FrameLayout) findViewById(R.id.CONTAINER);
        lockIcon = (ImageView) findViewById(R.id.LOCK_ICON);
        setSelected(false);
    }

    public void bind(CollageBgItem frameItemInfo, boolean isSelected){

        this.frameItemInfo = frameItemInfo;

        // Default sizes: a 40dp thumbnail inside a 56dp container, a 16dp difference that the
        // larger case below keeps (55dp inside 71dp).
        int preMargin = DisplayUtils.dpToPx(getContext(), 40.0F);
        int parentSzie = DisplayUtils.dpToPx(getContext(), 56.0F);
        selectedIcon.setImageResource(R.drawable.DEFAULT_ICON);

        // items with a thumbnail path are shown larger
        if (!TextUtils.isEmpty(frameItemInfo.iconPath)) {

            preMargin = DisplayUtils.dpToPx(getContext(), 55.0F);
            parentSzie = DisplayUtils.dpToPx(getContext(), 71.0F);
            selectedIcon.setImageResource(R.drawable.CUSTOM_ICON);
        }

        // Width and height of the thumbnail follow preMargin, while the third argument stays at
        // 40dp in both cases.
        previewImage.setImageBitmap(
                frameItemInfo.createThumb(getContext(),
                        preMargin,
                        preMargin,
                        DisplayUtils.dpToPx(getContext(), 40.0F)));
        // Sets the existing layout params object in place, so the container stays square at either
        // 56dp or 71dp.
        container.getLayoutParams().width = parentSzie;
        container.getLayoutParams().height = parentSzie;


        // The badge shows only for LOCK_WATCHADVIDEO items whose unlock key reports no valid
        // unlock state; every other lock type hides it.
        if (frameItemInfo.lockType == LockType.LOCK_WATCHADVIDEO &&
                !(PurchaseHelpr.getUnlockStateHasExptime(getContext(), frameItemInfo.getUnlockKey()))){

            lockIcon.setVisibility(View.VISIBLE);

        } else {
            lockIcon.setVisibility(View.GONE);
        }

        // Runs last, so the marker's visibility matches isSelected once its drawable is set.
        setSelected(isSelected);
    }

    public CollageBgItem getFrameItemInfo() {
        return frameItemInfo;
    }



    @Override
    public void setSelected(boolean selected) {

        super.setSelected(selected);


        if (selected){

            selectedIcon.setVisibility(View.VISIBLE);
            selectedIcon.setSelected(true);
            selectedIcon.setEnabled(true);
        }else {

            // INVISIBLE rather than GONE keeps the marker's space, so the tile's layout does not
            // shift when selection changes.
            selectedIcon.setVisibility(View.INVISIBLE);
        }
    }
}
