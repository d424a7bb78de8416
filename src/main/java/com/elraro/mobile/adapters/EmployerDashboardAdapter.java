/*
 * Supplies the cells of the employer dashboard. Each cell pairs a drawable from a fixed four-entry
 * icon array with the label at the same index in the emDashboardLabels string array. getView
 * inflates dashboard_icon only when no view is offered for reuse, and it looks up both child views
 * on every call.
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

public class EmployerDashboardAdapter extends BaseAdapter{
	Context context;
	private Integer[] emIcons = new Integer[]{
			R.drawable.profile,
			R.drawable.job_status,
			R.drawable.post_job,
			R.drawable.services
	};
	private String[] emLabels;
	
	public EmployerDashboardAdapter(Context c){
		context= c;
		// Labels are matched to icons by index, so this array needs at least four entries or
		// getView throws for the later positions.
		emLabels = context.getResources().getStringArray(R.array.emDashboardLabels);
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
		tv.setText(emLabels[position]);		
		
		ImageView iv = (ImageView) view.findViewById(R.id.icon);
		iv.setImageResource(emIcons[position]);

		return view;
	}

	@Override
	public int getCount() {
		// The icon array sets the count, so the dashboard always has four cells.
		return emIcons.length;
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
