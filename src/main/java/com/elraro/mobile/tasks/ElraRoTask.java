/*
 * Shows the splash layout, tests the internet connection off the main thread, then either starts a
 * search task that loads the latest jobs or, when offline, waits three seconds and opens the home
 * screen.
 */
package com.elraro.mobile.tasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.elraro.mobile.ElraRo;
import com.elraro.mobile.R;
import com.elraro.mobile.helpers.Helper;

public class ElraRoTask extends AsyncTask<Void, Integer, Boolean> {

	private ElraRo elraRo;

	public ElraRoTask(ElraRo elraRo) {
		this.elraRo = elraRo;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// SetContentView to splash screen layout
		elraRo.setContentView(R.layout.splash);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return Helper.checkInternetConnection(elraRo);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			try {
				// only if there is internet connection, load latest jobs
				SearchTask searchTask = new SearchTask(elraRo, "", "0", "0");
				searchTask.execute();
			} catch (Exception e) {
				// Any failure while building or starting the search closes the activity.
				elraRo.finish();
			}

		} else {
			// show splash screen for 3 seconds
			Thread timer = new Thread() {
				@Override
				public void run() {
					try {
						sleep(3000);
					} catch (InterruptedException e) {
						elraRo.finish();
						return;
					} finally {
						// This runs after the sleep and also after an interrupt, so the home
						// intent starts on both paths.
						Intent openMain = new Intent("com.elraro.mobile.HOME");
						elraRo.startActivity(openMain);
					}
				}
			};
			timer.start();
		}
	}

}
