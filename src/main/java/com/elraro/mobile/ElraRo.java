/*
 * Splash activity that hides the title bar, goes full screen and starts ElraRoTask with itself as
 * context. Pausing or pressing Back finishes it, and onDestroy calls
 * ElraRoDatabase.closeDBConnections.
 */
package com.elraro.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.elraro.mobile.database.ElraRoDatabase;
import com.elraro.mobile.tasks.ElraRoTask;

/**
 * Splash screen that starts ElraRoTask and closes as soon as it is left.
 */
public class ElraRo extends Activity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before any content view is set, so it comes straight after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		new ElraRoTask(this).execute();
	}

	@Override
	protected void onPause() {
		// Finishing on pause takes the splash off the back stack, so Back from the next screen
		// cannot return to it.
		finish();
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		ElraRoDatabase.closeDBConnections();
		super.onDestroy();
	}
}
