/*
 * Base activity that gives each screen the app subtitle and one overflow submenu whose items
 * follow the static Helper.loggedIn and Helper.userType fields. A selected item is matched by its
 * title text. It then opens a screen, starts a login with saved credentials, or asks to log out,
 * which erases the "user" preferences and resets those fields. The menu is rebuilt in
 * onPrepareOptionsMenu and invalidated on pause, so a login or logout made on another screen shows
 * up on return.
 */
package com.elraro.mobile.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.elraro.mobile.AdvanceSearch;
import com.elraro.mobile.EmployerDashboard;
import com.elraro.mobile.Home;
import com.elraro.mobile.JobSeekerDashboard;
import com.elraro.mobile.LoginToApply;
import com.elraro.mobile.NewspaperSearch;
import com.elraro.mobile.R;
import com.elraro.mobile.tasks.LoginTask;

import java.util.Map;

public class ElraRoActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setSubtitle(R.string.app_sub_name);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SubMenu m = menu.addSubMenu("Menu");
		m.add("Home");
		m.add("Newspaper Search");
		m.add("Advance Search");
		// Logged-in users get Dashboard and Log Out, others only Log In, so the two sets never
		// appear together.
		if (Helper.loggedIn) {
			m.add("Dashboard");
			m.add("Log Out");
		} else {
			m.add("Log In");
		}

		// The submenu's own item carries the overflow icon and always sits in the action bar, so
		// every entry is reached through that one button.
		m.getItem().setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
		m.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// first clear the menu then create options
		menu.clear();
		// The clear above stops these items from being added again on each prepare; the items must
		// match onCreateOptionsMenu.
		SubMenu m = menu.addSubMenu("Menu");
		m.add("Home");
		m.add("Newspaper Search");
		m.add("Advance Search");
		if (Helper.loggedIn) {
			m.add("Dashboard");
			m.add("Log Out");
		} else {
			m.add("Log In");
		}
		m.getItem().setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
		m.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Titles are compared as exact strings, so each must equal the text passed to add();
		// returning false for the submenu's own item leaves it unhandled so the submenu can open.
		if (item.getTitle().equals("Menu")) {
			return false;
		} else if (item.getTitle().equals("Dashboard")) {
			Intent intent = null;
			// Only a userType of "jobseeker", in any letter case, opens the job seeker dashboard;
			// any other value, including the empty string set by logout, opens the employer one.
			if (Helper.userType.equalsIgnoreCase("jobseeker")) {
				intent = new Intent(this, JobSeekerDashboard.class);
			} else {
				intent = new Intent(this, EmployerDashboard.class);

			}

			startActivity(intent);
			return true;
		} else if (item.getTitle().equals("Log Out")) {

			// The dialog cannot be cancelled, so only Yes or No closes it; this method returns
			// false before either is chosen.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			// set dialog message
			alertDialogBuilder
					.setMessage("Are you sure you want to log out ? ")
					.setCancelable(false).setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// clear saved credentials and go back home
									SharedPreferences prefs = getSharedPreferences(
											"user", Context.MODE_PRIVATE);
									SharedPreferences.Editor prefsEditor = prefs.edit();
									prefsEditor.clear();
									prefsEditor.commit();
									// Every screen's menu reads these shared fields, so they must
									// be reset along with the preferences.
									Helper.loggedIn = false;
									Helper.userType = "";
									Intent i = new Intent(
											getApplicationContext(), Home.class);
									// If Home is already in the task, the screens above it are
									// finished rather than stacked on.
									i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
								}
							}).setNegativeButton("No", null).show();

			return false;
		} else if (item.getTitle().equals("Log In")) {
			// check for saved credentials
			if (Helper.checkForSavedUsernameAndPassword(this)) {
				// Saved name, password and operation are handed to LoginTask, which runs in the
				// background.
				Map<String, String> params = Helper.getUserInformation(this);
				if (params.get("userName") != null
						&& params.get("password") != null) {
					LoginTask loginTask = new LoginTask(this, "",
							params.get("userName"), params.get("password"),
							true, params.get("operation"));
					loginTask.execute();
				}
			} else {
				// With no saved credentials the login screen opens with an empty job_id.
				Intent loginIntent = new Intent(getApplicationContext(), LoginToApply.class);
				loginIntent.putExtra("job_id", "");
				startActivity(loginIntent);
			}
			return true;

		} else if (item.getTitle().equals("Newspaper Search")) {
			Intent search = new Intent(getApplicationContext(),
					NewspaperSearch.class);
			startActivity(search);
		}else if (item.getTitle().equals("Advance Search")) {
			Intent search = new Intent(getApplicationContext(),
					AdvanceSearch.class);
			startActivity(search);
		}else if (item.getTitle().equals("Home")) {
			Intent search = new Intent(getApplicationContext(),
					Home.class);
			startActivity(search);
		}

		// Navigation items and any unmatched title end here and count as handled.
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Invalidating forces onPrepareOptionsMenu to run again, so the items match the login
		// state when the menu is next shown.
		supportInvalidateOptionsMenu();
	}

}
