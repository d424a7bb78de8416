/*
 * Displays an employer profile taken from the "profile" parcelable extra of the launching intent.
 * onCreate pairs each title TextView with a value TextView, applies Helper's text font to both,
 * and writes each value behind a " : " prefix. Most values that come back empty are shown as " - "
 * so those rows are not left blank.
 */
package com.elraro.mobile;

import android.os.Bundle;
import android.widget.TextView;

import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.EmployerProfile;

public class EmployerProfileDetail extends ElraRoActivity {
	/**
	 * Set once in onCreate from the intent; it must not be null, since the getters below are
	 * called on it directly.
	 */
	private EmployerProfile empProfile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.employer_profile);

		// Requires extras on the intent; without them getExtras() returns null and this line
		// throws.
		empProfile = getIntent().getExtras().getParcelable(
				"profile");
		
		TextView tvNameTitle = (TextView) findViewById(R.id.tvNameTitle);
		tvNameTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvName = (TextView) findViewById(R.id.tvName);
		// The organization name gets no empty-value placeholder, so an empty name leaves only the
		// prefix.
		tvName.setText(" : " + empProfile.getOrganizationName());
		tvName.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvAddressTitle = (TextView) findViewById(R.id.tvAddressTitle);
		tvAddressTitle.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvAddress = (TextView) findViewById(R.id.tvAddress);
		// Each value checked with length() must be a non-null string. Example: an empty full
		// address is displayed as " :  - ", the prefix followed by the placeholder.
		tvAddress.setText(" : "
				+ (empProfile.getFullAddress().length() > 0 ? empProfile
						.getFullAddress() : " - "));
		tvAddress.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvWebTitle = (TextView) findViewById(R.id.tvWebsiteTitle);
		tvWebTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvWeb = (TextView) findViewById(R.id.tvWebsite);
		tvWeb.setText(" : "
				+ (empProfile.getWebsite().length() > 0 ? empProfile
						.getWebsite() : " - "));
		tvWeb.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvTypeTitle = (TextView) findViewById(R.id.tvTypeTitle);
		tvTypeTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvType = (TextView) findViewById(R.id.tvType);
		tvType.setText(" : "
				+ (empProfile.getType().length() > 0 ? empProfile.getType()
						: " - "));
		tvType.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvSizeTitle = (TextView) findViewById(R.id.tvSizeTitle);
		tvSizeTitle.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvSize = (TextView) findViewById(R.id.tvSize);
		tvSize.setText(" : "
				+ (empProfile.getSize().length() > 0 ? empProfile.getSize()
						: " - "));
		tvSize.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvCPTitle = (TextView) findViewById(R.id.tvCPTitle);
		tvCPTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvCP = (TextView) findViewById(R.id.tvCP);
		tvCP.setText(" : "
				+ (empProfile.getCPFullName().length() > 0 ? empProfile
						.getCPFullName() : " - "));
		tvCP.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvCPDesTitle = (TextView) findViewById(R.id.tvCPDesTitle);
		tvCPDesTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvCPDes = (TextView) findViewById(R.id.tvCPDes);
		tvCPDes.setText(" : "
				+ (empProfile.getCpDesigNation().length() > 0 ? empProfile
						.getCpDesigNation() : " - "));
		tvCPDes.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvOHTitle = (TextView) findViewById(R.id.tvOHTitle);
		tvOHTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvOH = (TextView) findViewById(R.id.tvOH);
		tvOH.setText(" : "
				+ (empProfile.getOHFullName().length() > 0 ? empProfile
						.getOHFullName() : " - "));
		tvOH.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvOHDesTitle = (TextView) findViewById(R.id.tvOHDesTitle);
		tvOHDesTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvOHDes = (TextView) findViewById(R.id.tvOHDes);
		tvOHDes.setText(" : "
				+ (empProfile.getOhDesignation().length() > 0 ? empProfile
						.getOhDesignation() : " - "));
		tvOHDes.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvPVTitle = (TextView) findViewById(R.id.tvPVTitle);
		tvPVTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvPV = (TextView) findViewById(R.id.tvProfileView);
		// Profile views are tested against the text "null", ignoring case, rather than for
		// emptiness. That literal text is what gets replaced by " - ", and an empty string is
		// shown as it is.
		tvPV.setText(" : "
				+ (!empProfile.getProfileView().equalsIgnoreCase("null") ? empProfile
						.getProfileView() : " - "));
		tvPV.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvLUTitle = (TextView) findViewById(R.id.tvLastUPTitle);
		tvLUTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		TextView tvLU = (TextView) findViewById(R.id.tvLastUp);
		// The last update value is displayed as received, with no date formatting.
		tvLU.setText(" : "
				+ (empProfile.getLastProfileUpdate().length() > 0 ? empProfile
						.getLastProfileUpdate() : " - "));
		tvLU.setTypeface(Helper.getTextFont(getApplicationContext()));
	}

}
