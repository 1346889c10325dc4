/*
 * Gives the CGE native filter engine a process-wide callback for loading lookup bitmaps and text
 * files, installing it only when none is set yet. Names containing "network_filter" are decoded
 * from files in the "lookupfilter" disk cache directory. Every other name is loaded from app
 * assets, scaled to the given size. Text is read whole from assets. Failures and a missing
 * application context yield null bitmaps or empty strings, not exceptions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.NewBitmapUtils;

/**
 * 加载Lookup贴图回调函数的实现
 */
public class CgeImageCallbacks {

    /**
     * size is used as both target width and height for asset bitmaps; it is fixed by the first
     * install, because later calls keep the existing callback.
     */
    public static void install(final int size) {
        if (CGENativeLibrary.getLoadImageCallback() == null) {
            CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
                @Override
                public Bitmap loadImage(String name, Object arg) {
                    try {
                        Context context = BaseApplication.getContext();
                        if (context != null) {
                            // These names refer to files in the lookupfilter cache directory
                            // rather than assets, and are decoded at full size.
                            if (name.contains("network_filter")) {
                                DiskCache lookupfilter = new DiskCache(context, "lookupfilter");
                                String text = lookupfilter.getDirectory() + File.separator + name;
                                // decodeFile returns null when the file is absent or undecodable,
                                // and the native side receives that null.
                                return BitmapFactory.decodeFile(text);
                            }
                            return NewBitmapUtils.getBitmapFromAssets(context, name, size, size);
                        }
                    } catch (Throwable e) {
                        ErrorLogger.report(e);
                    }
                    // Reached when there is no context or loading threw.
                    return null;
                }

                @Override
                public void loadImageOK(Bitmap bmp, Object arg) {
                    // Only logs; the bitmap is neither recycled nor cached here.
                    Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
                }

                @Override
                public String loadText(String s) {
                    String tmp = "";
                    try {
                        Context context = BaseApplication.getContext();
                        if (context == null) {
                            // Without a context there are no assets to read, so an empty string is
                            // returned.
                            return tmp;
                        }
                        InputStream open = context.getAssets().open(s);
                        // The buffer is sized from available() and filled by a single read, then
                        // decoded with the platform default charset.
                        byte[] buffer = new byte[open.available()];
                        open.read(buffer);
                        open.close();
                        tmp = new String(buffer);
                        return tmp;
                    } catch (Throwable e) {
                        // 读取失败时返回空字符串
                    }
                    return tmp;
                }
            }, null);
        }
    }
}
