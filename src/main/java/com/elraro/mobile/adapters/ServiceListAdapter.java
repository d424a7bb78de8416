/*
 * Shows the page name of each Services record as a row of the service_list_item layout. getView
 * inflates a row only when no view is offered for reuse and keeps its single TextView in a
 * ViewHolder stored as the view's tag. Later binds then skip the lookup. getCount and getItem read
 * the same list that getView reads.
 */
package com.elraro.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elraro.mobile.R;
import com.elraro.mobile.models.Services;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Services> serviceList;

    public ServiceListAdapter(Context context, ArrayList<Services> serviceList) {
	this.context = context;
	this.serviceList = serviceList;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	// The record is fetched before the view is prepared, so a position outside the list throws
	// before any inflation.
	Services service = serviceList.get(position);

	View view = convertView;// re-use an existing view, if one is
				// available

	if (convertView == null) {
	    // no view to re-use, create new
	    view = ((LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
		    .inflate(R.layout.service_list_item, null);
	    // inflate new view
	    ViewHolder viewHolder = new ViewHolder();
	    viewHolder.tvPageName = (TextView) view.findViewById(R.id.tvPageName);
	    view.setTag(viewHolder);
	}

	// Recycled rows are assumed to carry the holder set above, which holds as long as only this
	// adapter supplies the views.
	ViewHolder holder = (ViewHolder) view.getTag();
	holder.tvPageName.setText(service.getPageName());

	return view;
    }

    static class ViewHolder {
	TextView tvPageName;
    }

    @Override
    public int getCount() {
	return serviceList.size();
    }

    @Override
    public Services getItem(int position) {
	// getItem returns the same object getView binds at that position.
	return serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
	// Every row reports id 0, so ids cannot tell rows apart.
	return 0;
    }
}
