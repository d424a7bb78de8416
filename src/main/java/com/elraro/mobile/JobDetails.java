/*
 * Shows one job posting passed in as a parcel, filling a fixed layout's title and value views and
 * switching between a normal listing and a newspaper listing. onCreate reads the job and the
 * newspaperSearch flag, gives every view the shared text font, writes each value after a ": "
 * prefix, and reveals or hides optional sections depending on which fields are empty and which
 * mode is active. In newspaper mode it calls setNewspaperInformation for two more sections. For
 * users who are not employers, and only outside newspaper mode, it appends a button whose touch
 * listener calls either applyJob, which confirms and starts a LoginTask with saved credentials or
 * opens the login screen, or moreInformation, which opens the job's web page in a browser.
 */
package com.elraro.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.mobile.helpers.Helper;
import com.elraro.mobile.helpers.ElraRoActivity;
import com.elraro.mobile.models.JobDetail;
import com.elraro.mobile.tasks.LoginTask;

import java.util.Map;

public class JobDetails extends ElraRoActivity {
	/**
	 * Job being shown, read once in onCreate from the "jobDetail" extra; the other methods read
	 * its fields from here, such as the job ID.
	 */
	private JobDetail job;
	/**
	 * Same object as this, kept so the dialog listener and LoginTask receive the activity as their
	 * context.
	 */
	private JobDetails context;
	/**
	 * Set once in onCreate; chooses both the button label and whether a tap calls applyJob or
	 * moreInformation.
	 */
	private boolean apply;
	/**
	 * Holds the most recently started login task; each confirmed apply replaces it with a new one.
	 */
	private LoginTask loginTask;
	/**
	 * True for a job from a newspaper search: the location row shows the newspaper, the openings
	 * row stays hidden, empty specification and description sections are hidden, and the specific
	 * requirement and instruction sections are added.
	 */
	private boolean newspaperSearch=false;
	/**
	 * Views of the optional sections, looked up only when their section is revealed, so they stay
	 * null otherwise.
	 */
	private LinearLayout llOd,llSR,llInst;
	private ImageView ivOd,ivLineSR,ivInst;
	private TextView  tvOrgDetail,tvODValue,tvSR,tvInst,tvSRValue,tvInstValue;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_details);
		this.context = this;
		// getExtras() returns null when the intent has no extras, so the starting intent must
		// carry at least the "jobDetail" parcel; a missing "newspaperSearch" reads as false.
		this.job = getIntent().getExtras().getParcelable(
				"jobDetail");
		this.newspaperSearch=getIntent().getExtras().getBoolean("newspaperSearch");
		TextView tvJobTitle = (TextView) this.findViewById(R.id.tvJobTitle);
		tvJobTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvJobTitle
				.setText((Helper.getFormattedTextFromHtml(this.job.getJobTitle())));

		TextView tvOrgTitle = (TextView) this
				.findViewById(R.id.job_organization_title);
		tvOrgTitle.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvOrganizationName = (TextView) this
				.findViewById(R.id.organization);
		tvOrganizationName.setTypeface(Helper.getTextFont(getApplicationContext()));
		// A hideName of "1", in any case, shows the alternate name in place of the organization
		// name.
		if(this.job.getHideName().equalsIgnoreCase("1"))
		{
			tvOrganizationName.setText(": "+this.job.getAlternateName());
		}
		else{
		tvOrganizationName
				.setText(": "+this.job.getOrganizationName());
		}
		
		
		TextView tvPosted = (TextView) this
				.findViewById(R.id.job_posted_title);
		tvPosted.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		
		TextView tvPostedDate = (TextView) this
				.findViewById(R.id.postedDate);
		tvPostedDate.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvPostedDate.setText(": "+this.job.getPostedDate());
				
		TextView tvWork = (TextView) this.findViewById(R.id.job_type_title);
		tvWork.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvJobType = (TextView) this.findViewById(R.id.jobType);
		tvJobType.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvJobType.setText(": "+this.job.getWorkType());
		
		TextView tvSal = (TextView) this.findViewById(R.id.job_salary_title);
		tvSal.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvSalary = (TextView) this.findViewById(R.id.salaryType);
		tvSalary.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvSalary.setText(": "+this.job.getSalaryType());
		
		TextView tvLoc=(TextView)this.findViewById(R.id.job_location_title);
		tvLoc.setTypeface(Helper.getTextFont(getApplicationContext()));
		// In newspaper mode the location title is replaced with "Newspaper" and the value below
		// shows the newspaper name instead of the location.
		if(newspaperSearch)
		{
			tvLoc.setText("Newspaper");
		}
		TextView tvJobLocation = (TextView) this.findViewById(R.id.jobLocation);
		tvJobLocation.setTypeface(Helper.getTextFont(getApplicationContext()));
		if(newspaperSearch)
		{
		tvJobLocation.setText(": "+this.job.getNewspaper());
		}
		else
		{
		tvJobLocation.setText(": "+this.job.getJobLocation());
		}
		
		TextView tvEd = (TextView) this.findViewById(R.id.job_education_title);
		tvEd.setTypeface(Helper.getTextFont(getApplicationContext()));

		TextView tvEducation = (TextView) this.findViewById(R.id.education);
		tvEducation.setTypeface(Helper.getTextFont(getApplicationContext()));

		// An education of "0", in any case, shows "N/A"; anything else is trimmed, e.g. " Bachelor
		// " becomes ": Bachelor".
		tvEducation.setText(": "
				+ (this.job.getEducation().equalsIgnoreCase("0") ? "N/A" : this.job.getEducation().trim()));
		
		TextView tvJLTitle = (TextView) this.findViewById(R.id.tvJobLevelTitle);
		tvJLTitle.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		TextView  tvJLValue= (TextView) this.findViewById(R.id.tvJobLevelValue);
		tvJLValue.setTypeface(Helper.getTextFont(getApplicationContext()));
		// An empty level is shown as " - ", giving ": - ", so the row never ends bare after the
		// colon.
		tvJLValue.setText(": "+(this.job.getLevel().length()>0?this.job.getLevel():" - "));

		// The openings row is made visible only outside newspaper mode, so newspaper listings
		// never show an openings count.
		if(!newspaperSearch)
		{
		TableRow trOpening = (TableRow) this.findViewById(R.id.trOpening);
		trOpening.setVisibility(View.VISIBLE);
		TextView tvOpen = (TextView) this
		.findViewById(R.id.job_vacancies_title);
		tvOpen.setTypeface(Helper.getTextFont(this.getApplicationContext()));
		TextView tvOpenings = (TextView) this
		.findViewById(R.id.noOfOpenings);
		tvOpenings
		.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvOpenings.setText(": " + this.job.getJobOpening());
		}

		TextView tvDead = (TextView) this.findViewById(R.id.job_apply_before_title);
		tvDead.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		TextView tvDeadline = (TextView) this.findViewById(R.id.deadline);
		tvDeadline.setTypeface(Helper.getTextFont(getApplicationContext()));
		tvDeadline.setText(": "+this.job.getDeadline());
		
		// The section is revealed only when the raw organisation details are non-empty; the inner
		// trimmed check then turns a whitespace-only value into "N/A", e.g. "   " has length 3
		// here but trims to length 0.
		if(this.job.getOrganisation_details().length()>0)
		{
			ivOd=(ImageView)this.findViewById(R.id.ivOd);
			ivOd.setVisibility(View.VISIBLE);
			
			llOd=(LinearLayout)this.findViewById(R.id.llOD);
			llOd.setVisibility(View.VISIBLE);
			
			tvOrgDetail=(TextView)this.findViewById(R.id.tvOrgDetail);
			tvOrgDetail.setTypeface(Helper.getTextFont(getApplicationContext()), Typeface.BOLD);
			
			tvODValue=(TextView)this.findViewById(R.id.tvOdValue);
			tvODValue.setTypeface(Helper.getTextFont(getApplicationContext()));
			if(this.job.getOrganisation_details().trim().length()>0)
			{
				tvODValue.setText(Helper.getFormattedTextFromHtml(this.job.getOrganisation_details().trim()));
			}
			else{
				tvODValue.setText("N/A");
			}
			tvODValue.setLinkTextColor(Color.YELLOW);
		}
		
		TextView tvEDTitle=(TextView)this.findViewById(R.id.tvEDescTitle);
		tvEDTitle.setTypeface(Helper.getTextFont(getApplicationContext()), Typeface.BOLD);
		
		TextView tvEDVal=(TextView)this.findViewById(R.id.tvEDVal);
		tvEDVal.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		// This tests the untrimmed length, so "N/A" appears only for an empty string, and this
		// section is never hidden.
		if(this.job.getEducationDescription().length()>0)
		{
			tvEDVal.setText(Helper.getFormattedTextFromHtml(this.job.getEducationDescription().trim()));
		}
		else{
			tvEDVal.setText("N/A");
		}
		
		
		ImageView ivJSpec=(ImageView)this.findViewById(R.id.ivJSpec);
		TextView tvSpec = (TextView) this.findViewById(R.id.job_specification_title);
		tvSpec.setTypeface(Helper.getTextFont(getApplicationContext()), Typeface.BOLD);
		
		TextView tvJobSpecification = (TextView) this .findViewById(R.id.jobSpecification);
		tvJobSpecification.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		// An empty or whitespace-only specification shows "N/A" in normal mode; in newspaper mode
		// the check below hides its icon, title and text instead. The description section follows
		// the same rule.
		if(this.job.getJobSpecification().trim().length()>0)
		{
			tvJobSpecification.setText(Helper.getFormattedTextFromHtml(this.job.getJobSpecification()));
		}
		else{
			tvJobSpecification.setText("N/A");
		}
		tvJobSpecification.setLinkTextColor(Color.YELLOW);
		
		if((this.job.getJobSpecification().trim().length()==0)&&(newspaperSearch))
		{
			ivJSpec.setVisibility(View.GONE);
			tvSpec.setVisibility(View.GONE);
			tvJobSpecification.setVisibility(View.GONE);
		}
		
		ImageView ivJDes=(ImageView)this.findViewById(R.id.ivJDes);
		TextView tvDes = (TextView) this
				.findViewById(R.id.job_description_title);
		tvDes.setTypeface(Helper.getTextFont(getApplicationContext()), Typeface.BOLD);
		
		TextView tvJobDescription = (TextView) this	.findViewById(R.id.jobDescription);
		tvJobDescription.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		if(this.job.getJobDescription().trim().length()>0)
		{
			tvJobDescription.setText(Helper.getFormattedTextFromHtml(this.job.getJobDescription()));
		}
		else{
			tvJobDescription.setText("N/A");
		}
		tvJobDescription.setLinkTextColor(Color.YELLOW);
		
		if((this.job.getJobDescription().trim().length()==0)&&(newspaperSearch))
		{
			ivJDes.setVisibility(View.GONE);
			tvDes.setVisibility(View.GONE);
			tvJobDescription.setVisibility(View.GONE);
		}
		
		// Runs after the shared sections are filled; the specific requirement and instruction
		// sections are revealed only in newspaper mode.
		if(newspaperSearch)
		{
		  setNewspaperInformation();	
		}
		
		// Online application is offered only when onlineApplication is "1" and the employment
		// service is neither "HJP" nor "TJP", all compared ignoring case; e.g. "1" with "tjp"
		// gives apply false and the button reads "More Information".
		if(this.job.getOnlineApplication().equalsIgnoreCase("1") && !this.job.getEmpService().equalsIgnoreCase("HJP") && !this.job.getEmpService().equalsIgnoreCase("TJP")){
			this.apply=true;
		}
		else{
			this.apply=false;
		}
		// Helper.userType must be non-null here, since equalsIgnoreCase is called on it.
		if(!Helper.userType.equalsIgnoreCase("employer"))
		{
		if(!newspaperSearch)
		{
			// The button is built in code and appended as the last child of parentLL, below every
			// section filled above.
			LinearLayout parentLinearLayout = (LinearLayout) findViewById(R.id.parentLL);
			TextView tvApply = new TextView(this);
			tvApply.setText(apply?"Apply for this Job":"More Information");
			tvApply.setId(19);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(5, 5, 5,15);
			tvApply.setPadding(5, 10, 5, 10);
			tvApply.setLayoutParams(ll);
			tvApply.setGravity(Gravity.CENTER_HORIZONTAL);
			Drawable drawable = getApplicationContext().getResources()
					.getDrawable(R.drawable.drawable_text_button);
			tvApply.setBackgroundDrawable(drawable);
			// This call comes after the 5/10/5/10 padding set above and replaces it, so 7 on every
			// side is what takes effect.
			tvApply.setPadding(7, 7, 7, 7);
			tvApply.setClickable(false);
			tvApply.setTextAppearance(getApplicationContext(),
					android.R.style.TextAppearance_Large);
			tvApply.setTypeface(Helper.getTextFont(getApplicationContext()),
					Typeface.BOLD);
			tvApply.setTextColor(this.getResources().getColor(
					R.color.tvApplyColor));
			// Overrides the size from TextAppearance_Large set just above, leaving 17 scaled
			// pixels.
			tvApply.setTextSize(17);

			// tvApply is not clickable and this listener consumes every event by returning true,
			// so the action runs only from here. Down shows the pressed background. Up or cancel
			// restores the normal background, and a tap runs the action.
			tvApply.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundDrawable(getApplicationContext()
										.getResources()
										.getDrawable(
												R.drawable.drawable_text_button_pressed));

						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						v.setBackgroundDrawable(getApplicationContext()
										.getResources()
										.getDrawable(
												R.drawable.drawable_text_button));
						// Both up and cancel reach this check; the action runs only when
						// Helper.isTap accepts the view and event, otherwise the gesture only
						// restores the background.
						if (!Helper.isTap(v, event))
							break;
						if (apply) {
							JobDetails.this.applyJob();
						} else {
							JobDetails.this.moreInformation();
						}
						break;

					}
					return true;
				}
			});

			parentLinearLayout.addView(tvApply);
		}
		}
	}


	/**
	 * With a connection as reported by Helper.checkInternetConnection, hands an ACTION_VIEW intent
	 * for the job's web page, with the job ID appended as the job_id query value, to whichever app
	 * handles it; without one it shows a short toast and opens nothing.
	 */
	protected void moreInformation() {

		if (Helper.checkInternetConnection(this.getApplicationContext())) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			
			intent.setData(Uri
					.parse("http://www.jobportal.example/mobapps/ckjobs.php?job_id="+this.job.getJobID()));
			
			this.startActivity(intent);

		}
		else{
			Toast.makeText(getApplicationContext(), "No Internet Connection Available !!!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * With credentials saved, asks for confirmation and only then starts LoginTask to log in and
	 * apply; without them it opens LoginToApply, passing the job ID under the "job_id" extra.
	 */
	protected void applyJob() {
		if (Helper.checkForSavedUsernameAndPassword(this.context)) {

			// The dialog is not cancelable, so only Yes or No closes it, and No does nothing else.
			new AlertDialog.Builder(this.context)
					.setMessage("Are you sure you want to apply ? ")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Map<String, String> pref = Helper
											.getUserInformation(JobDetails.this.context);
									// The task starts only when both the stored user name and
									// password are present; if either is null, Yes does nothing.
									// The stored operation value is passed as it is and is null
									// when absent from the map.
									if (pref.get("userName") != null
											&& pref.get("password") != null) {
										JobDetails.this.loginTask = new LoginTask(
												JobDetails.this.context, JobDetails.this.job.getJobID(),
												pref.get("userName"), pref
														.get("password"),
												false, pref.get("operation"));
										JobDetails.this.loginTask.execute();
									}
								}

							}).setNegativeButton("No", null).show();
		} else {
			Intent intent = new Intent(this.getApplicationContext(),
					LoginToApply.class);
			intent.putExtra("job_id", this.job.getJobID());
			this.startActivity(intent);
		}
	}

	/**
	 * The specific requirement section is revealed only for a non-empty value and shows "N/A" when
	 * that value is only whitespace; the instruction section is always revealed and shows "N/A"
	 * for an empty or whitespace-only instruction.
	 */
	private void setNewspaperInformation() {
        
		if(this.job.getSpecific_rqmt().length()>0)
		{
		ivLineSR=(ImageView)this.findViewById(R.id.ivLineSR);
		ivLineSR.setVisibility(View.VISIBLE);
		  llSR=(LinearLayout)this.findViewById(R.id.llSR);
		 llSR.setVisibility(View.VISIBLE);
		
		tvSR=(TextView)this.findViewById(R.id.tvSR);
		tvSR.setTypeface(Helper.getTextFont(getApplicationContext()), Typeface.BOLD);
		
		
	    tvSRValue=(TextView)this.findViewById(R.id.tvSRValue);
		
		tvSRValue.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		if(this.job.getSpecific_rqmt().trim().length()>0)
		{
			tvSRValue.setText(Helper.getFormattedTextFromHtml(this.job.getSpecific_rqmt().trim()));
		}
		else{
			tvSRValue.setText("N/A");
		}
		tvSRValue.setLinkTextColor(Color.YELLOW);
		}
		
		ivInst=(ImageView)this.findViewById(R.id.ivInst);
		ivInst.setVisibility(View.VISIBLE);
		
		llInst=(LinearLayout) this.findViewById(R.id.llInst);
		llInst.setVisibility(View.VISIBLE);
		
		tvInst=(TextView)this.findViewById(R.id.tvInst);
		tvInst.setTypeface(Helper.getTextFont(getApplicationContext()),Typeface.BOLD);
		
		tvInstValue=(TextView)this.findViewById(R.id.tvInstValue);
		tvInstValue.setTypeface(Helper.getTextFont(getApplicationContext()));
		
		if(this.job.getInstruction().trim().length()>0)
		{
			tvInstValue.setText(Helper.getFormattedTextFromHtml(this.job.getInstruction().trim()));
		}
		else{
			tvInstValue.setText("N/A");
		}
		
		tvInstValue.setLinkTextColor(Color.YELLOW);
		
	}
	@Override
	protected void onResume() {
		// Asks for the options menu to be prepared again each time the activity returns to the
		// foreground.
		invalidateOptionsMenu();
		super.onResume();
	}

}
