/*
 * Launches ElraRo with the launch intent that the package manager resolves for com.elraro.mobile.
 * It then starts SearchResult from the intent ElraRo opens next and prints the title. For each
 * list row it prints the job title, employer and deadline, with " [badge]" when the hotFeat view
 * is visible.
 */
package com.elraro.mobile;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: launches ElraRo as the launcher does, against the portal's
 * replacement, lets its tasks finish and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTestCase {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elraro.mobile");
		start(ElraRo.class, launch);
		SearchResult screen = start(SearchResult.class, nextActivity());
		ListView list = (ListView) screen.findViewById(R.id.lvJobList);
		System.out.println("\n" + screen.getTitle() + " - latest jobs:");
		// Each row is built through the adapter's getView with no recycled view, so every item is
		// printed, not just those that would fit on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(" * " + text(row, R.id.tvJobTitle) + ", " + text(row, R.id.tvEmployerName)
					+ ", " + text(row, R.id.tvDeadline)
					+ (row.findViewById(R.id.hotFeat).getVisibility() == View.VISIBLE ? " [badge]" : ""));
		}
		System.out.println();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
