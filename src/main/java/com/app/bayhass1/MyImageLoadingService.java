/*
 * Connects the banner slider's image-loading hook to AppData.loadImageFromURL, so slider images
 * load through the same helper used elsewhere in the app.
 */
package com.app.bayhass1;

import android.content.Context;
import android.widget.ImageView;

import com.app.bayhass1.util.AppData;

import ss.com.bannerslider.ImageLoadingService;

public class MyImageLoadingService implements ImageLoadingService {
    public Context context;

    public MyImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {

        AppData.loadImageFromURL(url, imageView, 0);

    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable,
                          ImageView imageView) {

        // The placeholder goes in the slot where the plain overload passes 0; errorDrawable is not
        // used.
        AppData.loadImageFromURL(url, imageView, placeHolder);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
    }
}
