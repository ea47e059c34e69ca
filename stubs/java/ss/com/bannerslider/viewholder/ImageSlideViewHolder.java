// Stand-in for the bannerslider library's ImageSlideViewHolder: one slide's ImageView, filled
// through the image service registered with Slider.init.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.Slider;

public class ImageSlideViewHolder {

    public final ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void bindImageSlide(String imageUrl) {
        Slider.getImageLoadingService().loadImage(imageUrl, imageView);
    }
}
