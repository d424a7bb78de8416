/*
 * Shows the employer dashboard as a grid filled by EmployerDashboardAdapter and routes a tapped
 * cell to the matching action. The action is chosen from the cell's visible label, compared
 * ignoring case with string resources. Profile and job status start tasks with the stored user id,
 * user name and password. Posting a job opens a web page, and services starts a ServiceTask. Back
 * returns to Home.
 */
package com.elraro.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.mobile.adapters.EmployerDashboardAdapter;
import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.tasks.EmployerProfileTask;
import com.elraro.mobile.tasks.JobStatusTask;
import com.elraro.mobile.tasks.ServiceTask;

import java.util.Map;

public class EmployerDashboard extends ElraRoActivity implements
		AdapterView.OnItemClickListener {

	private EmployerDashboardAdapter dashBoardAdapter;
	private GridView dashboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		dashBoardAdapter = new EmployerDashboardAdapter(this);

		dashboard = (GridView) findViewById(R.id.dashboard);
		dashboard.setAdapter(dashBoardAdapter);
		dashboard.setSelector(R.drawable.drawable_dashboard_selector);
		dashboard.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The choice depends on the label text, not on position or id, so a label that matches
		// none of the four resources does nothing.
		String label = ((TextView) view.findViewById(R.id.iconLabel)).getText()
				.toString();

		if (label.equalsIgnoreCase(getString(R.string.emProfile))) {
			Map<String, String> user = Helper
					.getUserInformation(EmployerDashboard.this);
			EmployerProfileTask ept = new EmployerProfileTask(
					EmployerDashboard.this, user.get("id"),
					user.get("userName"), user.get("password"));
			ept.execute();
		} else if (label.equalsIgnoreCase(getString(R.string.emPostJob))) {
			// Only the post-job and services entries check connectivity before acting; when
			// offline they show a toast instead.
			if (Helper.checkInternetConnection(getApplicationContext())) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://www.jobportal.example"));
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection Available !!!",
						Toast.LENGTH_SHORT).show();
			}
		} else if (label.equalsIgnoreCase(getString(R.string.emJobStatus))) {
			Map<String, String> user = Helper.getUserInformation(this);
			JobStatusTask jst = new JobStatusTask(this, user.get("id"),
					user.get("userName"), user.get("password"));
			jst.execute();
		} else if (label.equalsIgnoreCase(getString(R.string.emServices))) {
			if (Helper.checkInternetConnection(getApplicationContext())) {
				String serviceType = "EMPLOYERSERVICES";
				ServiceTask st = new ServiceTask(this, serviceType);
				st.execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection Available !!!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// CLEAR_TOP brings an existing Home instance to the front and removes the activities above
		// it; super.onBackPressed then finishes this screen.
		Intent intent = new Intent(this, Home.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		super.onBackPressed();
	}
}
