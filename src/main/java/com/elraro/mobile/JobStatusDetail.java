/*
 * Shows one JobStatus, taken from the "job" parcelable extra, as a detail screen. The job title
 * becomes the activity title. Every field is written as " : " followed by its value. Empty or
 * absent values are replaced by "n/a".
 */
package com.elraro.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.elraro.mobile.models.JobStatus;

public class JobStatusDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_status_detail);
		
		// The intent must carry extras with a "job" entry, because getExtras() and js are
		// dereferenced with no null check.
		JobStatus js = getIntent().getExtras().getParcelable("job");
		setTitle(js.getJobTitle());
		
		TextView tvPostedDate = (TextView) findViewById(R.id.tvPostedDate);
		// The posted date falls back to "n/a" only when it is null or empty. The literal text
		// "null" is shown as it is.
		tvPostedDate.setText(" : " + ((js.getDatePosted() != null && js.getDatePosted().length() != 0) ? js.getDatePosted() : "n/a"));
		
		TextView tvDeadline = (TextView) findViewById(R.id.tvDeadLine);
		// The deadline is written unchecked, so a null value prints as " : null" through string
		// concatenation.
		tvDeadline.setText(" : " + js.getDeadline());
		
		TextView tvTotalApplications = (TextView) findViewById(R.id.tvTotalApplications);
		// A count shows "n/a" when it is null, empty or the text "null" in any case. For example,
		// "NULL" gives " : n/a" and "12" gives " : 12". The next three counts follow the same
		// rule.
		tvTotalApplications.setText(" : " + ((js.getTotalApplications() != null && js.getTotalApplications().length() != 0 && !js.getTotalApplications().equalsIgnoreCase("null")) ? js.getTotalApplications() : "n/a"));
		
		TextView tvTotalViews = (TextView) findViewById(R.id.tvTotalViews);
		tvTotalViews.setText(" : " + ((js.getTotalViews() != null && js.getTotalViews().length() != 0 && !js.getTotalViews().equalsIgnoreCase("null")) ? js.getTotalViews() : "n/a"));
		
		TextView tvShortListed = (TextView) findViewById(R.id.tvShortListed);
		tvShortListed.setText(" : " + ((js.getTotalShortListedApplications() != null && js.getTotalShortListedApplications().length() != 0 && !js.getTotalShortListedApplications().equalsIgnoreCase("null")) ? js.getTotalShortListedApplications() : "n/a"));
		
		TextView tvSelected = (TextView) findViewById(R.id.tvTotalSelected);
		tvSelected.setText(" : " + ((js.getTotalSelectedApplications() != null && js.getTotalSelectedApplications().length() != 0 && !js.getTotalSelectedApplications().equalsIgnoreCase("null")) ? js.getTotalSelectedApplications() : "n/a"));
		
		TextView tvNotGenuine = (TextView) findViewById(R.id.tvNotGenuineApplication);
		tvNotGenuine.setText(" : " + ((js.getTotalNotGenuineApplications() != null && js.getTotalNotGenuineApplications().length() != 0 && !js.getTotalNotGenuineApplications().equalsIgnoreCase("null")) ? js.getTotalNotGenuineApplications() : "n/a"));
		
		TextView tvStatus = (TextView) findViewById(R.id.tvStatus);
		// The status is upper-cased, so it must be non-null.
		tvStatus.setText(" : " + js.getStatus().toUpperCase());
	}
}
