package com.elraro.mobile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import com.elraro.mobile.helpers.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * Runs the app against the portal's replacement on loopback: the Helper setting points at it, and
 * the session state that Helper keeps is reset for every test.
 */
public abstract class AppTestCase {

	protected PortalServer portal;

	@Before
	public void startPortal() throws Exception {
		portal = PortalServer.start();
		Helper.portalURL = portal.url();
		Helper.userName = "";
		Helper.password = "";
		Helper.userType = "";
		Helper.loggedIn = false;
		Helper.id = "";
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The intent of the next activity the app starts, once its tasks have finished. */
	protected static Intent nextActivity() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** The text of the next toast the app shows. */
	protected static String nextToast() throws Exception {
		final int shown = ShadowToast.shownToastCount();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > shown;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the view with that id. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The message of the progress dialog shown last. */
	protected static String progressMessage() {
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertNotNull(progress);
		return shadowOf(progress).getMessage().toString();
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** Presses and releases a view the way a finger does. */
	protected static void tap(View view) {
		press(view, MotionEvent.ACTION_UP, 0);
	}

	/** Presses a view, then ends the touch with that action, x pixels from the view's left edge. */
	protected static void press(View view, int endAction, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, endAction, x, 0, 0));
	}

	/** Taps a row of a list or a tile of a grid, as built by its adapter. */
	protected static void tapItem(AbsListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The titles of the shared menu, as the activity builds it for the action bar. */
	protected static List<String> menuTitles(Activity activity) {
		List<String> titles = new ArrayList<String>();
		SubMenu menu = menu(activity);
		for (int i = 0; i < menu.size(); i++)
			titles.add(menu.getItem(i).getTitle().toString());
		return titles;
	}

	/** Selects the item of the shared menu with that title. */
	protected static void selectMenu(Activity activity, String title) {
		SubMenu menu = menu(activity);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	private static SubMenu menu(Activity activity) {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		return menu.getItem(0).getSubMenu();
	}

	/** Fills in LoginToApply and taps Log In; returns the activity. */
	protected static LoginToApply logIn(String jobId, String user, String password, boolean employer,
			boolean remember) {
		LoginToApply login = start(LoginToApply.class, new Intent().putExtra("job_id", jobId));
		((EditText) login.findViewById(R.id.etUserName)).setText(user);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		((CheckBox) login.findViewById(R.id.cbLoginAsEmployer)).setChecked(employer);
		((CheckBox) login.findViewById(R.id.cbRememberMe)).setChecked(remember);
		tap(login.findViewById(R.id.tvLogin));
		return login;
	}
}
