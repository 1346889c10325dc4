/* Stand-in for wysaid gpuimage-plus CameraInstance (library not available here): no hardware camera,
   it only keeps whether the camera is open and previewing. */
package org.wysaid.camera;

public class CameraInstance {

    private static CameraInstance instance;

    private boolean cameraOpened;
    private boolean previewing;

    private CameraInstance() {
    }

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    /** "Opens" the camera; the facing (Camera.CameraInfo.CAMERA_FACING_*) is not kept. */
    public synchronized boolean tryOpenCamera(int facing) {
        // Always reports success here; the library opens the hardware camera and returns false
        // when that fails.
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

    /** No lens to focus here. */
    public void setFocusMode(String focusMode) {
    }
}
