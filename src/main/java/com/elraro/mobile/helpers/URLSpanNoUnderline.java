package com.elraro.mobile.helpers;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Class to set span for links without underline
 * 
 */
public class URLSpanNoUnderline extends URLSpan {

	public URLSpanNoUnderline(String p_url) {
		super(p_url);
	}

	@Override
	public void updateDrawState(TextPaint p_DrawState) {
		// The parent applies link styling first, then the underline is turned off.
		super.updateDrawState(p_DrawState);
		p_DrawState.setUnderlineText(false);
	}
}
