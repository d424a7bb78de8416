/*
 * Shows a job seeker's profile, read-only, from the "profile" parcel extra. onCreate gives each
 * title and value view the shared text font and writes each value after a " : " prefix. The first
 * six values are used as they are, and the last four are first parsed as HTML with a MyTagHandler.
 */
package com.elraro.mobile;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.helpers.MyTagHandler;
import com.elraro.mobile.models.JobSeekerProfile;

public class JobSeekerProfileDetail extends ElraRoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.job_seeker_profile);
		// getExtras() returns null when the intent has no extras, so the starting intent must
		// carry the "profile" parcel.
		JobSeekerProfile jsp = getIntent().getExtras()
				.getParcelable("profile");

		// Each row is a title view, which only gets the font, and a value view, which gets the
		// font and the prefixed text.
		TextView tvNameTitle = (TextView) findViewById(R.id.tvNameTitle);
		tvNameTitle.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvName = (TextView) findViewById(R.id.tvName);
		
		// Plain values are concatenated as they are, so a null getter result would appear as the
		// text "null".
		tvName.setText(" : " + jsp.getFullName());
		tvName.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		TextView tvDobTitle = (TextView) findViewById(R.id.tvDobTitle);
		tvDobTitle.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvDob = (TextView) findViewById(R.id.tvDob);
		tvDob.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvDob.setText(" : " + jsp.getDateOfBirth());
		
		TextView tvEmailTitle = (TextView) findViewById(R.id.tvEmailTitle);
		tvEmailTitle.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvEmail.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvEmail.setText(" : " + jsp.getEmail());

		TextView tvContactTitle = (TextView) findViewById(R.id.tvContactTitle);
		tvContactTitle.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvContact = (TextView) findViewById(R.id.tvContact);
		tvContact.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvContact.setText(" : " + jsp.getContact());
		
		

		TextView tvPerAddressTitle = (TextView) findViewById(R.id.tvPerAddressTitle);
		tvPerAddressTitle
				.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvPerAddress = (TextView) findViewById(R.id.tvPerAddress);
		tvPerAddress.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvPerAddress.setText(" : " + jsp.getPermanentAddress());

		TextView tvCurrAddressTitle = (TextView) findViewById(R.id.tvCurrAddressTitle);
		tvCurrAddressTitle.setTypeface(Helper
				.getTextFont(getApplicationContext()));

		TextView tvCurrAddress = (TextView) findViewById(R.id.tvCurrAddress);
		tvCurrAddress.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvCurrAddress.setText(" : " + jsp.getCurrentAddress());

		TextView tvPrefJobTypeTitle = (TextView) findViewById(R.id.tvPrefferedJobTypeTitle);
		tvPrefJobTypeTitle.setTypeface(Helper
				.getTextFont(getApplicationContext()));

		TextView tvPrefJobType = (TextView) findViewById(R.id.tvPrefferedJobType);
		tvPrefJobType.setTypeface(Helper.getTextFont(getApplicationContext()));
		// Html.fromHtml passes tags it does not handle itself to MyTagHandler. Concatenating the
		// result with " : " calls toString on the Spanned, so only its text, including any
		// characters the handler inserts, reaches the view and all styling spans are dropped.
		// Education and both experience values below take the same path.
		tvPrefJobType.setText(" : "
				+ Html.fromHtml(jsp.getPrefferedJobType(), null,
						new MyTagHandler()));

		TextView tvEducationTitle = (TextView) findViewById(R.id.tvEducationTitle);
		tvEducationTitle
				.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvEducation = (TextView) findViewById(R.id.tvEducation);
		tvEducation.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvEducation.setText(" : "
				+ Html.fromHtml(jsp.getEducation(), null, new MyTagHandler()));

		TextView tvExpTitle = (TextView) findViewById(R.id.tvExpTitle);
		tvExpTitle.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvExp = (TextView) findViewById(R.id.tvExp);
		tvExp.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvExp.setText(" : "
				+ Html.fromHtml(jsp.getTotalExperience(), null,
						new MyTagHandler()));

		TextView tvExtraExTitle = (TextView) findViewById(R.id.tvExtraExpTitle);
		tvExtraExTitle
				.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvExtraExp = (TextView) findViewById(R.id.tvExtraExp);
		tvExtraExp.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvExtraExp.setText(" : "
				+ Html.fromHtml(jsp.getExtraTotalExperience(), null,
						new MyTagHandler()));
	}

}
