/*
 * Shows a list of AppliedJobs records, one row each, using the applied_job_list_item layout.
 * getView inflates a row only when the list passes no view to recycle. It keeps that row's three
 * TextViews in a ViewHolder stored as the view's tag, then fills them from the record at that
 * position. getCount and getItem read the same list that getView reads.
 */
package com.elraro.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elraro.mobile.R;
import com.elraro.mobile.models.AppliedJobs;

import java.util.ArrayList;

public class AppliedJobListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppliedJobs> jobList;

	public AppliedJobListAdapter(Context context, ArrayList<AppliedJobs> jobList) {
		this.context = context;
		this.jobList = jobList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AppliedJobs aj = jobList.get(position);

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
		// The tag is set only when a row is inflated above, so a recycled convertView must have
		// come from this adapter and already carry a ViewHolder.
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.tvAppliedDate.setText("Applied On : "+ aj.getAppliedDate());
		holder.tvJobTitle.setText(aj.getJobTitle());
		// A hideName of "1" shows the alternate name in place of the organization name; any other
		// value shows the organization name, and a null hideName throws here.
		if(aj.getHideName().equals("1"))
			holder.tvOrgName.setText(aj.getAlternateName());
		else 
			holder.tvOrgName.setText(aj.getOrgName());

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
	public AppliedJobs getItem(int position) {
		return jobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
}
