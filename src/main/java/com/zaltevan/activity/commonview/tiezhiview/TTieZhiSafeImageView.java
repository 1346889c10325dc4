/*
 * Checks the drawable before each draw. A BitmapDrawable whose bitmap is recycled is skipped and
 * the view stays blank, because drawing a recycled bitmap throws; any other drawable draws as
 * usual.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A thumbnail view that skips drawing a bitmap already recycled by a list that moved on.
 */
public class TTieZhiSafeImageView extends ImageView {

    public TTieZhiSafeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                return;
            }
        }
        super.onDraw(canvas);
    }
}
