/*
 * Shows the job seeker's home grid and turns a tapped cell into an action. onCreate attaches the
 * grid's adapter, selector and this activity as the click listener; onItemClick reads the tapped
 * cell's label text and compares it, ignoring case, with string resources to start a background
 * task or open the search screen.
 */
package com.elraro.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elraro.mobile.adapters.JobSeekerDashboardAdapter;
import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.tasks.AppliedJobsTask;
import com.elraro.mobile.tasks.JobSeekerProfileTask;
import com.elraro.mobile.tasks.RelevantJobsTask;
import com.elraro.mobile.tasks.ServiceTask;

public class JobSeekerDashboard extends ElraRoActivity implements AdapterView.OnItemClickListener{

	private GridView dashboard;
	private JobSeekerDashboardAdapter dashboardAdapter;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.dashboard);
			this.dashboardAdapter=new JobSeekerDashboardAdapter(this);
			this.dashboard=(GridView)findViewById(R.id.dashboard);
			this.dashboard.setAdapter(dashboardAdapter);
			this.dashboard.setSelector(R.drawable.drawable_dashboard_selector);
			this.dashboard.setOnItemClickListener(this);
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Dispatch is by the visible label, not the position, so each cell's iconLabel text
			// must match one of the string resources below apart from case; a label that matches
			// none does nothing.
			String label =((TextView)view.findViewById(R.id.iconLabel)).getText().toString();
			
			if(label.equalsIgnoreCase(getString(R.string.jsProfile)))
			{
				// Profile, applied jobs and relevant jobs all send the stored user ID with the
				// static Helper.userName and Helper.password.
				String jobseekerId = Helper.getUserId(this);
				JobSeekerProfileTask jsp = new JobSeekerProfileTask(this,
						jobseekerId, Helper.userName, Helper.password);
				jsp.execute();		
			}
			else if(label.equalsIgnoreCase(getString(R.string.jsSearchJob)))
			{ 
				Intent intent=new Intent(this,Home.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(intent);
			}
			else if(label.equalsIgnoreCase(getString(R.string.jsAppliedJobs)))
			{
				String jobseekerId = Helper.getUserId(this);
				AppliedJobsTask ajt = new AppliedJobsTask(this, jobseekerId,
						Helper.userName, Helper.password);
				ajt.execute();
			}
			else if(label.equalsIgnoreCase(getString(R.string.jsRelevantJobs)))
			{
				String jobseekerId = Helper.getUserId(this);
				RelevantJobsTask rjt = new RelevantJobsTask(this, jobseekerId,
						Helper.userName, Helper.password);
				rjt.execute();
			}
			else if(label.equalsIgnoreCase(getString(R.string.jsCarrerAdvice)))
			{
				// Career advice and services both use ServiceTask and differ only in the service
				// type string.
				String serviceType = "CAREERADVICE";
				ServiceTask st = new ServiceTask(this, serviceType);
				st.execute();
			}
			else if(label.equalsIgnoreCase(getString(R.string.jsServices)))
			{
				String serviceType = "JOBSEEKERSERVICES";
				ServiceTask st = new ServiceTask(this, serviceType);
				st.execute();
			}
		}

		
		@Override
		public void onBackPressed() {
			// Back opens Home with CLEAR_TOP and NEW_TASK first, then super.onBackPressed finishes
			// this dashboard.
			Intent intent=new Intent(this,Home.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(intent);
			super.onBackPressed();
		}
		
		
}
