/* Stand-in for wysaid gpuimage-plus CameraGLSurfaceViewWithTexture (library not available here):
   everything is in the CameraGLSurfaceView stand-in; nothing is rendered. */
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraGLSurfaceViewWithTexture extends CameraGLSurfaceView {

    public CameraGLSurfaceViewWithTexture(Context context) {
        super(context);
    }

    public CameraGLSurfaceViewWithTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
