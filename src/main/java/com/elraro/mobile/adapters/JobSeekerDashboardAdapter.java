/*
 * Supplies the cells of the job seeker dashboard. Each cell pairs a drawable from a fixed
 * six-entry icon array with the label at the same index in the jsDashboardLabels string array.
 * getView inflates dashboard_icon only when no view is offered for reuse, and it looks up the
 * label and icon views again on every call.
 */
package com.elraro.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.mobile.R;

public class JobSeekerDashboardAdapter extends BaseAdapter{
	Context context;
	private Integer[] jsIcons = new Integer[]{
			R.drawable.profile,
			R.drawable.search,
			R.drawable.applied_job,
			R.drawable.relevant_job,
			R.drawable.career_advice,
			R.drawable.services
	};
	private String[] jsLabels;
	public JobSeekerDashboardAdapter(Context c){
		context= c;
		// Labels are matched to icons by index, so this array needs at least six entries or
		// getView throws for positions past its end.
		jsLabels = context.getResources().getStringArray(R.array.jsDashboardLabels);
	}
	public View getView(int position, View convertView,ViewGroup parent) {
		View view = convertView;// re-use an existing view, if one
								// available
		if (convertView == null) {
			view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dashboard_icon, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.iconLabel);
		tv.setText(jsLabels[position]);
		
		ImageView iv = (ImageView) view.findViewById(R.id.icon);
		iv.setImageResource(jsIcons[position]);

		return view;
	}

	@Override
	public int getCount() {
		// The icon array sets the count, so the grid always has six cells whatever the label array
		// holds.
		return jsIcons.length;
	}

	@Override
	public Object getItem(int position) {
		// No model object backs a cell; only the position identifies it.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
