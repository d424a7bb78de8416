package com.elraro.mobile.helpers;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Handles the tags that Html.fromHtml leaves to its caller: the lists and tables of the portal's
 * HTML. Each list item and table row starts on a line of its own, and table cells are set apart
 * by a space.
 */
public class MyTagHandler implements Html.TagHandler {

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")
				|| tag.equalsIgnoreCase("li") || tag.equalsIgnoreCase("table")
				|| tag.equalsIgnoreCase("tr")) {
			newLine(output);
		} else if ((tag.equalsIgnoreCase("td") || tag.equalsIgnoreCase("th"))
				&& opening && !lineStart(output)) {
			output.append(' ');
		}
	}

	/**
	 * Ends the current line unless the text is empty or already ends one.
	 */
	private void newLine(Editable output) {
		if (!lineStart(output)) {
			output.append('\n');
		}
	}

	private boolean lineStart(Editable output) {
		return output.length() == 0 || output.charAt(output.length() - 1) == '\n';
	}
}
