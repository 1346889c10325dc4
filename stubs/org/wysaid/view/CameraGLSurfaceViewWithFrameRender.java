/* Stand-in for wysaid gpuimage-plus CameraGLSurfaceViewWithFrameRender (library not available here):
   everything is in the CameraGLSurfaceView stand-in; nothing is rendered. */
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraGLSurfaceViewWithFrameRender extends CameraGLSurfaceView {

    public CameraGLSurfaceViewWithFrameRender(Context context) {
        super(context);
    }

    public CameraGLSurfaceViewWithFrameRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
