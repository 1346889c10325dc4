/* Stand-in for wysaid gpuimage-plus CameraGLSurfaceView (library not available here): no camera or GL
   work. It keeps the camera settings a picture needs and the filter string it is given, and a
   picture is a generated gradient frame of the chosen picture size, handed over on the main looper. */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends GLSurfaceView {

    /** The largest side of a picture this stand-in camera can give. */
    public static final int MAX_PICTURE_SIDE = 2048;

    public interface OnCreateCallback {
        void createOver();
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnCreateCallback onCreateCallback;
    private boolean attached;
    private boolean paused;
    private boolean surfaceReady;
    private boolean createPosted;

    private boolean cameraBackForward = true;
    private int pictureWidth = 720;
    private int pictureHeight = 960;
    private boolean squarePicture;
    private int backPictureOrientation;
    private int frontPictureOrientation;
    private String flashLightMode = Camera.Parameters.FLASH_MODE_OFF;
    private float focusX = -1f;
    private float focusY = -1f;

    private String filterConfig;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    // ---- surface and camera lifecycle ----

    /** Fires (on the main looper) each time the surface is created, and at once if it already is. */
    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
        if (surfaceReady) {
            postCreateOver();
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
        cameraInstance().stopCamera();
        super.onDetachedFromWindow();
    }

    /** Stops the camera; the surface is made again on the next onResume. */
    @Override
    public void onPause() {
        // Unlike the library, GLSurfaceView.onPause and onResume are not called; with no renderer
        // set there is no GL thread for them to pause or resume.
        paused = true;
        surfaceReady = false;
        cameraInstance().stopCamera();
    }

    @Override
    public void onResume() {
        paused = false;
        createSurfaceIfReady();
    }

    private void createSurfaceIfReady() {
        if (attached && !paused && !surfaceReady) {
            surfaceReady = true;
            openCamera();
            postCreateOver();
        }
    }

    private void openCamera() {
        CameraInstance camera = cameraInstance();
        camera.tryOpenCamera(cameraBackForward
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        camera.startPreview();
    }

    private void postCreateOver() {
        if (createPosted) {
            return;
        }
        createPosted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                createPosted = false;
                if (surfaceReady && onCreateCallback != null) {
                    onCreateCallback.createOver();
                }
            }
        });
    }

    public void stopPreview() {
        cameraInstance().stopPreview();
    }

    /** Stops the camera, then reports on the main looper. */
    public void release(final ReleaseOKCallback callback) {
        cameraInstance().stopCamera();
        surfaceReady = false;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.releaseOK();
                }
            });
        }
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

    // ---- camera settings ----

    /** true: back camera, false: front camera; used when the camera is next opened. */
    public void presetCameraForward(boolean isBackward) {
        cameraBackForward = isBackward;
    }

    public boolean isCameraBackForward() {
        return cameraBackForward;
    }

    /** Turns to the other camera, reopening it if it is running. */
    public void switchCamera() {
        cameraBackForward = !cameraBackForward;
        if (surfaceReady) {
            cameraInstance().stopCamera();
            openCamera();
        }
    }

    /** Records the mode (Camera.Parameters.FLASH_MODE_*); only the back camera has a flash. */
    public boolean setFlashLightMode(String mode) {
        // Returns true for any mode on the back camera; the library also returns false when the
        // device has no flash or the mode cannot be set on the camera.
        flashLightMode = mode;
        return cameraBackForward;
    }

    public String getFlashLightMode() {
        return flashLightMode;
    }

    /** x and y are 0..1 of the view size; focusing always succeeds, reported on the main looper. */
    public void focusAtPoint(float x, float y, final Camera.AutoFocusCallback focusCallback) {
        focusX = x;
        focusY = y;
        if (focusCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    focusCallback.onAutoFocus(true, null);
                }
            });
        }
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    // No preview is drawn, so the preview and recording sizes and the fit are not kept.
    public void setMaxPreviewSize(int w, int h) {
    }

    public void presetRecordingSize(int w, int h) {
    }

    public void setFitFullView(boolean fit) {
    }

    /** A square picture is cut from the frame (offsetY is not used: the frame is generated). */
    public void setIsSquarePicture(boolean square, int offsetY) {
        squarePicture = square;
    }

    public boolean isSquarePicture() {
        return squarePicture;
    }

    /**
     * The picture size asked for; sizes over MAX_PICTURE_SIDE are scaled down keeping the shape,
     * as a camera gives its nearest supported size. Non-positive sizes are ignored.
     */
    public void setPreferPictureSize(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        float scale = Math.min(1f, MAX_PICTURE_SIDE / (float) Math.max(w, h));
        pictureWidth = Math.max(1, Math.round(w * scale));
        pictureHeight = Math.max(1, Math.round(h * scale));
    }

    /** The user's picture rotation in degrees for the back and the front camera (recorded only). */
    public void setUserChangePictureOriention(int backOrientation, int frontOrientation) {
        backPictureOrientation = backOrientation;
        frontPictureOrientation = frontOrientation;
    }

    public int getBackPictureOrientation() {
        return backPictureOrientation;
    }

    public int getFrontPictureOrientation() {
        return frontPictureOrientation;
    }

    // ---- filter (recorded, not drawn) ----

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    // Nothing is drawn, so a stage's intensity changes nothing here.
    public void setFilterIntensity(float intensity, int index) {
    }

    public void setFilterIntensity(float intensity, int index, int param) {
    }

    public void setFilterIntensity(float intensity, int index, int param, boolean update) {
    }

    /** The last filter string given, or null. */
    public String getLastFilterConfig() {
        return filterConfig;
    }

    // ---- picture ----

    /**
     * Delivers a generated frame (null if the camera is not open) on the main looper, after the
     * shutter callback. A front picture is mirrored when isFrontMirror is set.
     */
    public void takePicture(final TakePictureCallback photoCallback, final Camera.ShutterCallback shutterCallback,
                            final String config, final float intensity, final boolean isFrontMirror) {
        // config and intensity are not used here; the library runs the filter string over the
        // captured picture at that intensity before handing it over.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (shutterCallback != null) {
                    shutterCallback.onShutter();
                }
                Bitmap picture = null;
                if (cameraInstance().isCameraOpened()) {
                    picture = makePicture(!cameraBackForward && isFrontMirror);
                }
                if (photoCallback != null) {
                    photoCallback.takePictureOK(picture);
                }
            }
        });
    }

    private Bitmap makePicture(boolean mirror) {
        int w = pictureWidth;
        int h = squarePicture ? Math.min(pictureWidth, pictureHeight) : pictureHeight;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (mirror) {
            canvas.scale(-1f, 1f, w / 2f, 0f);
        }
        int start = cameraBackForward ? 0xFF2E4A7D : 0xFF7D2E4A;
        int end = cameraBackForward ? 0xFFE8C07A : 0xFF7AE8C0;
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, w, h, start, end, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        return bitmap;
    }
}
