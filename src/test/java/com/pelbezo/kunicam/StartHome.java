/*
 * Finds the launcher activity through the package manager's launch intent, loads its class by name
 * and builds it with that same intent, then runs 6 s of delayed main-thread work so a splash can
 * hand over. The visible view tree is printed depth-first. The decor view is then laid out at 1080
 * by 1920, drawn into a bitmap and saved as a PNG.
 */
package com.pelbezo.kunicam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as Android would, in the Robolectric host: the manifest's Application, then its
 * LAUNCHER activity; lets the splash run, prints what the home screen shows and writes
 * target/home.png. Run with the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, which would end the run with a
        // NullPointerException on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(cls, launch).setup().get();
        // Advances the paused main looper's clock by 6 s, running everything posted with a delay
        // inside that window.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        View root = home.getWindow().getDecorView();
        System.out.println("Application: " + app.getClass().getName() + ", screen: " + cls.getName());
        print(root, home);
        // Laid out by hand at a fixed size so the image has known bounds; draw then paints the
        // whole tree into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A relative path, resolved against the working directory; the target folder must already
        // exist or the stream throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
    }

    private static void print(View view, Activity activity) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden branches are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = activity.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // an id made at run time
            }
        }
        // A TextView with text prints as text even when it is clickable; clickable views with no
        // resource name are not printed, though their children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text   " + id + ": " + ((TextView) view).getText());
        } else if (view.isClickable() && !id.isEmpty()) {
            System.out.println("  button " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
