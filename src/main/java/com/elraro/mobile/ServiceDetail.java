/*
 * Shows one Services page from the "service" extra. Its name is rendered from HTML with
 * MyTagHandler, and its content goes through Helper.getFormattedTextFromHtml. Both views use
 * Helper's text font.
 */
package com.elraro.mobile;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.helpers.MyTagHandler;
import com.elraro.mobile.models.Services;

public class ServiceDetail extends ElraRoActivity {

	private Services service = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.service_details);
		
		// The intent must carry a "service" extra, because service is dereferenced below with no
		// null check.
		service = getIntent().getExtras().getParcelable("service");

		TextView tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
		tvPageTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		// A null ImageGetter means img tags are not loaded. Tags that Html does not handle itself
		// are passed to MyTagHandler.
		tvPageTitle.setText(Html.fromHtml(service.getPageName(), null, new MyTagHandler()));
		
		TextView tvPageContent = (TextView) findViewById(R.id.tvPageContent);
		tvPageContent.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvPageContent.setText(Helper.getFormattedTextFromHtml(service.getPageContent()));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
