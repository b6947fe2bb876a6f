/*
 * On a new thread, decodes each given picture at a power-of-two reduction that brings its longer
 * side to 800 pixels or below. Each result is written as a quality-80 JPEG named
 * compressed_<index>.jpg in the cache directory, and the written paths go to the callback on the
 * UI thread with isVideo false. getFile reads the files of the latest run. The file list is
 * shared, so runs must not overlap: a new compress clears it while an earlier thread may still be
 * adding to it.
 */
package com.aldatro.bus.sns.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.anzogame.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Scales pictures down into JPEGs in the app's cache off the main thread, then calls back on it. */
public class PhotoCompressHelper {
	private static final int MAX_SIDE = 800;
	private final Activity activity;
	private final Callback callback;
	private final List<File> files = new ArrayList<>();

	public interface Callback {
		void onResult(List<String> paths, boolean isVideo);
	}

	public PhotoCompressHelper(Activity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void compress(List<String> paths) {
		new Thread(() -> {
			List<String> compressed = new ArrayList<>();
			files.clear();
			for (int i = 0; i < paths.size(); i++) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode only reads the size into outWidth and outHeight.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(paths.get(i), options);
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				// For 3000×2000: 3000/1 = 3000 and 3000/2 = 1500 are above 800, but 3000/4 = 750
				// is not, so the picture is decoded at a quarter size, 750×500.
				while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
					options.inSampleSize *= 2;
				}
				Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i), options);
				// File names follow the input index, while files and the result only gain
				// successes, so after a failure getFile's positions and the names no longer match.
				File file = new File(activity.getCacheDir(), "compressed_" + i + ".jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
					out.close();
					files.add(file);
					compressed.add(file.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.runOnUiThread(() -> callback.onResult(compressed, false));
		}).start();
	}

	public File getFile(int i) {
		return files.get(i);
	}

	public void onFileMissing() {
		ToastUtils.showToast(activity, "图片已不存在，请重新选择");
	}
}
