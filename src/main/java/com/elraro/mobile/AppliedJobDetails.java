/*
 * Shows one applied job read from the launching intent's "appliedJob" parcelable extra. onCreate
 * looks up each title and value TextView, sets Helper's text font on all of them, and fills the
 * values from the AppliedJobs getters, putting ": " in front of most of them.
 */
package com.elraro.mobile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.AppliedJobs;

public class AppliedJobDetails extends ElraRoActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.applied_job_details);

		// The intent must carry extras with an "appliedJob" entry. If the bundle is missing,
		// getExtras() returns null and this line throws. If only the entry is missing, the first
		// getter call below throws.
		AppliedJobs aj = getIntent().getExtras().getParcelable(
				"appliedJob");

		TextView tvJobTitle = (TextView) findViewById(R.id.tvJobTitle);
		tvJobTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		// The job title and the specification go through Helper.getFormattedTextFromHtml; the
		// other values are shown as plain text.
		tvJobTitle.setText(Helper.getFormattedTextFromHtml(aj.getJobTitle()));

		TextView tvOrgTitle = (TextView) findViewById(R.id.job_organization_title);
		tvOrgTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvOrganizationName = (TextView) findViewById(R.id.organization);
		tvOrganizationName.setTypeface(Helper.getTextFont(getApplicationContext()));

		// A hide-name flag of "1", compared ignoring case, shows the alternate name in place of
		// the organization name; any other value shows the real name. getHideName() must not
		// return null.
		if (aj.getHideName().equalsIgnoreCase("1")) {
			tvOrganizationName.setText(": " + aj.getAlternateName());
		} else {
			tvOrganizationName.setText(": " + aj.getOrgName());
		}

		TextView tvLoc = (TextView) findViewById(R.id.job_location_title);
		tvLoc.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvJobLocation = (TextView) findViewById(R.id.jobLocation);
		tvJobLocation.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvJobLocation.setText(": " + aj.getJobLocation());
		
		TextView tvDead=(TextView) findViewById(R.id.tvDeadline);
		tvDead.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvDeadline = (TextView) findViewById(R.id.deadline);
		tvDeadline.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvDeadline.setText(": " + aj.getDeadLine());

		TextView tvAppliedOnTitle = (TextView) findViewById(R.id.tvAppliedOnTitle);
		tvAppliedOnTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvAppliedOn = (TextView) findViewById(R.id.tvAppliedOn);
		tvAppliedOn.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvAppliedOn.setText(": " + aj.getAppliedDate());

		TextView tvStatusTitle = (TextView) findViewById(R.id.tvStatusTitle);
		tvStatusTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvStatus.setTypeface(Helper.getTextFont(getApplicationContext()));
		// The status is upper-cased with the default locale before it is displayed.
		tvStatus.setText(": " + aj.getStatus().toUpperCase());

		TextView tvViewedTitle = (TextView) findViewById(R.id.tvViewedTitle);
		tvViewedTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvViewed = (TextView) findViewById(R.id.tvViewed);
		tvViewed.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvViewed.setText(": " + aj.getViewed());

		TextView tvSpec=(TextView) findViewById(R.id.job_specification_title);
		// Only the specification heading uses the bold style of the font.
		tvSpec.setTypeface(Helper.getTextFont(getApplicationContext()),Typeface.BOLD);
		TextView tvJobSpecification=(TextView) findViewById(R.id.jobSpecification);
		tvJobSpecification.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvJobSpecification.setText(Helper.getFormattedTextFromHtml(aj.getSpecification()));
	}
}
