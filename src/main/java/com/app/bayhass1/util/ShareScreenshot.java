package com.app.bayhass1.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a view as a picture, keeps it as a PNG file in the app's cache and shares that file
 * through the app's FileProvider (authority: package name + ".fileprovider").
 */
public class ShareScreenshot {

	private Activity activity;

	public ShareScreenshot(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Draws the view, at its laid-out size, into a new bitmap.
	 */
	public Bitmap getScreenShot(View view) {
		// A view that has not been laid out has width or height 0, and createBitmap throws for
		// that. ARGB_8888 takes 4 bytes a pixel, so 1080x1920 is about 8 MB.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Writes the bitmap as a PNG file under cache/screenshots and gives its path, or null when
	 * it could not be written.
	 */
	public String store(Bitmap bitmap) {
		File dir = new File(activity.getCacheDir(), "screenshots");
		// The result is ignored; mkdirs gives false when the folder already exists.
		dir.mkdirs();
		// Two calls in the same millisecond write to the same file. Files stay until the system
		// clears the cache.
		File file = new File(dir, "receipt_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Offers the image file to the apps that can share a picture.
	 */
	public void shareImage(File file) {
		// getUriForFile throws IllegalArgumentException unless the provider's paths cover
		// cache/screenshots.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Without this grant the receiving app cannot open the content uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// A null title leaves the system's default chooser title.
		activity.startActivity(Intent.createChooser(intent, null));
	}

}
