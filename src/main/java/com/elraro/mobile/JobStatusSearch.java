/*
 * Lists the JobStatus items passed in the "list" extra through JobStatusListAdapter. Tapping a row
 * puts that item under "job" and opens JobStatusDetail.
 */
package com.elraro.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elraro.mobile.adapters.JobStatusListAdapter;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.JobStatus;

import java.util.ArrayList;

public class JobStatusSearch extends ElraRoActivity implements AdapterView.OnItemClickListener {

	private ListView lvJobList;
	private ArrayList<JobStatus> jobList = new ArrayList<JobStatus>();
	private JobStatusListAdapter listAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_result);

		// This replaces the empty list created at the field, and the adapter is built on the list
		// from the intent.
		jobList = getIntent().getParcelableArrayListExtra("list");
				
		listAdapter = new JobStatusListAdapter(this, jobList);

		lvJobList = (ListView) findViewById(R.id.lvJobList);
		lvJobList.setOnItemClickListener(this);

		lvJobList.setAdapter(listAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle b = new Bundle();
		// The key "job" is the one JobStatusDetail reads with getParcelable. Changing it on one
		// side only leaves the detail screen without its job.
		b.putParcelable("job", listAdapter.getItem(position));
		
		Intent intent = new Intent(this, JobStatusDetail.class);
		intent.putExtras(b);
		
		startActivity(intent);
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
