/*
 * Runs one job search against the portal in the background behind a progress dialog, then opens
 * the SearchResult screen with the jobs found or shows a short toast. The constructor used picks
 * the mode: quick, newspaper or advance search, and each mode sends a different set of form fields
 * in a single POST. doInBackground posts the form, reads the whole JSON reply into jsonString and
 * parses it into searchResultList. onPostExecute reads that shared list to choose between opening
 * the results, "No job found." and a server error message, and dismissing the dialog cancels the
 * task.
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

public class SearchTask extends AsyncTask<String, Integer, Boolean> {

	private Context context;
	private String jobKeyword;
	private String jobCategory;
	private String orgType;

	// required for newspaper Search
	private String newspaper = null;
	private String posted = null;
	/**
	 * The posted_* values are sent as decimal text only in newspaper mode; the -1 defaults stay in
	 * place for other modes but are never sent.
	 */
	private int posted_dd = -1;
	private int posted_mm = -1;
	private int posted_yy = -1;
	/**
	 * Set only by the newspaper constructor. postData tests advanceSearch first, but no
	 * constructor sets both flags, so each instance runs one mode.
	 */
	private boolean newspaperSearch = false;

	// required for advance Search
	private String location = "";
	private boolean fullTime = false;
	private boolean partTime = false;
	private boolean contract = false;
	private String minExpSalary = "";
	/**
	 * Set only by the advance constructor; when neither flag is set, postData sends a quick
	 * search.
	 */
	private boolean advanceSearch = false;

	ProgressDialog progress = null;

	// required for http connection
	String searchURL = Helper.portalURL;
	/**
	 * Each task owns its client and shuts its connection manager down after the one request in
	 * postData, so an instance handles a single request.
	 */
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(searchURL);
	HttpResponse response = null;
	InputStream is = null;
	String temp = "";

	/**
	 * Collects the reply body line by line; readLine drops the line breaks, so the JSON ends up as
	 * one joined string.
	 */
	String jsonString = "";

	// stays null when no reply could be read or parsed
	ArrayList<JobSearchItem> searchResultList;

	/**
	 * Quick-search constructor: only keyword, category and organisation type are sent, with
	 * Operation set to QUICKSEARCH.
	 */
	public SearchTask(Context context, String jobKeyword, String jobCategory,
			String orgType) {
		super();
		this.context = context;
		this.jobKeyword = jobKeyword;
		this.jobCategory = jobCategory;
		this.orgType = orgType;
	}

	public SearchTask(Context context,

	String jobKeyword, String jobCategory, String orgtype,

	String newspaper, String posted, int posted_dd, int posted_mm, int posted_yy) {
		super();

		this.context = context;

		this.jobKeyword = jobKeyword;
		this.jobCategory = jobCategory;
		this.orgType = orgtype;

		this.newspaper = newspaper;
		this.posted = posted;
		this.posted_dd = posted_dd;
		this.posted_mm = posted_mm;
		this.posted_yy = posted_yy;

		this.newspaperSearch = true;
	}

	public SearchTask(Context context, String jobkeyword, String category,
			String orgtype, String location, boolean fullTime,
			boolean partTime, boolean contract, String minExpSalary) {
		this.context = context;
		this.jobKeyword = jobkeyword;
		this.jobCategory = category;
		this.orgType = orgtype;

		this.location = location;
		this.fullTime = fullTime;
		this.partTime = partTime;
		this.contract = contract;
		this.minExpSalary = minExpSalary;

		this.advanceSearch = true;
	}

	@Override
	protected void onPreExecute() {

		progress = new ProgressDialog(this.context);
		progress.setMessage("Searching ...");
		progress.setIndeterminate(true);
		// Unlike the service tasks, this dialog is not cancelable, so the back key does not close
		// it while the search runs.
		progress.setCancelable(false);
		progress.show();

		// Any dismissal, including the ones in onPostExecute, calls endTask, which cancels the
		// task.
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

		// A null list (no reply, or a reply that could not be parsed) and an empty list both give
		// false; onPostExecute tells them apart.
		if (searchResultList != null && searchResultList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private void postData() {

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(10);

			nameValuePairs.add(new BasicNameValuePair("jobkeyword", jobKeyword));
			nameValuePairs.add(new BasicNameValuePair("category", jobCategory));
			nameValuePairs.add(new BasicNameValuePair("orgtype", orgType));

			if (advanceSearch) {
				nameValuePairs.add(new BasicNameValuePair("Operation",
						"ADVANCESEARCH"));
				// salaryCriteria is fixed to ">" and sent with minExpSalary as ofdsalary; min_exp
				// and max_exp are always sent with the fixed value shown.
				nameValuePairs.add(new BasicNameValuePair("salaryCriteria", ">"));
				nameValuePairs.add(new BasicNameValuePair("ofdsalary",
						minExpSalary));

				// Each job type is its own field and is sent only when chosen, so with none chosen
				// no jtype field is sent.
				if(fullTime){
					nameValuePairs.add(new BasicNameValuePair("jtype1", "Full Time"));
				}
				if(partTime){
					nameValuePairs.add(new BasicNameValuePair("jtype2", "Part Time"));
				}
				if(contract){
					nameValuePairs.add(new BasicNameValuePair("jtype3", "Contract"));
				}

				nameValuePairs.add(new BasicNameValuePair("min_exp", "-2"));
				nameValuePairs.add(new BasicNameValuePair("max_exp", "-2"));

				nameValuePairs.add(new BasicNameValuePair("location", location));

				nameValuePairs.add(new BasicNameValuePair("SeaOpt", "advance"));
			}

			else if (newspaperSearch) {
				nameValuePairs.add(new BasicNameValuePair("Operation",
						"NEWSPAPERSEARCH"));
				nameValuePairs.add(new BasicNameValuePair("newspaper",
						newspaper));
				nameValuePairs.add(new BasicNameValuePair("posted", posted));
				nameValuePairs.add(new BasicNameValuePair("posted_dd", String
						.valueOf(posted_dd)));
				nameValuePairs.add(new BasicNameValuePair("posted_mm", String
						.valueOf(posted_mm)));
				nameValuePairs.add(new BasicNameValuePair("posted_yy", String
						.valueOf(posted_yy)));

				nameValuePairs.add(new BasicNameValuePair("SeaOpt", "newspaper"));
			}

			else {
				nameValuePairs
						.add(new BasicNameValuePair("Operation", "QUICKSEARCH"));
			}

			// The fields are URL-encoded into the POST body, and execute blocks this background
			// thread until the server answers.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			while ((temp = br.readLine()) != null) {
				jsonString += temp;
			}

			br.close();
			is.close();

			// Parsing starts only after a full read, so an exception before this point leaves
			// searchResultList null.
			generateJobList();

		} catch (ClientProtocolException e) {
			// Clearing jsonString drops any partial reply. searchResultList is left null, and
			// onPostExecute reports that as a server error.
			jsonString = "";
		} catch (IOException e) {
			jsonString = "";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

	private void generateJobList() {
		// Sends step 1 to onProgressUpdate on the UI thread so the dialog text changes while
		// parsing goes on here.
		publishProgress(1);

		searchResultList = new ArrayList<JobSearchItem>();
		try {
			// The reply must be a JSON array of objects, each holding all seven keys below. A
			// non-array reply or any missing key throws, and the catch discards every item parsed
			// so far. For example, [] gives an empty list and "No job found.", while plain text
			// gives null and the server error toast.
			JSONArray jobsArray = new JSONArray(jsonString);
			for (int i = 0; i < jobsArray.length(); i++) {

				JobSearchItem searchItem = new JobSearchItem();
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
				searchItem.setJobID(jobsArray.getJSONObject(i)
						.getString("job_id"));

				searchResultList.add(searchItem);
			}

		} catch (Exception e) {
			searchResultList = null;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (!result) {

			// Null means the request or the parsing failed; an empty list means the server
			// answered with no jobs.
			Toast.makeText(context, searchResultList == null ? "Unable to reach the server !!!\nTry Again" : "No job found.",
					Toast.LENGTH_SHORT).show();
			progress.dismiss();

		} else {

			Intent jobListIntent = new Intent(context, SearchResult.class);
			// The result screen gets the parsed jobs under jobList and the mode flag under
			// newspaperSearch.
			jobListIntent.putParcelableArrayListExtra("jobList",
					searchResultList);
			jobListIntent.putExtra("newspaperSearch", newspaperSearch);

			if (progress.isShowing() && progress != null) {
				progress.dismiss();
			}

			context.startActivity(jobListIntent);

		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		// 1 is the only value published, and it comes from generateJobList.
		if (values[0] == 1) {
			progress.setMessage("Search Complete !\nGenerating Job List.");
		}

	}

	private void endTask() {
		// cancel(true) may interrupt doInBackground, and a cancelled AsyncTask runs onCancelled
		// instead of onPostExecute, so no toast or result screen follows.
		this.cancel(true);
	}

}
