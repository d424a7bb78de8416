/*
 * Signs a user in against the portal and, when a job id is given, first applies to that job with
 * the same credentials. A cancelable progress dialog covers the work, and the background step
 * posts an apply form if needed and then a login form, each time joining the reply into one JSON
 * string and parsing it. A successful login stores the account in the private user preferences and
 * in fields of Helper, which onPostExecute then reads to choose the job seeker or employer
 * dashboard. The flags applied, login and serverFailed carry the outcome from the worker thread to
 * the message shown afterwards.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elraro.mobile.EmployerDashboard;
import com.elraro.mobile.JobSeekerDashboard;
import com.elraro.mobile.LoginToApply;
import com.elraro.mobile.helpers.Helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Integer, Boolean> {

	String url = Helper.portalURL;
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(url);
	HttpResponse response = null;
	InputStream is = null;
	String temp = "";
	String jsonString = "";

	/**
	 * This is true only after the server reports an active account, and it is the task's result.
	 */
	private boolean login = false;
	private boolean rememberMe = false;
	private boolean applied = false;
	private String operation = "";
	private String jobId = "";
	private String userName = "";
	private String password = "";
	private boolean isApplying = false;
	// set when a reply could not be had or read
	private boolean serverFailed = false;

	private ProgressDialog progress;
	private Context context;

	public LoginTask(Context context, String jobId, String userName,
			String password, boolean rememberMe, String operation) {

		this.context = context;
		this.jobId = jobId;
		this.userName = userName;
		this.password = password;
		this.operation = operation;
		this.rememberMe = rememberMe;
		// An empty job id means a plain login; the job id must not be null, since equals is called
		// on it.
		isApplying = jobId.equals("") ? false : true;

	}

	@Override
	protected void onPreExecute() {

		progress = new ProgressDialog(context);
		if (!isApplying)
			progress.setMessage("Logging In ...");
		else
			progress.setMessage("Applying for the job ...");
		progress.setIndeterminate(true);
		progress.setCancelable(true);
		progress.show();
		// Dismissing or cancelling the dialog cancels the task, so onPostExecute is skipped if the
		// user backs out first.
		progress.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				endTask();
			}
		});
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				endTask();
			}
		});

	}

	@Override
	protected Boolean doInBackground(String... params) {

		// Applying comes first and reuses the same client and request object; applyForJob leaves
		// the connection manager open so logIn can still send its request.
		if (isApplying)
			applyForJob();
		logIn();

		// Only the login outcome is returned; the apply outcome travels through applied and the
		// progress messages.
		return login;
	}

	private void logIn() {

		// The operation comes from the caller rather than being fixed, and it is saved to
		// preferences on success.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
		nameValuePairs.add(new BasicNameValuePair("Operation", operation));
		nameValuePairs.add(new BasicNameValuePair("username", userName));
		nameValuePairs.add(new BasicNameValuePair("passwd", password));

		try {

			// execute http post request
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = httpClient.execute(httpPost);

			// get http response entity
			HttpEntity entity = response.getEntity();

			// get the content from http response
			is = entity.getContent();

			// read input stream as json string
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			
			// This is cleared because applyForJob may have filled it with the apply reply earlier
			// in the same run.
			jsonString = "";

			// read json output from input stream line by line
			while ((temp = br.readLine()) != null) {
				jsonString = jsonString + temp;
			}
			br.close();
			is.close();

			getLoginResponse();

		}

		catch (UnsupportedEncodingException e) {
			serverFailed = true;
		} catch (ClientProtocolException e) {
			serverFailed = true;
		} catch (IOException e) {
			serverFailed = true;
		} finally {
			// This closes the client after the last request of the task; nothing can send with it
			// afterwards.
			httpClient.getConnectionManager().shutdown();
		}

	}

	private void getLoginResponse() {

		JSONObject jsonLogin;

		try {
			// get json object for login response
			jsonLogin = new JSONObject(jsonString);

			// get login status
			String status = jsonLogin.getString("status");
			// The type is read before the status is checked, so a reply without it is treated as a
			// server failure even for an inactive account.
			String userType = jsonLogin.getString("type");

			// Any other status leaves login false with serverFailed unset, which onPostExecute
			// reports as invalid credentials.
			if (status.equalsIgnoreCase("active")) {

				login = true;

				// get shared preferences for editing and storing information.
				// making all information private to the application.
				SharedPreferences prefs = context.getSharedPreferences("user",
						Context.MODE_PRIVATE);

				// get editor for shared preferences.
				SharedPreferences.Editor prefsEditor = prefs.edit();

				String id;

				// check if user is job seeker or employer
				if (userType.equalsIgnoreCase("jobseeker")) {
					// The stored id comes from jobseeker_id for job seekers and from employer_id
					// for every other type.
					prefsEditor.putString("id",
							jsonLogin.getString("jobseeker_id"));
					id = jsonLogin.getString("jobseeker_id");

				} else {
					prefsEditor.putString("id",
							jsonLogin.getString("employer_id"));
					id = jsonLogin.getString("employer_id");
				}

				// update preferences of the application
				prefsEditor.putString("userName", userName);
				prefsEditor.putString("password", password);
				prefsEditor.putString("userType", userType);
				prefsEditor.putBoolean("loggedIn", true);
				prefsEditor.putString("operation", operation);

				// commit writes to storage synchronously, and this code runs on the background
				// thread.
				prefsEditor.commit();

				Helper.userName = userName;
				Helper.password = password;
				Helper.userType = userType;
				Helper.loggedIn = true;
				// onPostExecute reads Helper.userType to choose the dashboard, and on the success
				// path it is always set here first.
				Helper.id = id;

			}

		} catch (JSONException e) {
			login = false;
			serverFailed = true;
		}

	}

	private void applyForJob() {

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("Operation", "APPLYJOB"));
			nameValuePairs.add(new BasicNameValuePair("job_id", jobId));
			nameValuePairs.add(new BasicNameValuePair("username", userName));
			nameValuePairs.add(new BasicNameValuePair("passwd", password));

			// execute http post request
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = httpClient.execute(httpPost);

			// get http response entity
			HttpEntity entity = response.getEntity();

			// get the content from http response
			is = entity.getContent();

			// read input stream as json string
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			jsonString = "";

			// read json output from input stream line by line
			while ((temp = br.readLine()) != null) {
				jsonString = jsonString + temp;
			}
			br.close();
			is.close();

			getJobApplicationResponse();

		}

		catch (ClientProtocolException e) {
			// A network failure here sets serverFailed, and logIn still runs afterwards.
			serverFailed = true;
		} catch (IOException e) {
			serverFailed = true;
		}

	}

	private void getJobApplicationResponse() {

		JSONObject jsonJobApplication;

		try {

			jsonJobApplication = new JSONObject(jsonString);

			String response = jsonJobApplication.getString("response");

			// Each recognised reply maps to a progress code: 1 for success, 3 for already applied
			// and 2 for invalid login; any other text leaves applied false with no change to the
			// message.
			if (response.equalsIgnoreCase("Success")) {
				applied = true;
				publishProgress(1);
			} else if (response.equalsIgnoreCase("ReApplied Not Alowed")) {
				applied = false;
				publishProgress(3);
			} else if (response.equalsIgnoreCase("Invalid Login")) {
				applied = false;
				publishProgress(2);
			}

		} catch (JSONException e) {
			// A malformed apply reply does not set serverFailed, so if login also fails the user
			// sees the 'Unable to apply' message.
			login = false;
		} catch (Exception e) {
			login = false;
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		// The codes come from getJobApplicationResponse, and every message still says logging in
		// because logIn runs next.
		if (values[0] == 1)
			progress.setMessage("Successfully Applied !" + "\nLogging in.");
		else if (values[0] == 2)
			progress.setMessage("Unable to apply !" + "\nLogging in.");
		else if (values[0] == 3)
			progress.setMessage("Already Applied !" + "\nLogging in.");

		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (!result) {
			// On failure the message depends on whether a job was applied for and on serverFailed,
			// which either request can set.
			if (isApplying) {
				if (!applied)
					Toast.makeText(context,
							serverFailed ? "Unable to reach the server !!!\nTry Again"
									: "Unable to apply !!!" + "\nTry Again",
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(
							context,
							"Job has been applied successfully."
									+ "\n Could not login." + "\nTry Again",
							Toast.LENGTH_SHORT).show();

			} else if (serverFailed) {
				Toast.makeText(context, "Unable to reach the server !!!\nTry Again", Toast.LENGTH_SHORT).show();
			} else {
				// This is reached when the server answered but the account was not active; the
				// user is sent back to the login screen with an empty job id, so a retry logs in
				// without applying.
				Toast.makeText(context,
						"Invalid Username or Password !!!" + "\nTry Again",
						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(context, LoginToApply.class);
				intent.putExtra("job_id", "");
				progress.dismiss();
				context.startActivity(intent);
			}

			progress.dismiss();

		} else {

			// Remember me is stored only after a successful login, in the same private preferences
			// file.
			if (rememberMe) {
				// get shared preferences for editing and storing information.
				// making all information private to the application.
				SharedPreferences prefs = context.getSharedPreferences("user",
						Context.MODE_PRIVATE);

				// get editor for shared preferences.
				SharedPreferences.Editor prefsEditor = prefs.edit();

				// save remember me preference.
				prefsEditor.putBoolean("rememberMe", true);
				prefsEditor.commit();
			}

			Intent dashboardIntent;

			// check user type and direct him appropriate dashboard
			if (Helper.userType.equalsIgnoreCase("jobseeker")) {
				dashboardIntent = new Intent(context, JobSeekerDashboard.class);
			} else {
				dashboardIntent = new Intent(context, EmployerDashboard.class);
			}

			if (progress.isShowing() && progress != null) {
				progress.dismiss();
			}

			context.startActivity(dashboardIntent);

		}

	}

	private void endTask() {
		this.cancel(true);
	}

}
