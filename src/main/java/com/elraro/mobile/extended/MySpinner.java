package com.elraro.mobile.extended;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The Spinner that the search layouts inflate.
 */
public class MySpinner extends Spinner {

	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
