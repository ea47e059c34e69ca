// Stand-in for the stfalcon frescoimageviewer library's ImageViewer: a full-screen dialog that
// shows a list of image URLs one at a time from a start position. A horizontal fling shows the
// next / previous image, a vertical fling closes it (when allowed), a double tap zooms (when
// allowed). Images are fetched over HTTP and decoded with BitmapFactory (Fresco is not used to
// load them); a postprocessor set on the request builder is applied to each bitmap.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Builder collects the settings and its show() opens the dialog. showImage moves only to a
 * position in range that differs from the current one, resets the zoom, tells the change listener
 * and loads the URL on a new thread. The bitmap is shown on the main thread only if that position
 * is still current, so late loads of skipped images are dropped.
 */
public class ImageViewer {

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public static ImageRequestBuilder createImageRequestBuilder() {
        return ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY);
    }

    private final Builder<?> builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ImageView imageView;
    private int position;

    private ImageViewer(Builder<?> builder) {
        this.builder = builder;
    }

    private void show() {
        Context context = builder.context;
        dialog = new Dialog(context, builder.hideStatusBar
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);

        final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) {
                    return false;
                }
                if (Math.abs(e2.getX() - e1.getX()) >= Math.abs(e2.getY() - e1.getY())) {
                    showImage(velocityX < 0 ? position + 1 : position - 1);
                } else if (builder.swipeToDismiss) {
                    dialog.dismiss();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (builder.zooming) {
                    // Zoom here is only a double-tap toggle of the whole view between 1x and 2x
                    // scale; the library's viewer also zooms with a pinch.
                    float scale = imageView.getScaleX() > 1f ? 1f : 2f;
                    imageView.setScaleX(scale);
                    imageView.setScaleY(scale);
                }
                return true;
            }
        });
        FrameLayout root = new FrameLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Gestures are watched over the whole screen; the overlay still gets its touches.
                gestures.onTouchEvent(ev);
                super.dispatchTouchEvent(ev);
                return true;
            }
        };
        root.setBackgroundColor(builder.backgroundColor);
        root.setPadding(builder.containerPadding, builder.containerPadding, builder.containerPadding,
                builder.containerPadding);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.leftMargin = builder.imageMargin;
        imageParams.rightMargin = builder.imageMargin;
        root.addView(imageView, imageParams);
        if (builder.overlayView != null) {
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismiss();
                }
            }
        });
        dialog.show();
        position = -1;
        showImage(builder.startPosition);
    }

    private void showImage(final int newPosition) {
        if (newPosition < 0 || newPosition >= builder.images.size() || newPosition == position) {
            return;
        }
        position = newPosition;
        imageView.setImageDrawable(null);
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        if (builder.imageChangeListener != null) {
            builder.imageChangeListener.onImageChange(position);
        }
        final String url = String.valueOf(builder.images.get(position));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && position == newPosition) {
                            display(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap load(String url) {
        Bitmap bitmap;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Postprocessor postprocessor = builder.imageRequestBuilder == null
                ? null : builder.imageRequestBuilder.getPostprocessor();
        // Only a BasePostprocessor is applied, drawing into a fresh ARGB_8888 bitmap of the same
        // size; Fresco runs any Postprocessor set on the request.
        if (bitmap != null && postprocessor instanceof BasePostprocessor) {
            Bitmap processed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            ((BasePostprocessor) postprocessor).process(processed, bitmap);
            bitmap = processed;
        }
        return bitmap;
    }

    private void display(Bitmap bitmap) {
        GenericDraweeHierarchyBuilder hierarchy = builder.draweeHierarchyBuilder;
        // Of a custom hierarchy only round-as-circle is honoured here, and its other settings such
        // as placeholders are ignored, unlike the library, which draws through that hierarchy.
        if (hierarchy != null && hierarchy.getRoundingParams() != null
                && hierarchy.getRoundingParams().getRoundAsCircle()) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
            rounded.setCircular(true);
            imageView.setImageDrawable(rounded);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private int startPosition;
        private OnDismissListener dismissListener;
        private OnImageChangeListener imageChangeListener;
        private boolean hideStatusBar = true;
        private int imageMargin;
        private int containerPadding;
        private GenericDraweeHierarchyBuilder draweeHierarchyBuilder;
        private boolean swipeToDismiss = true;
        private boolean zooming = true;
        private View overlayView;
        private int backgroundColor = Color.BLACK;
        private ImageRequestBuilder imageRequestBuilder;

        public Builder(Context context, T[] images) {
            this.context = context;
            this.images = Arrays.asList(images);
        }

        public Builder<T> setStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> setOnDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder<T> setImageChangeListener(OnImageChangeListener listener) {
            imageChangeListener = listener;
            return this;
        }

        public Builder<T> hideStatusBar(boolean hide) {
            hideStatusBar = hide;
            return this;
        }

        public Builder<T> setImageMargin(Context context, int dimenRes) {
            imageMargin = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder<T> setContainerPadding(Context context, int dimenRes) {
            containerPadding = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder<T> setCustomDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder hierarchyBuilder) {
            draweeHierarchyBuilder = hierarchyBuilder;
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean allow) {
            swipeToDismiss = allow;
            return this;
        }

        public Builder<T> allowZooming(boolean allow) {
            zooming = allow;
            return this;
        }

        public Builder<T> setOverlayView(View view) {
            overlayView = view;
            return this;
        }

        public Builder<T> setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder<T> setCustomImageRequestBuilder(ImageRequestBuilder requestBuilder) {
            imageRequestBuilder = requestBuilder;
            return this;
        }

        public ImageViewer show() {
            ImageViewer viewer = new ImageViewer(this);
            viewer.show();
            return viewer;
        }
    }
}
