/* Stand-in for wysaid gpuimage-plus CameraInstance (library not available here): no hardware camera,
   it only keeps the state a camera would have (open, facing, preview, focus and flash modes). */
package org.wysaid.camera;

import android.hardware.Camera;

public class CameraInstance {

    private static CameraInstance instance;

    private boolean cameraOpened;
    private boolean previewing;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    private CameraInstance() {
    }

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    /** "Opens" the camera with the given facing (Camera.CameraInfo.CAMERA_FACING_*). */
    public synchronized boolean tryOpenCamera(int facing) {
        this.facing = facing;
        cameraOpened = true;
        return true;
    }

    public synchronized void stopCamera() {
        previewing = false;
        cameraOpened = false;
    }

    public synchronized boolean isCameraOpened() {
        return cameraOpened;
    }

    public synchronized void startPreview() {
        if (cameraOpened) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    public synchronized int getFacing() {
        return facing;
    }

    public synchronized boolean isCameraBackForward() {
        return facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public synchronized void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public synchronized String getFocusMode() {
        return focusMode;
    }

    public synchronized void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public synchronized String getFlashMode() {
        return flashMode;
    }
}
