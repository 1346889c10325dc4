/*
 * Static helpers that pick where images and videos are stored, copy files from assets or disk, and
 * hand bitmaps to ImageSaver for saving. Most path helpers build a File under the public external
 * directories, the app cache or app-private storage, and create the folder first when it is
 * missing. The save methods run ImageSaver.saveImage either on the calling thread or on a new
 * Thread. They then report success and a Uri to a photoSaveListener; the threaded variants post
 * that callback to the main looper. Optional scanning broadcasts a media-scan intent for the saved
 * Uri so the gallery lists the file.
 */
package galdevio.camera.com.commonlib;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.toolsfinal.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtil;
import unnamed.ErrorLogger;
import unnamed.ImageSaver;
import unnamed.StringUtil;

public class SavePhotoUtil {
	private static final String TAG = "savePhotoTool";
	private static String photoSavedPath = "";

	/**
	 * Compares the text after the last dot, lower-cased, against jpg, jpeg, png, gif and bmp. With
	 * no dot, lastIndexOf gives -1, so the whole name is compared: "photo" is rejected, while a
	 * file named exactly "png" is accepted.
	 */
	public static boolean checkIsImageFile(String fName) {
		boolean isImageFile = false;

		String FileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		if (FileEnd.equals("jpg") || FileEnd.equals("png") || FileEnd.equals("gif") || FileEnd.equals("jpeg")
				|| FileEnd.equals("bmp")) {
			isImageFile = true;
		} else {
			isImageFile = false;
		}
		return isImageFile;
	}

	/**
	 * Clears the contents of the cache image folder through FileUtils.cleanDirectory; the folder
	 * is created first if absent, and any failure is only logged.
	 */
	public static void clearCacheImageDirectory(Context context) {
		try {
			File path = getCacheImageDirecotoryPath(context);
			FileUtils.cleanDirectory(path);
		} catch (Throwable e) {
			ErrorLogger.logError(e);
		}
	}

