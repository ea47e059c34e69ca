package com.app.bayhass1;

import android.app.Application;

import com.app.bayhass1.util.SharedPrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ss.com.bannerslider.Slider;

/**
 * Sets up what the screens take for granted: the shared preferences helper, the image loader
 * behind AppData.loadImageFromURL and the slider's image service.
 */
public class BayhassApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// These run before any screen is created, so the helper, the image loader and the slider
		// are ready before the first screen uses them.
		SharedPrefsHelper.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		Slider.init(new MyImageLoadingService(this));
	}
}
