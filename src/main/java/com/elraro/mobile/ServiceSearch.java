/*
 * Lists the Services from the "list" extra in the job_search_result layout's lvJobList. A tap maps
 * the item's page type to an operation name and runs ServiceDetailTask with the page id.
 */
package com.elraro.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elraro.mobile.adapters.ServiceListAdapter;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.Services;
import com.elraro.mobile.tasks.ServiceDetailTask;

import java.util.ArrayList;

public class ServiceSearch extends ElraRoActivity implements AdapterView.OnItemClickListener {

	private ListView lvServiceList;
	private ArrayList<Services> serviceList = new ArrayList<Services>();
	private ServiceListAdapter listAdapter;
	private ServiceDetailTask sdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.job_search_result);
		
		serviceList = getIntent().getParcelableArrayListExtra("list");
		
		listAdapter = new ServiceListAdapter(this, serviceList);
		
		lvServiceList = (ListView) findViewById(R.id.lvJobList);
		lvServiceList.setOnItemClickListener(this);
		lvServiceList.setAdapter(listAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The item comes from the adapter at the tapped position, so it is the Services object
		// that row shows.
		Services s = listAdapter.getItem(position);
		
		String operation = "";
		
		// The page type must be non-null, and it is matched ignoring case, so "emsr" also gives
		// EMPLOYERSERVICESDETAIL. Any type other than the three leaves operation as "", and the
		// task still runs.
		if (s.getPageType().equalsIgnoreCase("EMSR")) {
			operation = "EMPLOYERSERVICESDETAIL";
		}
		else if (s.getPageType().equalsIgnoreCase("JSSR")) {
			operation = "JOBSEEKERSERVICESDETAIL";
		}
		else if (s.getPageType().equalsIgnoreCase("CADV")) {
			 operation = "CAREERADVICEDETAIL";
		}
		
		sdt = new ServiceDetailTask(this, s.getPageId(), operation);
		sdt.execute();
	}
}
