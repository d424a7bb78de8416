/*
 * Runs the basic job search. onCreate fills the job-category and organization-type spinners from
 * local database tables and wires the search text view. A tap, when the device is online, calls
 * startSearch, which passes the trimmed keyword and the two selected values to the four-argument
 * SearchTask. onResume rebuilds the spinners and keeps their positions, and Back asks for
 * confirmation before leaving the app.
 */
package com.elraro.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.mobile.database.ElraRoDatabase;
import com.elraro.mobile.extended.MySpinner;
import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.DBModel;
import com.elraro.mobile.tasks.SearchTask;

import java.util.ArrayList;

public class Home extends ElraRoActivity {

	private EditText etJobTitle;
	private MySpinner jobCatSpinner, orgTypeSpinner;
	private TextView tvSearchButton;
	private SearchTask searchTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_job);

		etJobTitle = (EditText) findViewById(R.id.etJobTitle);
		createSpinners();

		tvSearchButton = (TextView) findViewById(R.id.tvSearch);
		// Same touch handling as the advanced search: the pressed look on down, a restore on up or
		// cancel, and a connectivity check and search only on a tap. The event is always consumed.
		tvSearchButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundDrawable(getApplicationContext()
									.getResources()
									.getDrawable(
											R.drawable.drawable_text_button_pressed));

					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setBackgroundDrawable(getApplicationContext()
									.getResources()
									.getDrawable(
											R.drawable.drawable_text_button));
					if (!Helper.isTap(v, event))
						break;
					if (Helper.checkInternetConnection(getApplicationContext()))
						startSearch();
					else
						Toast.makeText(
								getApplicationContext(),
								"No Internet connection!\nCan not find job.",
								Toast.LENGTH_SHORT).show();

					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	private void startSearch() {

		// Unlike the advanced search, the keyword is trimmed here, so leading and trailing spaces
		// never reach the task; a spinner with no selected item yields "0".
		String jobkeyword = etJobTitle.getText().toString().trim(), category, orgType;
		if (jobCatSpinner.getSelectedItem() != null) {
			DBModel jobCat = (DBModel) jobCatSpinner.getSelectedItem();
			category = jobCat.getValue();
		} else
			category = "0";

		if (orgTypeSpinner.getSelectedItem() != null) {
			DBModel orgT = (DBModel) orgTypeSpinner.getSelectedItem();
			orgType = orgT.getValue();
		} else
			orgType = "0";

		// This four-argument constructor carries no job-type, location or salary criteria.
		searchTask = new SearchTask(Home.this, jobkeyword, category, orgType);
		searchTask.execute();
	}

	@Override
	public void onBackPressed() {
		// Back does not close the activity directly; only the "Yes" button exits. "No" has no
		// listener, and because the dialog is cancelable it can also be dismissed; either way the
		// screen stays as it was.
		new AlertDialog.Builder(Home.this)
				.setMessage("Do you want to exit ?")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Home.this.exitFromApp();
					}
				}).setNegativeButton("No", null).show();
	}

	protected void exitFromApp() {
		// The activity finishes first, and then the device's home screen is brought up with
		// ACTION_MAIN and CATEGORY_HOME. Other activities of this app are not finished here.
		this.finish();
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(startMain);
	}

	@SuppressWarnings("unchecked")
	private void createSpinners() {
		// Called by onCreate and again on every resume; each call reads both tables and replaces
		// both adapters.
		ArrayList<DBModel> jcList = getData(ElraRoDatabase.TABLE_JOB_CATEGORY);
		jobCatSpinner = (MySpinner) findViewById(R.id.sJobCategory);
		ArrayAdapter jcAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, jcList);
		jcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jobCatSpinner.setAdapter(jcAdapter);

		ArrayList<DBModel> otList = getData(ElraRoDatabase.TABLE_ORGANIZATION_TYPE);
		orgTypeSpinner = (MySpinner) findViewById(R.id.sOrganizationType);
		ArrayAdapter otAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, otList);
		otAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orgTypeSpinner.setAdapter(otAdapter);

	}

	/**
	 * Spinner lists are reloaded from the database on every resume, in addition to the load in
	 * onCreate. The chosen items are selected again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Selections are captured before the rebuild and restored by index, so they match the same
		// entries only while the row order stays unchanged.
		int category = jobCatSpinner.getSelectedItemPosition(), orgType = orgTypeSpinner
				.getSelectedItemPosition();
		createSpinners();
		jobCatSpinner.setSelection(category);
		orgTypeSpinner.setSelection(orgType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Opens the database helper, reads the named table's rows, and closes connections before
	 * returning the list.
	 */
	private ArrayList<DBModel> getData(String tableName) {
		ElraRoDatabase db = new ElraRoDatabase(this);
		ArrayList<DBModel> list = db.getTableRows(tableName);
		ElraRoDatabase.closeDBConnections();
		return list;
	}
}
