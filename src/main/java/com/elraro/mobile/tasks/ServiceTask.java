/*
 * Loads the portal pages of one type, services or career advice, and opens ServiceSearch with
 * them, or shows a toast. serviceType is sent as the Operation form value. When it equals
 * CAREERADVICE, ignoring case, every dialog and toast message switches to advice wording.
 * doInBackground posts the form and reads the JSON reply, and generateServiceList builds
 * serviceList. onPostExecute uses that field to tell a failed request (null) from an empty answer.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elraro.mobile.ServiceSearch;
import com.elraro.mobile.models.Services;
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

public class ServiceTask extends AsyncTask<String, Integer, Boolean> {

	private Context context;
	private String serviceType;
	/**
	 * Null until parsing succeeds. It stays null on a network or JSON failure and is empty when
	 * the server returns [].
	 */
	private ArrayList<Services> serviceList;
	private ProgressDialog progress;

	// required for http connection
	String searchURL = Helper.portalURL;
	/**
	 * The connection manager is shut down after the one request, so each instance handles a single
	 * request.
	 */
	HttpClient httpClient = new DefaultHttpClient();
	HttpPost httpPost = new HttpPost(searchURL);
	HttpResponse response = null;
	InputStream is = null;
	String temp = "";

	String jsonString = "";

	public ServiceTask(Context context, String serviceType) {
		super();
		this.context = context;
		this.serviceType = serviceType;
	}

	@Override
	protected void onPreExecute() {
		progress = new ProgressDialog(this.context);

		if (serviceType.equalsIgnoreCase("CAREERADVICE")) {
			progress.setMessage("Finding Carrer Advices ...");
		} else {
			progress.setMessage("Finding Services ...");
		}

		progress.setIndeterminate(true);
		// The dialog is cancelable, so the back key cancels it and, through endTask, the task too.
		progress.setCancelable(true);
		progress.show();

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
		// True only for a non-empty list; null and empty both give false, and onPostExecute tells
		// them apart.
		if (serviceList != null && serviceList.size() != 0) {
			return true;
		} else {
			return false;
		}
	}

	private void postData() {

		// Only the Operation field is sent, holding serviceType as given.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		nameValuePairs.add(new BasicNameValuePair("Operation", serviceType));

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			// readLine strips the line breaks, so the reply is joined into one string.
			while ((temp = br.readLine()) != null) {
				jsonString += temp;
			}

			br.close();
			is.close();

			generateServiceList();

		} catch (UnsupportedEncodingException e) {
			// A failure before parsing keeps serviceList null, which is reported as a server
			// error.
			jsonString = "";
		} catch (ClientProtocolException e) {
			jsonString = "";
		} catch (IOException e) {
			jsonString = "";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

	private void generateServiceList() {
		// Changes the dialog text on the UI thread to show that the reply has arrived and parsing
		// has begun.
		publishProgress(1);
		serviceList = new ArrayList<Services>();
		try {
			// Each element needs page_id, page_name, page_content and page_type; one bad element
			// or a non-array reply nulls the whole list. For example, [] gives an empty list and
			// "No Service found.", while a non-JSON reply gives null and the server error toast.
			JSONArray serviceArray = new JSONArray(jsonString);

			for (int i = 0; i < serviceArray.length(); i++) {
				Services s = new Services();
				s.setPageId(serviceArray.getJSONObject(i).getString("page_id"));
				s.setPageName(serviceArray.getJSONObject(i).getString(
						"page_name"));
				s.setPageContent(serviceArray.getJSONObject(i).getString(
						"page_content"));
				s.setPageType(serviceArray.getJSONObject(i).getString(
						"page_type"));
				serviceList.add(s);
			}

		} catch (JSONException e) {
			serviceList = null;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (!result) {

			// Null is checked first, so a failure reads as a server error whatever the type.
			if (serviceList == null) {
				Toast.makeText(context, "Unable to reach the server !!!\nTry Again", Toast.LENGTH_SHORT).show();
			} else if (serviceType.equalsIgnoreCase("CAREERADVICE")) {
				Toast.makeText(context, "No Advice found.", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context, "No Service found.", Toast.LENGTH_SHORT)
						.show();
			}

			progress.dismiss();
		} else {
			Intent intent = new Intent(context, ServiceSearch.class);
			// The pages go to ServiceSearch as Parcelables under the key list.
			intent.putParcelableArrayListExtra("list", serviceList);

			if (progress.isShowing() && progress != null) {
				progress.dismiss();
			}

			context.startActivity(intent);

		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// 1 is the only value published, and it comes from generateServiceList.
		if (values[0] == 1) {
			if (serviceType.equalsIgnoreCase("CAREERADVICE")) {
				progress.setMessage("Search Complete !\nGenerating Advice List.");
			} else {
				progress.setMessage("Search Complete !\nGenerating Service List.");
			}

		}
	}

	private void endTask() {
		// cancel(true) may interrupt doInBackground, and a cancelled AsyncTask runs onCancelled
		// instead of onPostExecute, so no toast or list screen follows.
		this.cancel(true);
	}

}
