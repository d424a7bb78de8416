/*
 * Search form for newspaper jobs. It has a keyword, three spinners filled from database lookup
 * tables, an On/Before/After choice and a date. The date lives in the day, month and year fields.
 * It starts at today, is changed by DatePickerDialogFragment through the handler, and is shown on
 * the date button. A tap on the search text reads the whole form into a SearchTask. On every
 * resume the spinners are rebuilt and their positions restored.
 */
package com.elraro.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.mobile.database.ElraRoDatabase;
import com.elraro.mobile.extended.MySpinner;
import com.elraro.mobile.helpers.DatePickerDialogFragment;
import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoFragmentActivity;
import com.elraro.mobile.models.DBModel;
import com.elraro.mobile.tasks.SearchTask;

import java.util.ArrayList;
import java.util.Calendar;

public class NewspaperSearch extends ElraRoFragmentActivity {
	
	private Spinner sSelect;
	private Button bSelectedDate;
	private TextView tvSearchButton;
	private EditText etJobTitle;
	private MySpinner jobCatSpinner, orgTypeSpinner, newsSpinner;

	private SearchTask searchTask;
	
	private int day, month, year;
	/**
	 * Indexed by the zero-based Calendar month, so month 0 shows "Jan" and 11 shows "Dec".
	 */
	private String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	
	static final int DATE_DIALOG_ID = 999;

