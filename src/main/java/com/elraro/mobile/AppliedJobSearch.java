/*
 * Shows the applied jobs from the starting intent's "list" extra in a ListView, and opens
 * AppliedJobDetails for a tapped row. onCreate builds one adapter over that list. onItemClick
 * reads the tapped item back from the same adapter by position, so a row's position always matches
 * its index in the list.
 */
package com.elraro.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elraro.mobile.adapters.AppliedJobListAdapter;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.AppliedJobs;

import java.util.ArrayList;

/**
 * Lists the AppliedJobs passed in by AppliedJobsTask. Tapping one opens AppliedJobDetails for it.
 */
public class AppliedJobSearch extends ElraRoActivity implements AdapterView.OnItemClickListener {

	private ListView lvJobList;
	private ArrayList<AppliedJobs> jobList = new ArrayList<AppliedJobs>();
	private AppliedJobListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_result);

		// This replaces the field's empty starting list with the list the sender packed under
		// "list". The list is passed on to the adapter as it is, so the sender must use that exact
		// key.
		jobList = getIntent().getParcelableArrayListExtra("list");

		// The adapter keeps this list, and getItem in onItemClick reads from it. Row 0 is
		// therefore the first job the sender put in.
		listAdapter = new AppliedJobListAdapter(this, jobList);

		lvJobList = (ListView) findViewById(R.id.lvJobList);
		lvJobList.setOnItemClickListener(this);

		lvJobList.setAdapter(listAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle b = new Bundle();
		// "appliedJob" is the key AppliedJobDetails reads.
		b.putParcelable("appliedJob", listAdapter.getItem(position));

		Intent intent = new Intent(this, AppliedJobDetails.class);
		intent.putExtras(b);

		startActivity(intent);
	}
}
