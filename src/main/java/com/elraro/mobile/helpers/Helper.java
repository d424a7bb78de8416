package com.elraro.mobile.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Static session state shared by every screen. loggedIn picks the menu items and userType picks
 * which dashboard opens.
 */
public class Helper {

	public static String userName = "";
	public static String password = "";
	public static String userType = "";
	public static boolean loggedIn = false;
	public static String id = "";
	/**
	 * The portal's /mobapps/ address, to which every task posts its form.
	 */
	public static String portalURL = "http://www.jobportal.example/mobapps/";

	/**
	 * @param context
	 */
	public static Typeface getTextFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"phagspa.ttf");
	}

	/**
	 * @param context
	 */
	public static boolean checkInternetConnection(Context context) {
		// check for internet connectivity
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and is both available and connected. No active
		// network gives false.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return true when the touch ends with the finger lifted over the view; false when it is
	 *         cancelled, for example by a scroll, or lifted outside the view
	 */
	public static boolean isTap(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getY() >= 0
				&& event.getX() < v.getWidth() && event.getY() < v.getHeight();
	}

	/**
	 * 
	 * @param context
	 * @return true if both user name and password are saved
	 */
	public static boolean checkForSavedUsernameAndPassword(Context context) {
		SharedPreferences pref = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);

		String savedUserName = pref.getString("userName", null);
		String savedPassword = pref.getString("password", null);
		// Both keys must be present. A saved empty string still counts as saved.
		if (savedUserName != null && savedPassword != null) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param context
	 * @return saved user information; missing values are null
	 */
	public static Map<String, String> getUserInformation(Context context) {
		// All five keys are always put in the map. Values that were never saved are null.
		Map<String, String> userInfo = new HashMap<String, String>();

		SharedPreferences pref = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String savedUserName = pref.getString("userName", null);
		String savedPassword = pref.getString("password", null);
		String savedUserType = pref.getString("userType", null);
		String operation = pref.getString("operation", null);
		String id = pref.getString("id", null);

		userInfo.put("userName", savedUserName);
		userInfo.put("password", savedPassword);
		userInfo.put("userType", savedUserType);
		userInfo.put("operation", operation);
		userInfo.put("id", id);

		return userInfo;
	}

	/**
	 * 
	 * @param context
	 * @return saved user id or null
	 */
	public static String getUserId(Context context) {
		SharedPreferences pref = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);

		return pref.getString("id", null);
	}

	/**
	 * Replace underlined links with non underlined spans
	 * 
	 * @param p_Text
	 *            CharSequence to replace spans in
	 * @return Spanable with underline spans replaced by non underline spans.
	 */
	private static Spannable removeUnderlines(Spannable p_Text) {
		// Each link span is swapped in place with the same start and end, so the URL is kept and
		// only the underline goes.
		for (URLSpan url : p_Text.getSpans(0, p_Text.length(), URLSpan.class)) {
			int start = p_Text.getSpanStart(url);
			int end = p_Text.getSpanEnd(url);
			p_Text.removeSpan(url);
			URLSpanNoUnderline span = new URLSpanNoUnderline(url.getURL());
			p_Text.setSpan(span, start, end, 0);
		}
		return p_Text;
	}

	/**
	 * Format html text and remove underline from links; returns the input
	 * unchanged if formatting fails
	 * 
	 * @param p_Text
	 * @return
	 */
	public static CharSequence getFormattedTextFromHtml(String p_Text) {
		CharSequence sequence = p_Text;
		try {
			// The HTML is parsed, its links lose their underline, it is copied into a new
			// Spannable, and then trailing newlines are cut. Any exception, including a failed
			// cast, leaves the raw input as the result.
			sequence = noTrailingwhiteLines(Spannable.Factory.getInstance()
					.newSpannable(
							removeUnderlines((Spannable) Html.fromHtml(p_Text,
									null, new MyTagHandler()))));
		} catch (Exception e) {
		}
		return sequence;
	}

	/**
	 * Remove extra line added by html which adds extra line at the end of text
	 * view
	 * 
	 * @param text
	 * @return
	 */
	public static CharSequence noTrailingwhiteLines(CharSequence text) {

		// Only '\n' is stripped: "Text\n\n" becomes "Text", "\n\n" becomes empty, and spaces or
		// '\r' stay.
		while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
			text = text.subSequence(0, text.length() - 1);
		}
		return text;
	}
}
