package com.jalvilio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery used by the home banner and the guide pages, inflated from their layouts.
 */
public class SGallery extends Gallery {

	/**
	 * Only the two-argument constructor is defined, the one layout inflation calls.
	 */
	public SGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
