/* Stand-in for wysaid gpuimage-plus ImageGLSurfaceView (library not available here): no GL work. It
   keeps the bitmap and the filter string it is given and hands a copy of the bitmap back, on the main
   looper. */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class ImageGLSurfaceView extends GLSurfaceView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean attached;
    private boolean paused;
    private boolean surfaceReady;
    private boolean createdPosted;

    private Bitmap imageBitmap;
    private String filterConfig;
    private float filterIntensity = 1.0f;
    private int filterIndex = -1;
    private int paramIndex = -1;

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- surface lifecycle ----

    /** Fires (on the main looper) each time the surface is created, and at once if it already is. */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        // The library runs this callback on its GL thread from onSurfaceCreated; here it always
        // comes on the main looper, at most one post at a time through createdPosted.
        surfaceCreatedCallback = callback;
        if (surfaceReady) {
            postSurfaceCreated();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        createSurfaceIfReady();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        surfaceReady = false;
        super.onDetachedFromWindow();
    }

    /** The surface is made again on the next onResume. */
    @Override
    public void onPause() {
        paused = true;
        surfaceReady = false;
    }

    @Override
    public void onResume() {
        paused = false;
        createSurfaceIfReady();
    }

    private void createSurfaceIfReady() {
        if (attached && !paused && !surfaceReady) {
            surfaceReady = true;
            postSurfaceCreated();
        }
    }

    private void postSurfaceCreated() {
        if (createdPosted) {
            return;
        }
        createdPosted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                createdPosted = false;
                if (surfaceReady && surfaceCreatedCallback != null) {
                    surfaceCreatedCallback.surfaceCreated();
                }
            }
        });
    }

    // No GL thread runs, so the holder callbacks of GLSurfaceView are not passed on.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }

    // ---- image ----

    /** Keeps the bitmap (any thread). */
    public synchronized void setImageBitmap(Bitmap bmp) {
        imageBitmap = bmp;
    }

    /** The bitmap last given, or null. */
    public synchronized Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /** Nothing is drawn, so the mode is not kept. */
    public void setDisplayMode(DisplayMode mode) {
    }

    /** Gives a copy of the kept bitmap (null if there is none) on the main looper. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The library hands back the image as rendered with the current filter and
                // intensity; this copy is the plain kept bitmap, because the filter is only
                // recorded.
                callback.get(copyOfImage());
            }
        });
    }

    private synchronized Bitmap copyOfImage() {
        if (imageBitmap == null || imageBitmap.isRecycled()) {
            return null;
        }
        Bitmap.Config config = imageBitmap.getConfig() != null ? imageBitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return imageBitmap.copy(config, true);
    }

    // ---- filter (recorded, not drawn) ----

    public synchronized void setFilterWithConfig(String config) {
        // The library parses this string and applies it to the image; here it is only stored.
        filterConfig = config;
        filterIndex = -1;
        paramIndex = -1;
    }

    /**
     * shouldProcess, here and in the four-argument overload, is ignored; in the library it decides
     * whether the image is rendered again.
     */
    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        recordIntensity(intensity, index, -1);
    }

    public void setFilterIntensityForIndexNew(float intensity, int index, int param) {
        recordIntensity(intensity, index, param);
    }

    public void setFilterIntensityForIndexNew(float intensity, int index, int param, boolean shouldProcess) {
        recordIntensity(intensity, index, param);
    }

    private synchronized void recordIntensity(float intensity, int index, int param) {
        filterIntensity = intensity;
        filterIndex = index;
        paramIndex = param;
    }

    /** The last filter string given, or null. */
    public synchronized String getFilterConfig() {
        return filterConfig;
    }

    public synchronized float getFilterIntensity() {
        return filterIntensity;
    }

    /** Stage index of the last intensity change, -1 if none since the last filter string. */
    public synchronized int getFilterIndex() {
        return filterIndex;
    }

    /** Parameter index of the last intensity change, -1 if none was given. */
    public synchronized int getParamIndex() {
        return paramIndex;
    }
}
