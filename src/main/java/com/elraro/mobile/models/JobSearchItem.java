/*
 * Holds the seven text fields of one job search result and moves them through a Parcel. The Parcel
 * constructor, used by CREATOR, reads back exactly the order that writeToParcel writes. Fields
 * have no initializers and stay null until set or read.
 */
package com.elraro.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JobSearchItem implements Parcelable {
	/**
	 * These default to null, so getters on an object built with the no-argument constructor return
	 * null.
	 */
	private String hideName;
	private String alternateName;
	private String empService;
	private String jobTitle;
	private String deadline;
	private String organizationName;
	private String jobID;

	public JobSearchItem() {

	}

	/**
	 * Reads by position; the sequence must match writeToParcel, starting with hideName and ending
	 * with jobID.
	 */
	public JobSearchItem(Parcel in) {
		hideName = in.readString();
		alternateName = in.readString();
		empService = in.readString();
		jobTitle = in.readString();
		deadline = in.readString();
		organizationName = in.readString();
		jobID = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the constructor's order; flags are ignored because only strings are written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hideName);
		dest.writeString(alternateName);
		dest.writeString(empService);
		dest.writeString(jobTitle);
		dest.writeString(deadline);
		dest.writeString(organizationName);
		dest.writeString(jobID);
	}
	
	
	/**
	 * Android requires this public static CREATOR field to rebuild the object and to allocate
	 * typed arrays.
	 */
	public final static Creator<JobSearchItem> CREATOR = new Creator<JobSearchItem>() {
		 
		@Override
		public JobSearchItem createFromParcel(Parcel in) {
			return new JobSearchItem(in);
		}
 
		@Override
		public JobSearchItem[] newArray(int size) {
			return new JobSearchItem[size];
		}
	};
	
	public String getHideName() {
		return hideName;
	}

	public void setHideName(String hideName) {
		this.hideName = hideName;
	}

	public String getAlternateName() {
		return alternateName;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	public String getEmpService() {
		return empService;
	}

	public void setEmpService(String empService) {
		this.empService = empService;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}
}
