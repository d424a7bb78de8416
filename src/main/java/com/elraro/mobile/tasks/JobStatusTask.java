/*
 * Fetches posting statistics for one employer's jobs from the portal and opens a screen that lists
 * them. While a cancelable progress dialog shows, the background step posts a JOBSTAT form with
 * the employer id and credentials, joins the reply into one JSON string and parses it into job
 * status records. The list decides the outcome: null when the reply could not be had or read,
 * empty when no jobs came back, and otherwise it goes to the result screen.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elraro.mobile.JobStatusSearch;
import com.elraro.mobile.models.JobStatus;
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
import org.json.JSONArray;
import org.json.JSONException;

public class JobStatusTask extends AsyncTask<String, Integer, Boolean> {
	String searchURL = Helper.portalURL;
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(searchURL);
	HttpResponse response = null;
	InputStream is = null;
	String temp = "";
	String jsonString = "";
	private ProgressDialog progress;
	private Context context;
	private ArrayList<JobStatus> jobStatusList;
	private String employerId;
	private String userName;
	private String password;

	public JobStatusTask(Context context, String employerId, String userName,
			String password) {
		this.context = context;
		this.employerId = employerId;
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected void onPreExecute() {

		progress = new ProgressDialog(context);
		progress.setMessage("Searching Posted Jobs...");
		progress.setIndeterminate(true);
		progress.setCancelable(true);
		progress.show();

		// Closing the dialog in any way cancels the task, so a user who backs out before the reply
		// arrives does not get the result screen.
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

		postData();

		// False covers both failure and an empty reply; onPostExecute tells them apart by checking
		// whether the list is null.
		if (jobStatusList == null || jobStatusList.size() == 0)
			return false;
		else
			return true;
	}

	private void postData() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("Operation", "JOBSTAT"));
		nameValuePairs.add(new BasicNameValuePair("employer_id", employerId));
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

			// read json output from input stream line by line
			while ((temp = br.readLine()) != null) {
				// Lines are joined without their line breaks into one string for the JSON parser;
				// the string starts empty and is never reset, so it depends on one request per
				// instance.
				jsonString = jsonString + temp;
			}
			br.close();
			is.close();

			generateJobStatusList();

		}

		catch (UnsupportedEncodingException e) {
			// On a transport failure the list is never built and stays null, which later shows the
			// server-error message.
			jsonString = "";
		} catch (ClientProtocolException e) {
			jsonString = "";
		} catch (IOException e) {
			jsonString = "";
		} finally {
			// Shutting the connection manager down releases the connection on every path, and the
			// client cannot send a second request after this.
			httpClient.getConnectionManager().shutdown();
		}

	}

	private void generateJobStatusList() {

		// This is sent before parsing, so the dialog reports completion even if the reply then
		// fails to parse.
		publishProgress(1);

		jobStatusList = new ArrayList<JobStatus>();

		try {

			JSONArray jobsArray;
			// The reply must be a JSON array of objects; for example '[]' yields an empty list and
			// the 'No Jobs found.' message.
			jobsArray = new JSONArray(jsonString);
			JobStatus js;

			for (int i = 0; i < jobsArray.length(); i++) {

				js = new JobStatus();

				js.setJobId(jobsArray.getJSONObject(i).getString("job_id"));
				js.setJobTitle(jobsArray.getJSONObject(i).getString("job_title"));
				js.setEmployerId(jobsArray.getJSONObject(i).getString("employer_id"));
				js.setDatePosted(jobsArray.getJSONObject(i).getString("date_posted"));
				js.setDeadline(jobsArray.getJSONObject(i).getString("deadline"));
				js.setStatus(jobsArray.getJSONObject(i).getString("status"));
				// All fields, counts included, are read as strings; a missing key in any element
				// throws and discards the whole list.
				js.setTotalApplications(jobsArray.getJSONObject(i).getString("TotalAPP"));
				js.setTotalViews(jobsArray.getJSONObject(i).getString("TotalVIEW"));
				js.setTotalShortListedApplications(jobsArray.getJSONObject(i).getString("TotalSLT"));
				js.setTotalSelectedApplications(jobsArray.getJSONObject(i).getString("TotalSEL"));
				js.setTotalNotGenuineApplications(jobsArray.getJSONObject(i).getString("TotalFLG"));

				jobStatusList.add(js);

			}

		} catch (JSONException e) {
			// Null marks an unreadable reply rather than an empty one, so it gets the server-error
			// message.
			jobStatusList = null;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (!result) {
			Toast.makeText(context, jobStatusList == null ? "Unable to reach the server !!!\nTry Again" : "No Jobs found.",
					Toast.LENGTH_SHORT).show();
			progress.dismiss();

		} else {
			Intent intent = new Intent(context, JobStatusSearch.class);
			// The records travel to the job status screen as a parcelable list under the key list.
			intent.putParcelableArrayListExtra("list", jobStatusList);
			if (progress.isShowing() && progress != null) {
				progress.dismiss();
			}
			context.startActivity(intent);

		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		if (values[0] == 1) {
			progress.setMessage("Search Complete !" + "\nGenerating Job List.");
		}

	}

	private void endTask() {
		this.cancel(true);
	}

}
