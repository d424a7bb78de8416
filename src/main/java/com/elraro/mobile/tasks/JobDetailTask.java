/*
 * Fetches the full detail of one job chosen from a search list and opens the job detail screen.
 * The newspaperSearch flag chooses the server operation and which extra keys are read from the
 * reply, and it is passed on to JobDetails. Fields already known from the JobSearchItem are copied
 * into a new JobDetail, and the rest come from the JSON reply. connectionFailed and jobDetail
 * together let onPostExecute tell a network failure apart from a reply that could not be parsed.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.elraro.mobile.JobDetails;
import com.elraro.mobile.models.JobDetail;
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
import org.json.JSONObject;

public class JobDetailTask extends AsyncTask<String, Integer, Boolean> {
	private Context context;
	private ProgressDialog progress;
	
	/**
	 * Supplies the job id sent to the server and the listing fields that are copied into the
	 * detail.
	 */
	private JobSearchItem jobSearchItem;
	private boolean newspaperSearch;
	
	private JobDetail jobDetail;
	/**
	 * Set only when the HTTP exchange throws. A parse failure leaves it false.
	 */
	private boolean connectionFailed = false;
	
	String jobDetailURL = Helper.portalURL;
			 
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(jobDetailURL);
	HttpResponse response = null;
	InputStream is = null;
	
	String temp="";
	String jsonString= "";
	
	public JobDetailTask(Context context, JobSearchItem jobSearchItem, boolean newspaperSearch) {
		this.context = context;
		this.jobSearchItem = jobSearchItem;
		this.newspaperSearch = newspaperSearch;
	}
	
	@Override
	protected void onPreExecute() {
		progress = new ProgressDialog(context);
		progress.setMessage("Getting Job Detail ... ");
		progress.setIndeterminate(true);
		progress.setCancelable(true);
		progress.show();
		// Dismissing and cancelling the dialog both call endTask, and so do the dismiss calls in
		// onPostExecute.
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
		return (jobDetail != null) ? true : false;
		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if(!result) {
			// Example: an IOException sets connectionFailed and leaves jobDetail null, which gives
			// the server message. A reply missing one key nulls jobDetail while connectionFailed
			// stays false, which gives "No job found."
			Toast toast = Toast.makeText(context, connectionFailed ? "Unable to reach the server !!!\nTry Again" : "No job found.", Toast.LENGTH_SHORT);
			toast.show();
			progress.dismiss();
		} else {
			Bundle b = new Bundle();
			b.putParcelable("jobDetail", jobDetail);
			Intent jobDetailsIntent = new Intent(context, JobDetails.class);
			// The flag is passed as an extra alongside the parcelled detail under the key
			// "jobDetail".
			jobDetailsIntent.putExtra("newspaperSearch", newspaperSearch);
			jobDetailsIntent.putExtras(b);
			if(progress.isShowing() && progress != null) {
				progress.dismiss();
			}
			context.startActivity(jobDetailsIntent);
		}
	}
	
	private void postData() {
		try {
			// Only two pairs are sent, the operation and the job id. Unlike the profile tasks,
			// this request posts no credentials.
			List<NameValuePair> nameValuePairs = 
	        		new ArrayList<NameValuePair>(2);
			// Newspaper listings use their own operation name. The same flag later decides which
			// keys getJobDetail reads.
			if(newspaperSearch) {
				nameValuePairs.add(new BasicNameValuePair("Operation", "JOBNPLISTCLICK"));
			} else {
				nameValuePairs.add(new BasicNameValuePair("Operation", "JOBLISTCLICK"));
			}
	        nameValuePairs.add(new BasicNameValuePair("job_id", jobSearchItem.getJobID()));
	        
	       
	        // Request setup sits inside the try here. An UnsupportedEncodingException from the
	        // entity is therefore caught by the IOException clause and counts as a connection
	        // failure.
	        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	        response = httpClient.execute(httpPost);
	        HttpEntity entity = response.getEntity();
        	
        	is = entity.getContent();
        	BufferedReader br = new BufferedReader(new InputStreamReader(is));
        	while((temp=br.readLine())!=null){
		           jsonString+=temp;
		    }
        	br.close();
        	is.close();
        	// Parsing runs only after the whole body has been read into jsonString.
        	getJobDetail();
	        
	   } catch (ClientProtocolException e) { 
		   jsonString = "";
		   connectionFailed = true;
	   } catch (IOException e) {
		   jsonString = "";
		   connectionFailed = true;
	   } finally {
		   // Shuts this task's client down whether or not the request succeeded.
		   httpClient.getConnectionManager().shutdown();
	   }
	}
	
	private void getJobDetail() {
		// The listing fields are copied from jobSearchItem before the reply is parsed. If parsing
		// then fails, the whole object is still discarded.
		jobDetail = new JobDetail();
		jobDetail.setJobID(jobSearchItem.getJobID());
		jobDetail.setJobTitle(jobSearchItem.getJobTitle());
		jobDetail.setOrganizationName(jobSearchItem.getOrganizationName());
		jobDetail.setAlternateName(jobSearchItem.getAlternateName());
		jobDetail.setHideName(jobSearchItem.getHideName());
		jobDetail.setDeadline(jobSearchItem.getDeadline());
		jobDetail.setEmpService(jobSearchItem.getEmpService());
		
		try {
			// The reply is a single JSON object, not an array. The catch below accepts any
			// Exception, so a malformed body or any missing key ends with jobDetail set to null.
			JSONObject jsonDetails = new JSONObject(jsonString);
			
			jobDetail.setJobOpening(jsonDetails.getString("job_opening"));
			jobDetail.setPostedDate(jsonDetails.getString("date_posted"));
			jobDetail.setJobSpecification(jsonDetails.getString("specification"));
			jobDetail.setJobDescription(jsonDetails.getString("descpt"));
			jobDetail.setEducationDescription(jsonDetails.getString("education_description"));
			jobDetail.setJobLocation(jsonDetails.getString("joblocation"));
			jobDetail.setWorkType(jsonDetails.getString("work_type"));
			jobDetail.setEducation(jsonDetails.getString("education"));
			jobDetail.setSalaryType(jsonDetails.getString("salary_type"));
			
			// Newspaper jobs get online application fixed to "0" and read specific_rqmt,
			// instruction and newspaper. Other jobs read online_application, email_application and
			// hide_address instead.
			if(newspaperSearch) {
				jobDetail.setOnlineApplication("0");
				jobDetail.setSpecific_rqmt(jsonDetails.getString("specific_rqmt"));
				jobDetail.setInstruction(jsonDetails.getString("instruction"));
				jobDetail.setNewspaper(jsonDetails.getString("newspaper"));
			} else if(!newspaperSearch) {
				jobDetail.setOnlineApplication(jsonDetails.getString("online_application"));
				jobDetail.setEmailApplication(jsonDetails.getString("email_application"));
				jobDetail.setHideAddress(jsonDetails.getString("hide_address"));
			}
			// These two keys are read for both kinds of job, so a reply lacking either one fails
			// the parse.
			jobDetail.setOrganisation_details(jsonDetails.getString("organisation_details"));
			jobDetail.setLevel(jsonDetails.getString("job_level"));
			
			
		} catch(Exception e) {
			jobDetail = null;
		}
	}
	
	/**
	 * cancel(true) requests cancellation and may interrupt the background thread. A cancelled task
	 * skips onPostExecute.
	 */
	private void endTask() {
		this.cancel(true);
	}


}
