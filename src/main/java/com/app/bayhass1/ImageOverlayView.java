/*
 * Inflates the overlay layout into itself, keeps the description label and the text to share, and
 * on a share tap sends that text through the system chooser. Callers set both values as the viewer
 * moves from image to image.
 */
package com.app.bayhass1;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Overlay of the full-screen image viewer: the current image's description and a share button
 * that sends the current image's address.
 */
public class ImageOverlayView extends RelativeLayout {

	private TextView tvDescription;
	private String sharingText;

	public ImageOverlayView(Context context) {
		super(context);
		View view = inflate(context, R.layout.view_image_overlay, this);
		tvDescription = (TextView) view.findViewById(R.id.tvOverlayDescription);
		view.findViewById(R.id.btnOverlayShare).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendShareIntent();
			}
		});
	}

	public void setDescription(String description) {
		tvDescription.setText(description);
	}

	public void setShareText(String text) {
		this.sharingText = text;
	}

	/**
	 * The share text is read when the button is tapped, so the latest setShareText value is sent;
	 * the chooser is started from the context the view was created with.
	 */
	private void sendShareIntent() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, sharingText);
		sendIntent.setType("text/plain");
		getContext().startActivity(Intent.createChooser(sendIntent, null));
	}
}
