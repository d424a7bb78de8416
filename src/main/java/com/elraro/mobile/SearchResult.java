/*
 * Shows the JobSearchItem list from the "jobList" extra through SearchResultListAdapter. A tap
 * starts a JobDetailTask for that item, flagged as a newspaper job when the whole search was a
 * newspaper search or the item's service is "NPJOBS".
 */
package com.elraro.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elraro.mobile.adapters.SearchResultListAdapter;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.JobSearchItem;
import com.elraro.mobile.tasks.JobDetailTask;

import java.util.ArrayList;

public class SearchResult extends ElraRoActivity implements AdapterView.OnItemClickListener {
	
	private ListView lvJobList;
	private ArrayList<JobSearchItem> jobList = new ArrayList<JobSearchItem>();
	private SearchResultListAdapter listAdapter;
	private JobDetailTask jobDetailTask;
	private boolean newspaperSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_result);

		jobList = getIntent().getParcelableArrayListExtra("jobList");
		// getBoolean returns false when the extra is absent, so lists from other searches count as
		// non-newspaper.
		newspaperSearch = getIntent().getExtras().getBoolean("newspaperSearch");
		
		listAdapter = new SearchResultListAdapter(this, jobList);

		lvJobList = (ListView) findViewById(R.id.lvJobList);
		lvJobList.setOnItemClickListener(this);

		lvJobList.setAdapter(listAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// A newspaper search's list, or an "NPJOBS" item, is fetched as a newspaper job. The flag
		// holds for the tapped item only.
		boolean newspaperJob = newspaperSearch
				|| listAdapter.getItem(position).getEmpService().equalsIgnoreCase("NPJOBS");
		
		// The item at the tapped position is taken from the adapter's jobList, the list the rows
		// were built from.
		jobDetailTask = new JobDetailTask(this, listAdapter.jobList.get(position), newspaperJob);
		jobDetailTask.execute();
	}

	@Override
	protected void onResume() {

		// The options menu is marked for rebuilding each time the screen resumes.
		invalidateOptionsMenu();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