	/**
	 * Receives the date chosen in DatePickerDialogFragment. It uses the same "set_day",
	 * "set_month" and "set_year" keys that onClick sends when opening the picker. Created as a
	 * field with the no-argument constructor, it is bound to the main thread, so the button can be
	 * updated in handleMessage.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			Bundle b = msg.getData();
			// getInt returns 0 for a missing key, so a message without a date sets day to 0 and
			// month to January.
			day = b.getInt("set_day");
			month = b.getInt("set_month");
			year = b.getInt("set_year");
			
			setTextOnDate();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newspaper_search);

		etJobTitle = (EditText) findViewById(R.id.etJobTitle);

		createSpinners();

		// The selected string itself is sent as the "posted" qualifier, so these exact texts reach
		// SearchTask.
		String[] dateSelectArray = { "On", "Before", "After" };
		ArrayAdapter<String> sSelectAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dateSelectArray);
		sSelectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		sSelect = (Spinner) findViewById(R.id.sSelectDate);
		sSelect.setAdapter(sSelectAdapter);
		
		bSelectedDate = (Button) findViewById(R.id.bDate);
		bSelectedDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The current date is passed so the picker opens on the date already shown.
				Bundle b = new Bundle();
				b.putInt("set_day", day);
				b.putInt("set_month", month);
				b.putInt("set_year", year);
				
				DatePickerDialogFragment datePicker = new DatePickerDialogFragment(handler);
				datePicker.setArguments(b);
				
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				
				// The picker is added by tag with no container, so it is shown only as a dialog.
				ft.add(datePicker, "date_picker");
				ft.commit();
			}
		});

		// This must follow the assignment of bSelectedDate, because setTextOnDate writes to that
		// button.
		setCurrentDate();
		
		tvSearchButton = (TextView) findViewById(R.id.tvSearch);
		tvSearchButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN : {
						v.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.drawable_text_button_pressed));
						break;
					}
					case MotionEvent.ACTION_UP :
					case MotionEvent.ACTION_CANCEL : {
						v.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.drawable_text_button));
						if (!Helper.isTap(v, event))
							break;
						if (Helper.checkInternetConnection(getApplicationContext())) {
							// startSearch reads the form only at this point, so the search uses
							// the values showing at the moment of the tap.
							startSearch();
						}
						else {
							Toast.makeText(getApplicationContext(), "No Internet connection!\nCan not find job.", Toast.LENGTH_SHORT).show();
						}
					}
				}
				return true;
			}
		});
	}

	private void createSpinners() {
		
		// getTableRows reads every lookup table, with the table name passed in.
		ArrayList<DBModel> jcList = getData(ElraRoDatabase.TABLE_JOB_CATEGORY);
		// Each spinner gets a fresh ArrayAdapter over the rows just read. Its display text is
		// whatever DBModel.toString returns.
		jobCatSpinner = (MySpinner) findViewById(R.id.sJobCategory);
		ArrayAdapter<DBModel> jcAdapter = new ArrayAdapter<DBModel>(this,
				android.R.layout.simple_spinner_item, jcList);
		jcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jobCatSpinner.setAdapter(jcAdapter);
		
		ArrayList<DBModel> otList = getData(ElraRoDatabase.TABLE_ORGANIZATION_TYPE);
		orgTypeSpinner = (MySpinner) findViewById(R.id.sOrganizationType);
		ArrayAdapter<DBModel> otAdapter = new ArrayAdapter<DBModel>(this,
				android.R.layout.simple_spinner_item, otList);
		otAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orgTypeSpinner.setAdapter(otAdapter);
		
		ArrayList<DBModel> npList = getData(ElraRoDatabase.TABLE_NEWSPAPER);
		newsSpinner = (MySpinner) findViewById(R.id.sNewspaper);
		ArrayAdapter<DBModel> npAdapter = new ArrayAdapter<DBModel>(this,
				android.R.layout.simple_spinner_item, npList);
		npAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		newsSpinner.setAdapter(npAdapter);
	}

	private void startSearch() {
		
		String jobkeyword = etJobTitle.getText().toString();
		
		String category, orgtype, newspaper;
		int posted_dd = -1, posted_mm = -1, posted_yy = -1;
		
		// A spinner with no selected item, for example over an empty table, sends "0" instead of a
		// value.
		if (jobCatSpinner.getSelectedItem() != null) {
			
			DBModel cur = (DBModel) jobCatSpinner.getSelectedItem();
			category = cur.getValue();
			
		} else {
			
			category = "0";
		}

		if (orgTypeSpinner.getSelectedItem() != null) {
			
			DBModel cur = (DBModel) orgTypeSpinner.getSelectedItem();
			orgtype = cur.getValue();
			
		} else {
			
			orgtype = "0";
		}

		if (newsSpinner.getSelectedItem() != null) {
			
			DBModel cur = (DBModel) newsSpinner.getSelectedItem();
			newspaper = cur.getValue();
			
		} else {
			
			newspaper = "0";
		}
		// sSelect always has an adapter of three items, so getSelectedItem is non-null here.
		String posted = sSelect.getSelectedItem().toString();

		// A field left at 0 stays -1. For example, day 5 and month 2 become posted_dd 5 and
		// posted_mm 3.
		if (day != 0) {
			posted_dd = day;
		}

		// month is zero-based, so January (0) is a valid value
		if (month >= 0) {
			posted_mm = month + 1;
		}

		if (year != 0) {
			posted_yy = year;
		}
		
		// The activity is passed as the task's context. The task is recreated on each search,
		// because an AsyncTask runs only once.
		searchTask = new SearchTask(this, jobkeyword, category, orgtype, newspaper, posted, posted_dd, posted_mm, posted_yy);
		searchTask.execute();
	}

	private void setCurrentDate() {
		
		final Calendar c = Calendar.getInstance();
		
		// The month from Calendar is zero-based, which matches the months array and the +1 in
		// startSearch.
		year = c.get(Calendar.YEAR);
		day = c.get(Calendar.DAY_OF_MONTH);
		month = c.get(Calendar.MONTH);
		
		setTextOnDate();
	}

	private void setTextOnDate() {
		
		// month must be 0 to 11, or the array lookup throws.
		bSelectedDate.setText(day + " " + months[month] + " " + year);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The spinners are rebuilt from the database every time the screen resumes, including
		// right after onCreate has built them, and the chosen items are selected again.
		int category = jobCatSpinner.getSelectedItemPosition(), orgType = orgTypeSpinner
				.getSelectedItemPosition(), newspaper = newsSpinner.getSelectedItemPosition();
		createSpinners();
		jobCatSpinner.setSelection(category);
		orgTypeSpinner.setSelection(orgType);
		newsSpinner.setSelection(newspaper);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Opens a database helper, reads the named table's rows and closes the connections before
	 * returning. Each of the three spinners therefore opens and closes its own connection.
	 */
	private ArrayList<DBModel> getData(String tableName) {
		
		ElraRoDatabase db = new ElraRoDatabase(this);
		ArrayList<DBModel> list = db.getTableRows(tableName);
		ElraRoDatabase.closeDBConnections();
		return list;
	}
}
