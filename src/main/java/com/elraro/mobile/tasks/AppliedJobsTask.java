/*
 * Fetches the list of jobs one job seeker has applied to from the portal and opens the list screen
 * with it. onPreExecute shows a cancellable progress dialog on the UI thread. doInBackground posts
 * the seeker id and credentials as a form, reads the whole reply into jsonString and parses it
 * into appliedJobList, publishing progress between those two steps. onPostExecute then either
 * shows a toast or passes the list to AppliedJobSearch. The network and parse steps share data
 * only through the fields jsonString and appliedJobList.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elraro.mobile.AppliedJobSearch;
import com.elraro.mobile.models.AppliedJobs;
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

public class AppliedJobsTask extends AsyncTask<String, Integer, Boolean> {

	private Context context;
	private ProgressDialog progress;
	
	String searchURL = Helper.portalURL;
	
	/**
	 * A new client and request are built for each task instance. postData shuts the client's
	 * connection manager down in its finally block, so this client is not used again after the one
	 * request.
	 */
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(searchURL);
	HttpResponse response = null;
	InputStream is = null;
	
	/**
	 * Holds each line as it is read. Because readLine drops line terminators, jsonString ends up
	 * holding every line of the reply joined with no line breaks.
	 */
	String temp="";
	String jsonString= "";
	
	private String jobseekerId, userName, password;
	
	/**
	 * Stays null if the request fails before parsing or if parsing fails. An empty list means the
	 * server returned an empty array.
	 */
	private ArrayList<AppliedJobs> appliedJobList;
	
	public AppliedJobsTask(Context context, String jobseekerId, String userName, String password) {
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
		// Both dismissing and cancelling the dialog call endTask, so closing the dialog requests
		// cancellation of the task. The dismiss calls in onPostExecute also reach this listener.
		progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				endTask();
			}
		});
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				endTask();
			}
		});
	}

	@Override
	protected Boolean doInBackground(String... params) {
		
		postData();
		
		// A null list (request or parse failed) and an empty list both give false. onPostExecute
		// tells a failed request from a seeker with no applications by the null.
		return (appliedJobList == null || appliedJobList.size() == 0) ? false : true;
		
	}
	
	private void postData() {
        
        List<NameValuePair> nameValuePairs = 
        		new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("Operation", "APPLIEDJOB"));
        nameValuePairs.add(new BasicNameValuePair("jobseeker_id", jobseekerId));
        nameValuePairs.add(new BasicNameValuePair("username", userName));
        nameValuePairs.add(new BasicNameValuePair("passwd", password));
        try {
        	// UrlEncodedFormEntity can throw UnsupportedEncodingException here. It and
        	// ClientProtocolException are subclasses of IOException, which is why the catch
        	// clauses below list them before IOException.
        	httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        	response = httpClient.execute(httpPost);
        	HttpEntity entity = response.getEntity();
        	
        	is = entity.getContent();
        	// An InputStreamReader built without a charset decodes with the platform default
        	// charset.
        	BufferedReader br = new BufferedReader(new InputStreamReader(is));
        	while((temp=br.readLine())!=null){
		           jsonString+=temp;
		    }
        	br.close();
        	is.close();
        	
        	// Parsing runs only after the whole body has been read. If any I/O step above throws,
        	// parsing is skipped and appliedJobList stays null, which onPostExecute reports as a
        	// server failure.
        	generateAppliedJobList();
        	
        } catch(UnsupportedEncodingException e) {
        	jsonString = "";
        } catch(ClientProtocolException e) {
        	jsonString = "";
        } catch(IOException e) {
        	jsonString = "";
        } finally {
        	// Runs on both success and failure, releasing the client's connections.
        	httpClient.getConnectionManager().shutdown();
        }
		
    }
	
    private void generateAppliedJobList () {
		
		// Called on the background thread. onProgressUpdate receives the 1 on the UI thread and
		// changes the dialog text before the array is walked.
		publishProgress(1);
		
		// The list is created before parsing, so a reply of [] yields a list of size 0 rather than
		// null.
		appliedJobList = new ArrayList<AppliedJobs>();
				
		try {
			// A body that is not a JSON array, or any entry that lacks one of the keys read below,
			// throws JSONException. The catch then throws away the partly built list by setting it
			// to null.
			JSONArray jobsArray = new JSONArray(jsonString);
			int length = jobsArray.length();
			for(int i = 0; i < length; i++) {
				// Each array element must be an object carrying all thirteen keys read here.
				AppliedJobs aj = new AppliedJobs();
				aj.setOrgName(jobsArray.getJSONObject(i).getString("organization_name"));
				aj.setJobTitle(jobsArray.getJSONObject(i).getString("job_title"));
				aj.setDeadLine(jobsArray.getJSONObject(i).getString("deadline"));
				aj.setSpecification(jobsArray.getJSONObject(i).getString("specification")); 
				aj.setEmpService(jobsArray.getJSONObject(i).getString("empservice"));
				aj.setJobLocation(jobsArray.getJSONObject(i).getString("joblocation"));
				aj.setStatus(jobsArray.getJSONObject(i).getString("status"));
				aj.setAppliedYear(jobsArray.getJSONObject(i).getString("applied_year"));
				aj.setAppliedMonth(jobsArray.getJSONObject(i).getString("applied_month"));
				aj.setAppliedDay(jobsArray.getJSONObject(i).getString("applied_day"));
				aj.setViewed(jobsArray.getJSONObject(i).getString("viewed"));
				aj.setAlternateName(jobsArray.getJSONObject(i).getString("alternate_name"));
				aj.setHideName(jobsArray.getJSONObject(i).getString("hide_name"));
				appliedJobList.add(aj);
			}
		} catch(JSONException e) {
			appliedJobList = null;
			
		}
		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// Example: a network failure leaves appliedJobList null and shows the server message. A
		// reply of [] leaves the list empty and shows "No Applied Jobs found."
		if(!result) {
			Toast toast = Toast.makeText(context, appliedJobList == null ? "Unable to reach the server !!!\nTry Again" : "No Applied Jobs found.", Toast.LENGTH_SHORT);
			toast.show();
			progress.dismiss();
		} else {
			// The list is sent to AppliedJobSearch under the key "list".
			// putParcelableArrayListExtra accepts it only because AppliedJobs is Parcelable.
			Intent intent = new Intent(context, AppliedJobSearch.class);
			intent.putParcelableArrayListExtra("list", appliedJobList);
			if(progress.isShowing() && progress != null) {
				progress.dismiss();
			}
			context.startActivity(intent);
		}
		
	}
	
	@Override
	protected void onProgressUpdate(Integer ... values) {
		// Only the value 1 changes the message, and generateAppliedJobList publishes it once.
		if(values[0] == 1) {
			progress.setMessage("Search Complete !\nGenerating Job List.");
		}
	}
	
	/**
	 * cancel(true) asks the AsyncTask to stop and may interrupt the background thread. A cancelled
	 * task runs onCancelled instead of onPostExecute.
	 */
	private void endTask() {
		this.cancel(true);
	}


}
