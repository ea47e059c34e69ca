/*
 * Feeds a banner slider from a list of image URL strings. The slider gets the slide count from
 * getItemCount and calls onBindImageSlide to pass each position's string to the library's image
 * holder.
 */
package com.app.bayhass1.adapter;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class TourSliderAdapter extends SliderAdapter {

    ArrayList<String> sliderImages;

    public TourSliderAdapter(ArrayList<String> sliderImages) {
        this.sliderImages = sliderImages;
    }

    @Override
    public int getItemCount() {
        return sliderImages.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(sliderImages.get(position));
    }
}
