/*
 * Shows job search results using the job_search_list_item layout: title, employer and deadline,
 * plus an optional badge image. getView recycles rows through a ViewHolder kept in the view's tag.
 * It picks the badge from the job's employer service code and applies the same Helper typeface to
 * all three text fields. The list field is public, and getCount and getItem always reflect
 * whatever it holds at the time.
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
import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.models.JobSearchItem;

import java.util.ArrayList;

public class SearchResultListAdapter extends BaseAdapter {
    public ArrayList<JobSearchItem> jobList = null;
    private Context context;

    public SearchResultListAdapter(Context context, ArrayList<JobSearchItem> jobList) {
        this.context = context;
        this.jobList = jobList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        JobSearchItem job = jobList.get(position);

        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.job_search_list_item, parent, false);
            ViewHolder vh = new ViewHolder();

            vh.tvJobTitle = (TextView) view.findViewById(R.id.tvJobTitle);
            vh.tvEmployer = (TextView) view.findViewById(R.id.tvEmployerName);
            vh.tvDeadLine = (TextView) view.findViewById(R.id.tvDeadline);
            view.setTag(vh);
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        // Hide by default
        ImageView iv = (ImageView) view.findViewById(R.id.hotFeat);
        // Hiding first matters because rows are recycled: without it, a row that showed a badge
        // for one job would keep it for a job with no matching code.
        iv.setVisibility(View.GONE);
        // Codes are compared ignoring case, so "hjp" and "HJP" both give the hot job badge; "TJP"
        // gives the top job badge, "FJP" the featured one, and any other code leaves the badge
        // hidden. A null service code throws here.
        if (job.getEmpService().equalsIgnoreCase("HJP")) {
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.hotjob));
            iv.setVisibility(View.VISIBLE);
        }
        else if (job.getEmpService().equalsIgnoreCase("TJP")) {
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.topjob));
            iv.setVisibility(View.VISIBLE);
        }
        else if (job.getEmpService().equalsIgnoreCase("FJP")) {
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.featuredjob));
            iv.setVisibility(View.VISIBLE);
        }
        holder.tvJobTitle.setText(job.getJobTitle());
        // Helper.getTextFont is called once for each of the three text fields on every bind.
        holder.tvJobTitle.setTypeface(Helper.getTextFont(context));        
        // A hideName of "1" shows the alternate name; any other value shows the organization name,
        // and null throws.
        if (job.getHideName().equals("1"))   holder.tvEmployer.setText(job.getAlternateName());
        else  holder.tvEmployer.setText(job.getOrganizationName());
        holder.tvEmployer.setTypeface(Helper.getTextFont(context));
        holder.tvDeadLine.setText("Apply Before : " + job.getDeadline());
        holder.tvDeadLine.setTypeface(Helper.getTextFont(context));

        return view;
    }

    static class ViewHolder {
        ImageView ivHotFeat;
        TextView tvJobTitle,tvEmployer,tvDeadLine;
    }

    @Override
    public int getCount() {
        return jobList.size();
    }

    @Override
    public JobSearchItem getItem(int position) {
        return jobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
