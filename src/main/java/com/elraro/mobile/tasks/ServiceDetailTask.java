/*
 * Fetches one portal page by page id and opens the ServiceDetail screen with it, or shows a toast
 * when nothing usable comes back. operationName is both the Operation form value and the switch
 * for wording: CAREERADVICEDETAIL, compared without case, selects the advice texts, and any other
 * value selects the service texts. doInBackground posts the form and reads the JSON reply into
 * jsonString, and generateService turns that into the shared service field that onPostExecute
 * checks. Cancelling the dialog cancels the task.
 */
package com.elraro.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.elraro.mobile.ServiceDetail;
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
import org.json.JSONObject;

public class ServiceDetailTask extends AsyncTask<String, Integer, Boolean> {

	/**
	 * Stays null unless a non-empty array is parsed without error; doInBackground turns null into
	 * false.
	 */
	private Services service = null;

	private Context context;
	private String pageId;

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
	private String operationName;

	public ServiceDetailTask(Context context, String pageId,
			String operationName) {
		this.context = context;
		this.pageId = pageId;
		this.operationName = operationName;
	}

	@Override
	protected void onPreExecute() {

		progress = new ProgressDialog(context);

		if (operationName.equalsIgnoreCase("CAREERADVICEDETAIL")) {
			progress.setMessage("Search Complete !\nGenerating Advice List.");
		} else {
			progress.setMessage("Finding Service Details...");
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

		if (service != null) {

			return true;
		} else {

			return false;
		}

	}

	private void postData() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("Operation", operationName));
		nameValuePairs.add(new BasicNameValuePair("page_id", pageId));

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

			generateService();
		} catch (UnsupportedEncodingException e) {
			// Any failure before generateService runs leaves service null, which ends in the
			// "Unable to find" toast.
			jsonString = "";
		} catch (ClientProtocolException e) {
			jsonString = "";
		} catch (IOException e) {
			jsonString = "";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

	private void generateService() {

		// service is created before parsing so the loop can fill it. Every array element writes
		// into this one object, so with several elements the last one wins: for [A, B], the detail
		// shows B.
		service = new Services();
		JSONArray ar;
		try {
			ar = new JSONArray(jsonString);
			// a reply with no page is no detail
			if (ar.length() == 0)
				service = null;

			for (int i = 0; i < ar.length(); i++) {
				JSONObject jo = ar.getJSONObject(i);
				service.setPageId(jo.getString("page_id"));
				service.setPageName(jo.getString("page_name"));
				service.setPageContent(jo.getString("page_content"));
				service.setPageType(jo.getString("page_type"));
			}

		} catch (JSONException e) {
			// A non-array reply, or an element missing any of the four keys, throws here and
			// discards the detail.
			service = null;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (!result) {
			if (operationName.equalsIgnoreCase("CAREERADVICEDETAIL")) {
				Toast.makeText(context, "Unable to find Advice Detail",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "Unable to find Service Detail",
						Toast.LENGTH_SHORT).show();
			}

			progress.dismiss();
		} else {
			Bundle b = new Bundle();
			// The parsed page goes to ServiceDetail as a Parcelable under the key service.
			b.putParcelable("service", service);

			Intent intent = new Intent(context, ServiceDetail.class);
			intent.putExtras(b);

			if (progress.isShowing() && progress != null) {
				progress.dismiss();
			}

			context.startActivity(intent);

		}

	}

	private void endTask() {
		this.cancel(true);
	}

}
