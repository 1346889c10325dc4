/*
 * Runs on the UI thread after a ProcessImageTask finishes. Its field named activity holds that
 * task, and the task's resetFocus decides whether the focus geometry is recomputed before the
 * current mode's filter is reapplied.
 */
package com.zaltevan.activity.activity;

public class ProcessDoneRunnable implements Runnable
{
    public final ProcessImageTask activity;

    public ProcessDoneRunnable(final ProcessImageTask doInBackgroundActivity) {
        this.activity = doInBackgroundActivity;
    }

    @Override
    public void run() {
        if (activity.resetFocus) {
            CircleFocusActionActivity.callSetCircleFocusType(activity.activity);
            CircleFocusActionActivity.getFocusView(activity.activity).setDisplayFocus(true);
        }
        if (CircleFocusActionActivity.getSelectedModeView(activity.activity) == CircleFocusActionActivity.getCircleModeButton(activity.activity)) {
            activity.activity.selectCircleMode();
        } else {
            activity.activity.selectLinearMode();
        }
    }
}
