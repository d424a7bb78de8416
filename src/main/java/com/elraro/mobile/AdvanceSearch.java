/*
 * Collects advanced job-search criteria and hands them to a SearchTask. onCreate fills three
 * spinners from local database tables through createSpinners and getData. It then wires the search
 * text view so that a tap, when the device is online, calls startSearch. startSearch reads the
 * keyword, the three job-type toggles, the minimum salary text and the value of each spinner's
 * selected DBModel. onResume rebuilds the spinners and puts back the positions chosen before.
 */
package com.elraro.mobile;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.Menu;
import com.elraro.mobile.database.ElraRoDatabase;
import com.elraro.mobile.extended.MySpinner;
import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.DBModel;
import com.elraro.mobile.tasks.SearchTask;

import java.util.ArrayList;

public class AdvanceSearch extends ElraRoActivity {

	private EditText etJobTitle, etMinExpSalary;
	private MySpinner jobCatSpinner, orgTypeSpinner, locSpinner;

	private ToggleButton tbFullTime, tbPartTime, tbContract;
	private TextView tvSearchButton;
	/**
	 * Holds the most recently started search; each accepted tap replaces it with a new task.
	 */
	private SearchTask searchTask;

	@SuppressWarnings("rawtypes")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_search);

		etJobTitle = (EditText) findViewById(R.id.etJobTitle);
		createSpinners();
		etMinExpSalary = (EditText) findViewById(R.id.etMinSalary);
		tbFullTime = (ToggleButton) findViewById(R.id.tbJobTypeFull);
		tbPartTime = (ToggleButton) findViewById(R.id.tbJobTypePart);
		tbContract = (ToggleButton) findViewById(R.id.tbJobTypeContract);

		tvSearchButton = (TextView) findViewById(R.id.tvSearch);
		// The pressed background is shown on ACTION_DOWN. Both ACTION_UP and ACTION_CANCEL restore
		// the normal background; only a tap goes on to the connectivity check and search.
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
					// When offline, a short toast is shown and no task is created.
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

	@SuppressWarnings("rawtypes")
	private void startSearch() {

		// The keyword and salary are sent exactly as typed, with no trimming, and the salary text
		// is not parsed into a number here.
		String jobkeyword = etJobTitle.getText().toString();
		boolean fullTime = tbFullTime.isChecked(), partTime = tbPartTime
				.isChecked(), contract = tbContract.isChecked();

		String minExpSalary = etMinExpSalary.getText().toString(), category, orgtype, location;

		// Each spinner contributes the value of its selected DBModel; when a spinner has no
		// selected item, for instance because its table gave no rows, the literal "0" is sent
		// instead. Example: with a category whose getValue() is "5" selected and no location rows,
		// the task receives category "5" and location "0".
		if (jobCatSpinner.getSelectedItem() != null) {
			DBModel selectedCat = (DBModel) jobCatSpinner.getSelectedItem();
			category = selectedCat.getValue();
		} else
			category = "0";
		if (orgTypeSpinner.getSelectedItem() != null) {
			DBModel cur = (DBModel) orgTypeSpinner.getSelectedItem();
			orgtype = cur.getValue();
		} else
			orgtype = "0";

		if (locSpinner.getSelectedItem() != null) {
			DBModel cur = (DBModel) locSpinner.getSelectedItem();
			location = cur.getValue();
		} else
			location = "0";

		// All nine values go to SearchTask in this order, and the task is started at once with
		// execute().
		searchTask = new SearchTask(AdvanceSearch.this, jobkeyword, category, orgtype,
				location, fullTime, partTime, contract, minExpSalary);
		searchTask.execute();

	}

	@SuppressWarnings("unchecked")
	private void createSpinners() {
		// Each spinner is looked up again and given a new ArrayAdapter over freshly read rows, so
		// a second call replaces the lists. ArrayAdapter displays each DBModel through its
		// toString().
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

		ArrayList<DBModel> locList = getData(ElraRoDatabase.TABLE_JOB_LOCATION);
		locSpinner = (MySpinner) findViewById(R.id.sJobLocation);
		ArrayAdapter locAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, locList);
		locAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locSpinner.setAdapter(locAdapter);

	}

	/**
	 * The lists are re-read and the adapters replaced on every resume, and the chosen items are
	 * selected again. Because onCreate also calls createSpinners, the first launch reads the
	 * tables twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Positions are read before the adapters are replaced and restored by index afterwards, so
		// the same entries come back only while the table rows keep their order.
		int category = jobCatSpinner.getSelectedItemPosition(), orgType = orgTypeSpinner
				.getSelectedItemPosition(), location = locSpinner.getSelectedItemPosition();
		createSpinners();
		jobCatSpinner.setSelection(category);
		orgTypeSpinner.setSelection(orgType);
		locSpinner.setSelection(location);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates this screen's action bar menu; returning true makes it shown.
		getSupportMenuInflater().inflate(R.menu.activity_advance_search, menu);
		return true;
	}

	/**
	 * Opens the database helper, reads the named table's rows as DBModel objects, and closes
	 * connections through the static closeDBConnections before returning the list.
	 */
	private ArrayList<DBModel> getData(String tableName) {
		ElraRoDatabase db = new ElraRoDatabase(this);
		ArrayList<DBModel> list = db.getTableRows(tableName);
		ElraRoDatabase.closeDBConnections();
		return list;
	}
}
