package com.app.bayhass1;

import java.util.EnumSet;

/**
 * Which features the full-screen image viewer of the details screen is opened with: the overlay
 * (share button and description), swipe to dismiss and zooming are on, the rest off.
 */
public class StylingOptions {

	public enum Property {
		HIDE_STATUS_BAR, IMAGE_MARGIN, CONTAINER_PADDING, IMAGES_ROUNDING, SWIPE_TO_DISMISS, ZOOMING,
		SHOW_OVERLAY, RANDOM_BACKGROUND, POST_PROCESSING
	}

	/**
	 * Any property not in this set reads as false. Adding one here turns that feature on in the
	 * viewer.
	 */
	private final EnumSet<Property> enabled = EnumSet.of(Property.SHOW_OVERLAY, Property.SWIPE_TO_DISMISS,
			Property.ZOOMING);

	public boolean get(Property property) {
		return enabled.contains(property);
	}
}
