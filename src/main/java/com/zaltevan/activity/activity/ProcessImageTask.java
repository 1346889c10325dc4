/*
 * Runs on a background thread started by processImageAsync. It builds the scaled preview and
 * processes it with FocusBitmapProcessor using the seek bar intensity. It then hands the result to
 * both modes' params and posts ProcessDoneRunnable to the UI thread.
 */
package com.zaltevan.activity.activity;

import android.graphics.Bitmap;

import unnamed.ErrorLogger;
import unnamed.FocusBitmapProcessor;
import unnamed.FocusProcessParams;

public class ProcessImageTask implements Runnable
{
    public final CircleFocusActionActivity activity;
    public final boolean resetFocus;

    public ProcessImageTask(final CircleFocusActionActivity cfaActivity, final boolean b) {
        activity = cfaActivity;
        resetFocus = b;
    }

    @Override
    public void run() {
        try {
            // scale the preview so that its longer side is 300 px
            final float ratio = (float) CircleFocusActionActivity.getOriginalBitmap(activity).getWidth() / CircleFocusActionActivity.getOriginalBitmap(activity).getHeight();
            int scaledWidth = 300;
            final float maxSide = 300;
            // For 4000x3000 the ratio is 1.33, giving 300x225; for 3000x4000 it is 0.75, giving
            // 225x300. A square image stays 300x300 because its width is not less than its height.
            int scaledHeight = (int)(maxSide / ratio);
            if (CircleFocusActionActivity.getOriginalBitmap(activity).getWidth() < CircleFocusActionActivity.getOriginalBitmap(activity).getHeight()) {
                scaledWidth = (int)(maxSide * ratio);
                scaledHeight = 300;
            }
            // Only the first run builds the preview; later runs reuse it.
            if (CircleFocusActionActivity.getPreviewBitmap(activity) == null) {
                CircleFocusActionActivity.setPreviewBitmap(activity, Bitmap.createScaledBitmap(CircleFocusActionActivity.getOriginalBitmap(activity), scaledWidth, scaledHeight, false));
            }
            final FocusProcessParams focusProcessParams = new FocusProcessParams();
            // The value is truncated, so 2.9 becomes 2.
            focusProcessParams.intensity = (int)CircleFocusActionActivity.getIntensitySeekBar(activity).getValue();
            focusProcessParams.width = CircleFocusActionActivity.getPreviewBitmap(activity).getWidth();
            focusProcessParams.height = CircleFocusActionActivity.getPreviewBitmap(activity).getHeight();
            CircleFocusActionActivity.setResultBitmap(activity, FocusBitmapProcessor.process(activity, CircleFocusActionActivity.getPreviewBitmap(activity), focusProcessParams));
            // Both modes share one processed bitmap, so switching mode needs no new run.
            CircleFocusActionActivity.getCircleParams(activity).setBlurredBitmap(CircleFocusActionActivity.getResultBitmap(activity));
            CircleFocusActionActivity.getLineParams(activity).setBlurredBitmap(CircleFocusActionActivity.getResultBitmap(activity));
            activity.runOnUiThread(new ProcessDoneRunnable(this));
        }
        catch (Throwable ex) {
            ErrorLogger.log(ex);
            ErrorLogger.log(ex);
        }
    }
}
