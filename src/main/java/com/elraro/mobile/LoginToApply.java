/*
 * Login screen that can also apply to a job. An optional "job_id" extra sets jobId, and the
 * employer-login checkbox appears only when there is no job. A tap on the login text checks the
 * connection and both fields. It then runs LoginTask with jobId, the trimmed credentials, the
 * remember-me choice and an operation string.
 */
package com.elraro.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.tasks.LoginTask;

public class LoginToApply extends SherlockActivity {

	private CheckBox cbLoginAsEmployer, cbRememberMe;
	private EditText etUserName, etPassword;
	private LoginTask loginTask;
	
	/**
	 * Holds the activity so the anonymous touch listener can pass it to LoginTask.
	 */
	Context ctx;

	/**
	 * These defaults stand until the first tap: no job, and a job-seeker login.
	 */
	String jobId = "", operation = "JOBSEEKERLOGIN";
	boolean rememberMe = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setSubtitle(R.string.app_sub_name);
		setContentView(R.layout.login_to_apply);
		
		ctx = this;
		
		// getExtras() must be non-null. A "job_id" that is null or "" leaves jobId empty, which
		// this screen treats as plain login with no job.
		if (getIntent().getExtras().getString(
				"job_id") != null
				&& !getIntent().getExtras().getString(
						"job_id").equals("")) {
			jobId = getIntent().getExtras().getString("job_id");
		}
		
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPassword = (EditText) findViewById(R.id.etPassword);
		cbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe);
		cbLoginAsEmployer = (CheckBox) findViewById(R.id.cbLoginAsEmployer);

		// The employer checkbox is made visible only without a job. With a job it keeps the
		// visibility the layout gives it.
		if (jobId.length() == 0) {
			cbLoginAsEmployer.setVisibility(View.VISIBLE);
		}
		
		TextView tvLoginButton = (TextView) findViewById(R.id.tvLogin);
		tvLoginButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// ACTION_UP and ACTION_CANCEL both restore the normal background; only a tap
				// then attempts the login.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN : {
						// ACTION_DOWN only swaps in the pressed background. The login is decided
						// when the gesture ends.
						v.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.drawable_text_button_pressed));
						break;
					}
					case MotionEvent.ACTION_UP :
					case MotionEvent.ACTION_CANCEL : {
						v.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.drawable_text_button));
						if (!Helper.isTap(v, event))
							break;
						if (Helper.checkInternetConnection(getApplicationContext())) {
							
							loginOrApply();
						}
						else {
							Toast.makeText(getApplicationContext(), "No Internet Connection !", Toast.LENGTH_SHORT).show();
						}
					}
				}
				// Returning true consumes every event, including ACTION_DOWN. That is what makes
				// the view receive the later ACTION_UP or ACTION_CANCEL of the same gesture.
				return true;
			}

			private void loginOrApply() {

				// The length check runs on the trimmed text, which is also what gets sent.
				if (etUserName.getText().toString().trim().length() > 0
						&& etPassword.getText().toString().trim().length() > 0) {

					String userName = etUserName.getText().toString().trim();
					String password = etPassword.getText().toString().trim();

					// Each tap sends what the two boxes show at that moment.
					rememberMe = cbRememberMe.isChecked();
					operation = cbLoginAsEmployer.isChecked() ? "EMPLOYERLOGIN" : "JOBSEEKERLOGIN";

					// A new LoginTask is created on each attempt, because an AsyncTask can be
					// executed only once.
					loginTask = new LoginTask(ctx, jobId, userName, password,
							rememberMe, operation);
					loginTask.execute();

				} else {
					Toast.makeText(getApplicationContext(),
							"Username and Password required.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
