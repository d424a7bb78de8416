package com.elraro.mobile.helpers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

/**
 * Shows a DatePickerDialog at the set_day, set_month and set_year arguments and sends the picked
 * date back to the given Handler in a Message whose data holds the same three keys.
 */
public class DatePickerDialogFragment extends DialogFragment {

	private Handler handler;

	public DatePickerDialogFragment(Handler handler) {
		this.handler = handler;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle b = getArguments();
		return new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Bundle date = new Bundle();
						date.putInt("set_day", dayOfMonth);
						date.putInt("set_month", monthOfYear);
						date.putInt("set_year", year);

						Message msg = new Message();
						msg.setData(date);
						handler.sendMessage(msg);
					}
				}, b.getInt("set_year"), b.getInt("set_month"),
				b.getInt("set_day"));
	}
}
