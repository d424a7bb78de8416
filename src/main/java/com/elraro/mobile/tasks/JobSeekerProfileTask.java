/*
 * Loads a job seeker's profile from the portal using the seeker id and credentials, and opens
 * JobSeekerProfileDetail with it. A cancellable progress dialog covers the request. The background
 * step posts the form, joins the reply lines into jsonString and parses them into jsp, which is
 * non-null only after a full parse. onPostExecute uses only that null check to choose between a
 * toast and the detail screen.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.elraro.mobile.JobSeekerProfileDetail;
import com.elraro.mobile.models.JobSeekerProfile;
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

public class JobSeekerProfileTask extends AsyncTask<String, Integer, Boolean>{
	private Context context;
	private ProgressDialog progress;
	
	/**
	 * Null until generateProfile succeeds. A network error never reaches parsing and leaves it
	 * null.
	 */
	private JobSeekerProfile jsp = null;
	
	String searchURL = Helper.portalURL;
	
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(searchURL);
	HttpResponse response = null;
	InputStream is = null;
	
	String temp="";
	String jsonString= "";
	
	private String jobseekerId, userName, password;
	
	public JobSeekerProfileTask(Context context, String jobseekerId, String userName, String password) {
		this.context = context;
		this.jobseekerId = jobseekerId;
		this.userName = userName;
		this.password = password;
	}
	
	@Override
	protected void onPreExecute() {
		progress = new ProgressDialog(context);
		progress.setMessage("Loading profile... ");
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
		return (jsp != null) ? true : false;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if(!result) {
			// A network error and an unparsable reply give the same message, because both leave
			// jsp null.
			Toast toast = Toast.makeText(context, "Can not load profile.", Toast.LENGTH_SHORT);
			toast.show();
			progress.dismiss();
		} else {
			Bundle b = new Bundle();
			// The profile is stored in the extras bundle under the key "profile". JobSeekerProfile
			// must be Parcelable for putParcelable to accept it.
			b.putParcelable("profile", jsp);
			Intent intent = new Intent(context, JobSeekerProfileDetail.class);
			intent.putExtras(b);
			if(progress.isShowing() && progress != null) {
				progress.dismiss();
			}
			context.startActivity(intent);
		}
		
	}
	
	
	private void postData() {
        
        List<NameValuePair> nameValuePairs = 
        		new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("Operation", "JOBSEEKERPROFILE"));
        nameValuePairs.add(new BasicNameValuePair("jobseeker_id", jobseekerId));
        nameValuePairs.add(new BasicNameValuePair("username", userName));
        nameValuePairs.add(new BasicNameValuePair("passwd", password));
        // UnsupportedEncodingException and ClientProtocolException are subclasses of IOException,
        // so they are caught before it. All three skip generateProfile.
        try {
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
        	// Parsing starts only once the full body is in jsonString.
        	generateProfile();
        	
        } catch(UnsupportedEncodingException e) {
        	jsonString = "";
        	
        } catch(ClientProtocolException e) {
        	jsonString = "";
        	
        } catch(IOException e) {
        	jsonString = "";
        } finally {
        	// Shuts this task's client down on success and failure alike.
        	httpClient.getConnectionManager().shutdown();
        }
		
    }
	
	private void generateProfile () {
		// jsp is created before the try. The catch replaces it with null, so a partly filled
		// profile never reaches onPostExecute.
		jsp = new JobSeekerProfile();
		
		try {
			// Unlike the employer reply, this reply is a single JSON object. Any missing key among
			// those read below throws JSONException.
			JSONObject jo = new JSONObject(jsonString);
			jsp.setTitle(jo.getString("title"));
			jsp.setFirstName(jo.getString("first_name"));
			jsp.setMiddleName(jo.getString("mid_name"));
			jsp.setLastName(jo.getString("last_name"));
			jsp.setDateOfBirth(jo.getString("date_of_birth"));
			// Email, contact and both addresses are not read from the reply. They are set to empty
			// strings instead.
			jsp.setEmail("");
			jsp.setPrefferedJobType(jo.getString("preferred_orgtype"));
			jsp.setEducation(jo.getString("extra_education_list"));
			jsp.setTotalExperience(jo.getString("extra_total_exprience"));
			jsp.setExtraTotalExperience(jo.getString("extra_exprience_list"));
			
			jsp.setContact("");
			jsp.setPermanentAddress("");
			jsp.setCurrentAddress("");
			
			
		} catch(JSONException e) {
			jsp = null;
		}
	}
	
	/**
	 * cancel(true) requests cancellation and may interrupt the background thread. A cancelled task
	 * runs onCancelled instead of onPostExecute.
	 */
	private void endTask() {
		this.cancel(true);
	}

}
