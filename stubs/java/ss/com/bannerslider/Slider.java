// Stand-in for the bannerslider library's Slider: holds the image service registered at start
// (init) and shows one image slide per adapter item, side by side.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends LinearLayout {

    private static ImageLoadingService imageLoadingService;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every slide shares the width in one row here; the bannerslider Slider shows one
            // slide at a time and pages between them.
            addView(imageView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            adapter.onBindImageSlide(i, new ImageSlideViewHolder(imageView));
        }
    }
}
