/*
 * Loads one employer's profile from the portal and opens the profile detail screen with it. A
 * cancellable progress dialog is shown first. The background step posts the employer id and
 * credentials, reads the reply into jsonString, and parses the first array element into ep.
 * onPostExecute then either shows a toast or hands ep to EmployerProfileDetail. ep also acts as
 * the success flag, because it is non-null only after a complete parse.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.elraro.mobile.EmployerProfileDetail;
import com.elraro.mobile.models.EmployerProfile;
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
import org.json.JSONObject;

public class EmployerProfileTask extends AsyncTask<String, Integer, Boolean>{
	private Context context;
	private ProgressDialog progress;
	
	/**
	 * Stays null when the request fails before parsing, and is set back to null when parsing
	 * fails.
	 */
	private EmployerProfile ep = null;
	
	String searchURL = Helper.portalURL;
	
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(searchURL);
	HttpResponse response = null;
	InputStream is = null;
	
	String temp="";
	String jsonString= "";
	
	private String employerId, userName, password;
	
	public EmployerProfileTask(Context context, String employerId, String userName, String password) {
		this.context = context;
		this.employerId = employerId;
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
		// Cancelling and dismissing the dialog both call endTask. This includes the dismiss calls
		// made in onPostExecute.
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				endTask();
			}
		});
		progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			public void onDismiss(DialogInterface dialog) {
				endTask();
			}
		});
		
	}

	@Override
	protected Boolean doInBackground(String... params) {
		postData();
		return (ep != null) ? true : false;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// One message covers both a failed request and a reply that could not be parsed, because
		// ep is null in either case.
		if(!result) {
			Toast toast = Toast.makeText(context, "Can not load profile.", Toast.LENGTH_SHORT);
			toast.show();
			progress.dismiss();
		} else {
			Bundle b = new Bundle();
			// The profile is placed in the extras bundle under the key "profile". EmployerProfile
			// must be Parcelable for putParcelable to accept it.
			b.putParcelable("profile", ep);
			Intent intent = new Intent(context, EmployerProfileDetail.class);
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
        nameValuePairs.add(new BasicNameValuePair("Operation", "EMPLOYERPROFILE"));
        nameValuePairs.add(new BasicNameValuePair("employer_id", employerId));
        nameValuePairs.add(new BasicNameValuePair("username", userName));
        nameValuePairs.add(new BasicNameValuePair("passwd", password));
        try {
        	// The two narrower exceptions caught below are subclasses of IOException, so they must
        	// be listed before it. All three leave ep null, because generateProfile is never
        	// reached.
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
        	// Shuts this task's client down whether or not the request succeeded.
        	httpClient.getConnectionManager().shutdown();
        }
		
    }
	
	private void generateProfile () {
		// ep is created before the try so that a successful parse fills it. The catch sets it back
		// to null, so onPostExecute never receives a half-filled profile.
		ep = new EmployerProfile();
		
		try {
			// The reply must be an array whose first element is the profile object. An empty array
			// makes get(0) throw JSONException, and so does any missing key below.
			JSONArray jsonInfo = new JSONArray(jsonString);
			JSONObject jo = (JSONObject)jsonInfo.get(0);
			ep.setOrganizationName(jo.getString("organization_name"));
			ep.setType(jo.getString("type"));
			ep.setAddress(jo.getString("address"));
			ep.setCountry(jo.getString("country"));
			ep.setWebsite(jo.getString("website_url"));
			ep.setSize(jo.getString("size"));
			ep.setCpTitle(jo.getString("cp_title"));
			ep.setCpFirstName(jo.getString("cp_firstname"));
			ep.setCpMidName(jo.getString("cp_midname"));
			ep.setCpLastName(jo.getString("cp_lastname"));
			ep.setCpDesigNation(jo.getString("cp_designation"));
			ep.setOhTitle(jo.getString("ohead_title"));
			ep.setOhFirstName(jo.getString("ohead_firstname"));
			ep.setOhMidName(jo.getString("ohead_midname"));
			ep.setOhLastName(jo.getString("ohead_lastname"));
			ep.setOhDesignation(jo.getString("ohead_designation"));
			ep.setProfileView(jo.getString("profile_visit"));
			ep.setLastProfileUpdate(jo.getString("profile_update"));
		} catch(JSONException e) {
			ep = null;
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
