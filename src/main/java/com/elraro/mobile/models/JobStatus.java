/*
 * Holds the status summary of one posted job as eleven strings, including its dates and several
 * application counts, and passes it between Android components in a Parcel. writeToParcel and the
 * Parcel constructor share one fixed field order, and CREATOR connects the constructor to the
 * framework. Every value, counts included, is stored as text, and the class does no parsing or
 * arithmetic.
 */
package com.elraro.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JobStatus implements Parcelable{
	/**
	 * Every field defaults to an empty string until a setter or the Parcel constructor replaces
	 * it.
	 */
	private String jobId = "";
	private String jobTitle = "";
	private String employerId = "";
	private String datePosted = "";
	private String deadline = "";
	private String status = "";
	/**
	 * The counts are strings, not numbers. Callers must parse them before comparing or summing,
	 * and an empty default such as "" will not parse as an integer.
	 */
	private String totalApplications = "";
	private String totalViews = "";
	private String totalShortListedApplications = "";
	private String totalSelectedApplications = "";
	private String totalNotGenuineApplications = "";
	
	public JobStatus() {
		
	}
	
	/**
	 * Reads the eleven values by position in the same order writeToParcel writes them. Inserting a
	 * field in only one of the two methods shifts every later value.
	 */
	public JobStatus(Parcel in) {
		jobId = in.readString();
		jobTitle = in.readString();
		employerId = in.readString();
		datePosted = in.readString();
		deadline = in.readString();
		status = in.readString();
		totalApplications = in.readString();
		totalViews = in.readString();
		totalShortListedApplications = in.readString();
		totalSelectedApplications = in.readString();
		totalNotGenuineApplications = in.readString();
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Keeps the exact order of the Parcel constructor; flags are unused because all values are
	 * strings.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(jobId);
	    dest.writeString(jobTitle);
	    dest.writeString(employerId);
	    dest.writeString(datePosted);
	    dest.writeString(deadline);
	    dest.writeString(status);
	    dest.writeString(totalApplications);
	    dest.writeString(totalViews);
	    dest.writeString(totalShortListedApplications);
	    dest.writeString(totalSelectedApplications);
	    dest.writeString(totalNotGenuineApplications);
    }
	
	/**
	 * Android looks up CREATOR by name when unmarshalling; createFromParcel delegates to the
	 * Parcel constructor, and newArray supports parcelled arrays.
	 */
	public final static Creator<JobStatus> CREATOR = new Creator<JobStatus>() {
		 
		@Override
		public JobStatus createFromParcel(Parcel in) {
			return new JobStatus(in);
		}
 
		@Override
		public JobStatus[] newArray(int size) {
			return new JobStatus[size];
		}
	};
	
	public String getJobId() {
		return jobId;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getEmployerId() {
		return employerId;
	}
	public void setEmployerId(String employerId) {
		this.employerId = employerId;
	}
	public String getDatePosted() {
		return datePosted;
	}
	public void setDatePosted(String datePosted) {
		this.datePosted = datePosted;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTotalApplications() {
		return totalApplications;
	}
	public void setTotalApplications(String totalApplications) {
		this.totalApplications = totalApplications;
	}
	public String getTotalViews() {
		return totalViews;
	}
	public void setTotalViews(String totalViews) {
		this.totalViews = totalViews;
	}
	public String getTotalShortListedApplications() {
		return totalShortListedApplications;
	}
	public void setTotalShortListedApplications(String totalShortListedApplications) {
		this.totalShortListedApplications = totalShortListedApplications;
	}
	public String getTotalSelectedApplications() {
		return totalSelectedApplications;
	}
	public void setTotalSelectedApplications(String totalSelectedApplications) {
		this.totalSelectedApplications = totalSelectedApplications;
	}
	public String getTotalNotGenuineApplications() {
		return totalNotGenuineApplications;
	}
	public void setTotalNotGenuineApplications(String totalNotGenuineApplications) {
		this.totalNotGenuineApplications = totalNotGenuineApplications;
	}
	
}