	// asset文件复制
	public static boolean copyAssetFile(Context context, String assetsfile, String newfile) {
		// Streams the named asset into the file at newfile, creating or overwriting it. Returns
		// false, with the error logged, if the asset cannot be opened or any read or write fails;
		// otherwise true.
		InputStream in = null;
		FileOutputStream fs = null;
		try {
			int bytesum = 0;
			int byteread = 0; // 读取的字节数
			in = context.getAssets().open(assetsfile);
			fs = new FileOutputStream(newfile);
			// Copies in 1444-byte chunks; bytesum only keeps the running total for printing.
			byte[] buffer = new byte[1444];
			while ((byteread = in.read(buffer)) != -1) {
				bytesum += byteread; // 字节数 文件大小
				System.out.println(bytesum);
				fs.write(buffer, 0, byteread);
			}
			if (in != null) {
				in.close();
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			ErrorLogger.logError(e);
			return false;

		}

		return true;
	}

	// asset文件复制
	public static String copyAssetFileToAppPath(Context context, String assetsfile) {
		// Copies the asset into the app's files directory under the name FileUtils.getName gives
		// for the asset path. Returns that file's path, or null after logging on any error.
		InputStream in = null;
		FileOutputStream fs = null;
		File newFile = null;
		try {
			int bytesum = 0;
			int byteread = 0; // 读取的字节数
			String filename = FileUtils.getName(assetsfile);
			File path = context.getFilesDir();
			newFile = new File(path, filename);
			// An existing file is kept here and then truncated by the FileOutputStream below, so
			// the copy always replaces its old contents.
			if (!newFile.exists()) {
				newFile.createNewFile();
			}
			in = context.getAssets().open(assetsfile);
			fs = new FileOutputStream(newFile.getPath());
			byte[] buffer = new byte[1444];
			while ((byteread = in.read(buffer)) != -1) {
				bytesum += byteread; // 字节数 文件大小
				System.out.println(bytesum);
				fs.write(buffer, 0, byteread);
			}
			if (in != null) {
				in.close();
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			ErrorLogger.logError(e);
			return null;

		}

		return newFile.getPath();
	}

	// 单个文件复制
	public static boolean copyFile(String oldfile, String newfile) {
		// Copies oldfile byte for byte to newfile. Returns false without touching newfile when
		// oldfile does not exist, and false with the error logged when a read or write fails.
		InputStream in = null;
		FileOutputStream fs = null;
		try {
			int bytesum = 0;
			int byteread = 0; // 读取的字节数

			File f = new File(oldfile);
			if (f.exists()) { // 文件存在时
				in = new FileInputStream(oldfile); // 读入原文件
				fs = new FileOutputStream(newfile);
				byte[] buffer = new byte[1444];
				while ((byteread = in.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				if (in != null) {
					in.close();
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			ErrorLogger.logError(e);
			return false;

		}

		return true;
	}

	// 复制整个文件夹内容
	public static void copyFolder(String oldPath, String newPath) {

		// Recursively mirrors oldPath into newPath: regular files are copied in 5 KB chunks and
		// subfolders by a recursive call that creates each target folder. The first exception ends
		// the whole copy and is only logged, so a partial copy can remain. If oldPath is not a
		// readable folder, list() returns null and the resulting exception is caught the same way.
		try {
			(new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
			File a = new File(oldPath);
			String[] file = a.list();
			File temp = null;
			for (int i = 0; i < file.length; i++) {
				// A separator is added only when oldPath lacks a trailing one, so "a/" and "a"
				// both give "a/x" for entry x.
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + file[i]);
				} else {
					temp = new File(oldPath + File.separator + file[i]);
				}

				if (temp.isFile()) {
					FileInputStream input = new FileInputStream(temp);
					FileOutputStream output = new FileOutputStream(newPath + "/" + (temp.getName()).toString());
					byte[] b = new byte[1024 * 5];
					int len;
					while ((len = input.read(b)) != -1) {
						output.write(b, 0, len);
					}
					output.flush();
					output.close();
					input.close();
				}
				if (temp.isDirectory()) {// 如果是子文件夹
					copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
				}
			}
		} catch (Exception e) {
			System.out.println("复制整个文件夹内容操作出错");
			ErrorLogger.logError(e);
		}
	}

	/**
	 * Returns null when the asset cannot be opened; decodeStream also gives null when the data is
	 * not a decodable image.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();

		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
		} catch (IOException e) {
			return null;
		}

		return bitmap;
	}

	/**
	 * Returns <cache root>/cacheimage and creates it on first use; the cache file helpers build
	 * their files inside it.
	 */
	public static File getCacheImageDirecotoryPath(Context context) {
		String rootPath = FileUtils.getCacheRootPath(context);
		File file = new File(rootPath, "cacheimage");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static File getCacheImageFile(Context context, boolean delete, String fileName) {
		// Uses capture.jpg unless fileName is given. Deletes an existing file only when delete is
		// true, so callers get a fresh path to write to; the file itself is not created.
		File file = new File(getCacheImageDirecotoryPath(context).getAbsolutePath(), "capture.jpg");
		if (fileName != null) {
			file = new File(getCacheImageDirecotoryPath(context).getAbsolutePath(), fileName);
		}
		try {
			if (delete && file.exists()) {
				file.delete();
			}
		} catch (Exception e) {

		}
		return file;
	}

	public static File getCamVideoFile(Context context) {

		// Builds a timestamped .MP4 name in the public Pictures folder, prefixed with
		// ApplicationInfo.name; nothing is created on disk.
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

		File file = new File(path + "/" + context.getApplicationInfo().name + System.currentTimeMillis() + ".MP4");
		return file;
	}

	public static String getDefaultPath(Context context, boolean haveSdcard, String gallerName) {
		// With external storage, returns DCIM/<gallerName>/ with a trailing separator. Otherwise
		// it returns the app-private "swwwcam" folder from getDir, which has no trailing
		// separator. Either folder is created if missing.
		String savedPath = "";
		if (haveSdcard) {
			String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
			savedPath = path + File.separator + gallerName + File.separator;
			File file = new File(savedPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			savedPath = context.getDir("swwwcam", Context.MODE_PRIVATE).getAbsolutePath();
			File file = new File(savedPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return savedPath;
	}

	public static List<String> getDefaultSavedImagePathList(Context context) {
		// Scans only the top level of the default save folder and keeps entries that
		// checkIsImageFile accepts. A missing or unreadable folder makes listFiles return null,
		// which gives an empty list.
		List<String> resultList = new ArrayList<String>();
		String defualtPath = SavePhotoUtil.getSavedPath(context);
		File root = new File(defualtPath);
		File[] files = root.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				String name = f.getPath();
				if (checkIsImageFile(name)) { // 判断是否为图片文件
					resultList.add(f.getPath());
				}
			}
		}
		return resultList;
	}

	public static File getGalleryImagePath(Context context) {
		// Returns a file named img<millis>.jpg in the save folder without creating it; two calls
		// in the same millisecond give the same name.
		String path = getSavedPath(context);
		String img_name = "img" + System.currentTimeMillis() + ".jpg";
		File file = new File(path, img_name);
		return file;
	}

	public static String getGlitchCamVideoPath() {
		// Only builds the path string; neither the file nor its folder is created.
		String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
				+ "/Glitch" + System.currentTimeMillis() + ".MPEG";
		return filePath;
	}

	public static File getKdakCamImagePath(Context context, String imageName) {

		// Makes sure a fixed subfolder of public Pictures exists and returns imageName inside it,
		// without creating the file.
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
		File dir = new File(path, "KDAKCAM");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getAbsolutePath(), imageName);
		return file;
	}

	public static Uri getPhotoUriByPath(Context context, String filePath) {
		// Finds the MediaStore image row whose DATA column equals filePath and builds a content
		// Uri from its _id; if several rows match, the last one read wins. Returns null for an
		// empty path, no match, an _id of 0 or any exception.
		Uri uri = null;
		try {
			if (!TextUtils.isEmpty(filePath)) {
				Uri uri_temp = null;
				StringBuffer where = new StringBuffer();
				where.append("(").append(MediaStore.Images.Media.DATA).append("=?").append(")");
				ContentResolver cr = context.getContentResolver();
				Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" },
						where.toString(), new String[] { filePath }, null);
				int index = 0;
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					index = cursor.getInt(cursor.getColumnIndex("_id"));
				}
				if (index != 0) {
					uri_temp = Uri.parse("content://media/external/images/media/" + index);
					Log.d(TAG, "uri_temp is " + uri_temp);
					if (uri_temp != null) {
						uri = uri_temp;
					}
				}
			}
		} catch (Exception e) {

		}
		return uri;
	}

	public static File getSaveImageFile(Context context, String name) {
		// Returns a file of that name in the save folder, deleting any existing one so the caller
		// writes a fresh image.
		File imgFile = null;
		if (name != null) {
			imgFile = new File(getSavedPath(context), name);
		}
		try {
			if (imgFile.exists()) {
				imgFile.delete();
			}
		} catch (Exception e) {
		}
		return imgFile;
	}

	public static File getSavedImagePath(Context context) {
		String path = getSavedPath(context);
		String img_name = "HD4K" + System.currentTimeMillis() + ".jpg";
		File file = new File(path, img_name);
		return file;
	}

	public static String getSavedPath(Context context) {
		// Passes the default gallery folder name "galdevio" to the two-argument overload.
		return getSavedPath(context, "galdevio");
	}

	public static Bitmap getScaleBitmap(Bitmap bitmap) {

		// Caps the longer side at 1920 while keeping the aspect ratio, and always passes the
		// bitmap through BitmapUtil.scaleImageTo, even when no reduction was needed. For example,
		// 4000x2000 has ratio 2.0 and becomes 1920x960; 2000x4000 has ratio 0.5 and becomes
		// 960x1920.
		int width = bitmap.getWidth();

		int height = bitmap.getHeight();
		float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
		if (width > 1920 || height > 1920) {

			if (ratio < 1)

			{
				width = (int) (1920 * ratio);
				height = 1920;
			} else {
				width = 1920;

				height = (int) (1920 / ratio);
			}
		}
		Bitmap tempBitmap = BitmapUtil.scaleImageTo(bitmap, width, height);
		return tempBitmap;
	}

	public static String getSavedPath(Context context, String gallerName) {
		String savedPath = "";
		// Uses external DCIM only when the storage state is exactly MEDIA_MOUNTED; any other
		// state, such as read-only, falls back to private storage.
		String runningStatus = Environment.getExternalStorageState();
		boolean haveSdcard = runningStatus.equals(Environment.MEDIA_MOUNTED) ? true : false;
		Log.v(TAG, "savePhotoToolbHaveSdcard :" + haveSdcard);
		savedPath = getDefaultPath(context, haveSdcard, gallerName);
		return savedPath;
	}

	public static File getUserImageDirecotoryPath(Context context) {
		// The folder name is appended directly to FileUtils.getRootPath with no separator added,
		// so the result depends on whether that root ends with one.
		File file = new File(FileUtils.getRootPath(context) + "cacheimage");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static File getUserImageFile(Context context, String fileName) {
		// Defaults to usercapture<millis>.jpg. An existing file with the chosen name is always
		// deleted before the File is returned.
		File file = new File(getUserImageDirecotoryPath(context).getAbsolutePath(),
				"usercapture" + System.currentTimeMillis() + ".jpg");
		if (fileName != null) {
			file = new File(getUserImageDirecotoryPath(context).getAbsolutePath(), fileName);
		}
		try {
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {

		}
		return file;
	}

	private static void saveListenerCall(Context context, final photoSaveListener saveListener, final boolean state,
			final Uri uri) {
		// Posts the callback to the main looper so listeners can update UI even when called from a
		// background save thread; a null listener is skipped there.
		Handler mainHandler = new Handler(context.getMainLooper());

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (saveListener != null) {
					saveListener.save(state, uri);
				}
			}
		});

	}

	/**
	 * 保存图片
	 */
	public static Uri savePhoto(Context context, String filename, Bitmap bmp) {

		try {
			// Returns ImageSaver's Uri, or null after logging if saving throws.
			return ImageSaver.saveImage(context, bmp, filename);

		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return null;
	}

	public static synchronized void savePhotoAsyncNew(final Context context, final Bitmap bitmap,
			final String filenametmp, final photoSaveListener saveListener) {
		// Delegates to the five-argument variant with scanning turned off.
		savePhotoAsyncNew(context, bitmap, false, filenametmp, saveListener);
	}

	public static synchronized void savePhotoAsyncOld(final Context context, final Bitmap bitmap,
			final String filePathStr, final photoSaveListener saveListener) {

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				File savedFile = new File(filePathStr);
				boolean saveFlag = BitmapUtil.saveBitmapOld(bitmap, savedFile);
				if (saveFlag) {
					saveListenerCall(context, saveListener, true, Uri.fromFile(savedFile));
				} else {
					saveListenerCall(context, saveListener, false, null);
				}

			}
		});
		t.start();

	}

	public static File savePhotoFilePathOld(String imgagePath, Bitmap bmp) {
		// Returns the same File whether or not the write succeeded, so callers cannot tell the
		// outcome from the return value.
		File imageFile = new File(imgagePath);
		try {
			BitmapUtil.saveBitmapOld(bmp, imageFile);
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return imageFile;
	}

	public static synchronized void savePhotoListAsyncNew(final Context context, final ArrayList<Bitmap> bitmaplist,
			final ArrayList<String> fileNamelist, final photoSaveListener saveListener) {

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// A one-element array lets the loop clear the flag while the posted Runnable,
				// which needs an effectively final variable, still reads it.
				final boolean[] allSaved = { true };
				// Bitmaps and names are paired by index, so fileNamelist must be at least as long
				// as bitmaplist.
				for (int i = 0; i < bitmaplist.size(); i++) {
					Bitmap bitmap = bitmaplist.get(i);
					String fileName = fileNamelist.get(i);

					// The listener gets a null Uri and is told success only if every save
					// returned a Uri.
					Uri uri = ImageSaver.saveImage(context, bitmap, fileName);
					if (uri == null) {
						allSaved[0] = false;
					}
				}

				Handler mainHandler = new Handler(context.getMainLooper());

				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (saveListener != null) {
							saveListener.save(allSaved[0], null);
						}
					}
				});

			}
		});
		t.start();
	}

	public static synchronized void savePhotoListAsyncOld(final Context context, final ArrayList<Bitmap> bitmaplist,
			final ArrayList<String> filePathlist, final photoSaveListener saveListener) {

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// Each write's result is ignored; the listener below always gets true with a null
				// Uri.
				for (int i = 0; i < bitmaplist.size(); i++) {
					Bitmap bitmap = bitmaplist.get(i);
					String filePath = filePathlist.get(i);
					File savedFile = new File(filePath);
					BitmapUtil.saveBitmapOld(bitmap, savedFile);
				}

				Handler mainHandler = new Handler(context.getMainLooper());

				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (saveListener != null) {
							saveListener.save(true, null);
						}
					}
				});

			}
		});
		t.start();
	}

	public static synchronized void savePhotoListNew(final Context context, final ArrayList<Bitmap> bitmaplist,
			final ArrayList<String> fileNamelist, final photoSaveListener saveListener) {

		// Runs on the caller's thread and blocks it until every image is saved. Only the callback
		// is posted to the main looper, and it always reports true.
		for (int i = 0; i < bitmaplist.size(); i++) {
			Bitmap bitmap = bitmaplist.get(i);
			String fileName = fileNamelist.get(i);

			Uri uri = ImageSaver.saveImage(context, bitmap, fileName);
		}

		Handler mainHandler = new Handler(context.getMainLooper());

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (saveListener != null) {
					saveListener.save(true, null);
				}
			}
		});
	}

	/**
	 * 保存图片
	 */
	public static synchronized void savePhotoNew(final Context context, final Bitmap bitmap,
			final boolean needscan, final String filenametmp, final photoSaveListener saveListener) {

		// Falls back to img<millis>.jpg when StringUtil.isEmpty reports the given name empty.
		String fileName = StringUtil.isEmpty(filenametmp) ? "img" + System.currentTimeMillis() + ".jpg" : filenametmp;
		Uri uri = ImageSaver.saveImage(context, bitmap, fileName);
		if (needscan) {
			// Scanning runs even when saving returned null; the listener then receives false.
			scanPhotos(uri, context);
		}
		// Called directly on the caller's thread, unlike the threaded variants that post to the
		// main looper.
		if (saveListener != null) {
			saveListener.save(uri != null, uri);
		}
	}

	public static void saveVideoToGallery(Context context, File file) {
		Uri contentUri = null;
		Uri uri = null;
		ContentValues values = new ContentValues();
		// Registers the file in the MediaStore video collection and then copies its bytes into the
		// new entry. On Q and later the entry goes under the relative path Movies/Folder. Earlier
		// versions record the absolute path in DATA instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

			values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Folder");

			values.put(MediaStore.Video.Media.TITLE, file.getName());
			values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
			values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			values.put(MediaStore.Video.Media.DATE_ADDED,
					System.currentTimeMillis() / 1000);

			contentUri = MediaStore.Video.Media.getContentUri(MediaStore
					.VOLUME_EXTERNAL_PRIMARY);
			uri = context.getContentResolver().insert(contentUri, values);

		} else {
			values.put(MediaStore.Video.Media.TITLE, file.getName());
			values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
			values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			values.put(MediaStore.Video.Media.DATE_ADDED,
					System.currentTimeMillis() / 1000);
			values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());

			uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

			values.put(MediaStore.Video.Media.DATE_TAKEN,
					System.currentTimeMillis());
			values.put(MediaStore.Video.Media.IS_PENDING, 1);
		}
		// Copies in 8 KB chunks through a write-mode descriptor for the inserted Uri. Any failure,
		// including a null Uri from insert, is only printed and the method continues.
		try {
			ParcelFileDescriptor parcelFileDescriptor = context
					.getContentResolver()
					.openFileDescriptor(uri, "w");
			FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
			FileInputStream fileInputStream = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = fileInputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, len);
			}
			fileOutputStream.close();
			fileInputStream.close();
			parcelFileDescriptor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sets IS_PENDING back to 0 on Q and later so the finished entry becomes visible to other
		// apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
			values.clear();
			values.put(MediaStore.Video.Media.IS_PENDING, 0);
			context.getContentResolver().update(uri, values, null, null);
		}
	}

	public static void scanPhotoDir(Context ctx) {
		// Asks the media scanner, through a folder-scan broadcast, to index a fixed subfolder of
		// public Pictures.
		String defaultPhotoDir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
				.toString() + "/SweetCam";
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
		intent.setData(Uri.fromFile(new File(defaultPhotoDir)));
		ctx.sendBroadcast(intent);
	}

	public static void scanPhotos(String filePath, Context context) {
		// Runs the path-based steps in order: a direct MediaStore insert, a scan-file broadcast,
		// then scanPhotos3. Each step catches its own errors, so a failure in one does not stop
		// the next.
		Log.e("savePhotoTool", "Filepath : " + filePath);
		scanPhotos1(filePath, context);
		scanPhotos2(filePath, context);
		scanPhotos3(filePath, context);
	}

	private static void scanPhotos1(String filePath, Context context) {
		try {
			Log.e("savePhotoTool", "scanPhotos1");
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new File(filePath).lastModified());
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			context.getContentResolver().notifyChange(Uri.parse("file://" + filePath), null);
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	private static void scanPhotos2(String filePath, Context context) {
		try {
			Log.e("savePhotoTool", "scanPhotos2");
			Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			media.setData(Uri.fromFile(new File(filePath)));
			context.sendBroadcast(media);
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	private static void scanPhotos3(String filePath, Context context) {

		try {
			Log.e("savePhotoTool", "scanPhotos3");
		} catch (Throwable e) {
			ErrorLogger.logError(e);
		}

	}

	public static Uri savePhoto(Context context, Bitmap bitmap) {
		// Always names the file img<millis>.jpg; returns null after logging if ImageSaver throws.
		String filename = "img" + System.currentTimeMillis() + ".jpg";
		Uri uri = null;
		try {
			uri = ImageSaver.saveImage(context, bitmap, filename);
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return uri;
	}

	public static synchronized void savePhotoAsyncNew(final Context context, final Bitmap bitmap,
			final boolean needscan, final String filenametmp, final photoSaveListener saveListener) {

		// Saves on a new thread. A null Uri reports false and skips scanning; otherwise it scans
		// if asked and reports true with the Uri, both through the main looper.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				String fileName = StringUtil.isEmpty(filenametmp) ? "img" + System.currentTimeMillis() + ".jpg"
						: filenametmp;
				Uri uri = ImageSaver.saveImage(context, bitmap, fileName);
				if (uri == null) {
					saveListenerCall(context, saveListener, false, null);
					return;
				}
				if (needscan) {
					scanPhotos(uri, context);
				}

				saveListenerCall(context, saveListener, true, uri);
			}
		});

		t.start();
	}

	public static File getCacheImageFile(Context context, String fileName) {
		// Behaves like the three-argument overload with delete set to true: an existing file is
		// always removed.
		File file = new File(getCacheImageDirecotoryPath(context).getAbsolutePath(), "capture.jpg");
		if (fileName != null) {
			file = new File(getCacheImageDirecotoryPath(context).getAbsolutePath(), fileName);
		}
		try {
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
		}
		return file;
	}

	public static void scanPhotos(Uri uri, Context context) {

		try {
			// A null Uri is ignored; otherwise ACTION_MEDIA_SCANNER_SCAN_FILE is broadcast with
			// that Uri.
			if (uri != null) {
				Log.e("savePhotoTool", "scanPhotos Uri");
				Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				media.setData(uri);
				context.sendBroadcast(media);
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	public static synchronized Uri savePhoto(Context context, Bitmap bitmap, boolean needscan, String filenametmp) {

		// Runs on the caller's thread and scans only after a save that returned a Uri.
		String fileName = StringUtil.isEmpty(filenametmp) ? "img" + System.currentTimeMillis() + ".jpg" : filenametmp;
		Uri uri = ImageSaver.saveImage(context, bitmap, fileName);
		if (needscan && uri != null) {
			scanPhotos(uri, context);
		}
		return uri;
	}

	/**
	 * state is the success flag; uri is the saved image's Uri, or null on failure and for the list
	 * saves.
	 */
	public interface photoSaveListener {
		public abstract void save(boolean state, Uri uri);
	}
}
