/*
 * Shows JobStatus records using the same applied_job_list_item layout as the applied jobs list,
 * but with its fields put to other uses. The employer-name view holds the posted date and the
 * applied-on view holds the status. Rows are recycled through a ViewHolder kept in the view's tag,
 * and getCount and getItem read the list passed to the constructor.
 */
package com.elraro.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elraro.mobile.R;
import com.elraro.mobile.models.JobStatus;

import java.util.ArrayList;

public class JobStatusListAdapter extends BaseAdapter {
	private ArrayList<JobStatus> jobList=null;
	private Context context;

	public JobStatusListAdapter(Context context, ArrayList<JobStatus> jobList) {
		this.context = context;
		this.jobList = jobList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		JobStatus js = jobList.get(position);

		View view = convertView;// re-use an existing view, if one is
								// available

		if (convertView == null) {
			// no view to re-use, create new
			view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.applied_job_list_item, null);
			// inflate new view
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvJobTitle = (TextView) view
					.findViewById(R.id.tvJobTitle);
			viewHolder.tvOrgName = (TextView) view
					.findViewById(R.id.tvEmployerName);
			viewHolder.tvAppliedDate = (TextView) view.findViewById(R.id.tvAppliedOn);
			view.setTag(viewHolder);
		}
		// The ViewHolder exists only on rows inflated above, so any recycled row must come from
		// this adapter.
		ViewHolder holder = (ViewHolder) view.getTag();
		
		holder.tvJobTitle.setText(js.getJobTitle());
		// The view that holds the employer name in this layout carries the posted date here.
		holder.tvOrgName.setText("Posted Date : "+js.getDatePosted());
		// The status is upper-cased for display, so "pending" shows as "Status : PENDING"; a null
		// status throws.
		holder.tvAppliedDate.setText("Status : "+js.getStatus().toUpperCase());
		

		return view;
	}

	static class ViewHolder {
		TextView tvJobTitle, tvOrgName, tvAppliedDate;
	}

	@Override
	public int getCount() {
		return jobList.size();
	}

	@Override
	public JobStatus getItem(int position) {
		return jobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
}
