/*
 * Asks the portal for jobs matched to one job seeker and opens the search result screen with them.
 * While a cancelable progress dialog runs, the background step posts a RELEVANTJOB form with the
 * seeker id and credentials, joins the reply into one JSON string and parses each element into a
 * job search item. The list decides the outcome: null after a transport or parse failure, empty
 * when nothing matched, and otherwise it is handed to the result screen. The client is shut down
 * after the single request, so each instance serves one search.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elraro.mobile.SearchResult;
import com.elraro.mobile.models.JobSearchItem;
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

public class RelevantJobsTask extends AsyncTask<String, Integer, Boolean> {
	String searchURL = Helper.portalURL;
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(searchURL);
	HttpResponse response = null;
	InputStream is = null;
	String temp = "";
	String jsonString = "";
	private ProgressDialog progress;
	private Context context;
	private String jobseekerId;
	// stays null when no reply could be read or parsed
	private ArrayList<JobSearchItem> relevantJobList;
	private String userName;
	private String password;

	public RelevantJobsTask(Context context, String jobseekerId, String userName,
			String password) {
		this.context = context;
		this.jobseekerId = jobseekerId;
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected void onPreExecute() {

		progress = new ProgressDialog(context);
		progress.setMessage("Searching...");
		progress.setIndeterminate(true);
		progress.setCancelable(true);
		progress.show();

		// Closing the dialog by a back press or by dismissal cancels the task, so onPostExecute
		// does not run if the user leaves first.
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

		// False joins failure and an empty result; onPostExecute separates them by checking the
		// list for null.
		if (relevantJobList== null || relevantJobList.size() <= 0)
			return false;
		else
			return true;
	}

	private void postData() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("Operation", "RELEVANTJOB"));
		nameValuePairs.add(new BasicNameValuePair("jobseeker_id", jobseekerId));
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
				// Lines are joined without their breaks; jsonString starts empty and is never
				// reset, so it depends on one request per instance.
				jsonString = jsonString + temp;
			}
			br.close();
			is.close();

			generateRelevantJobList();

		}

		catch (UnsupportedEncodingException e) {
			// On any transport failure parsing is skipped, so the list stays null and the
			// server-error message is shown.
			jsonString = "";
		} catch (ClientProtocolException e) {
			jsonString = "";
		} catch (IOException e) {
			jsonString = "";
		} finally {
			// This runs on every path and releases the connection; the client cannot send again
			// after this.
			httpClient.getConnectionManager().shutdown();
		}

	}

	private void generateRelevantJobList() {

		// This is published before parsing, so the dialog says the search is complete even when
		// the reply turns out to be unreadable.
		publishProgress(1);

		relevantJobList = new ArrayList<JobSearchItem>();

		try {

			JSONArray jobsArray;
			// The reply must be a JSON array; for example an empty array gives an empty list and
			// the 'No Relevant Jobs found.' message.
			jobsArray = new JSONArray(jsonString);
			JobSearchItem searchItem;

			for (int i = 0; i < jobsArray.length(); i++) {

				searchItem = new JobSearchItem();

				// Every element must carry all seven keys as strings; one missing key throws and
				// drops the whole list.
				searchItem.setHideName(jobsArray.getJSONObject(i).getString(
						"hide_name"));
				searchItem.setAlternateName(jobsArray.getJSONObject(i)
						.getString("alternate_name"));
				searchItem.setEmpService(jobsArray.getJSONObject(i).getString(
						"empservice"));
				searchItem.setJobTitle(jobsArray.getJSONObject(i).getString(
						"job_title"));
				searchItem.setDeadline(jobsArray.getJSONObject(i).getString(
						"deadline"));
				searchItem.setOrganizationName(jobsArray.getJSONObject(i)
						.getString("organization_name"));
				searchItem.setJobID(jobsArray.getJSONObject(i).getString(
						"job_id"));

				relevantJobList.add(searchItem);

			}

		} catch (JSONException e) {
			relevantJobList = null;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (!result) {
			Toast.makeText(context, relevantJobList == null ? "Unable to reach the server !!!\nTry Again" : "No Relevant Jobs found.",
					Toast.LENGTH_SHORT).show();
			progress.dismiss();

		} else {
			Intent intent = new Intent(context, SearchResult.class);
			// The items travel under the key jobList as parcelables.
			intent.putParcelableArrayListExtra("jobList", relevantJobList);
			// flag that the search is not sourced from the newspaper
			intent.putExtra("newspaperSearch", false);
			if (progress.isShowing() && progress != null) {
				progress.dismiss();
			}
			context.startActivity(intent);
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		// Only code 1 is ever published, and it comes from generateRelevantJobList.
		if (values[0] == 1) {
			progress.setMessage("Search Complete !" + "\nGenerating Job List.");
		}

	}

	private void endTask() {
		this.cancel(true);
	}

}
