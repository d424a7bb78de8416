/*
 * Holds one job application record as thirteen text fields and lets Android carry it between
 * components inside a Parcel. writeToParcel writes the fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. Because of this,
 * both lists must change together whenever a field is added, removed or moved. getAppliedDate is
 * the only method that derives a value; it joins the three date parts.
 */
package com.elraro.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppliedJobs implements Parcelable {

	/**
	 * The empty-string defaults apply only to objects made with the no-argument constructor. The
	 * Parcel constructor overwrites every field with whatever was read, including null.
	 */
	private String orgName = "";
	private String jobTitle = "";
	private String deadLine = "";
	private String specification = "";
	private String empService = "";
	private String jobLocation = "";
	private String status = "";
	private String appliedYear = "";
	private String appliedMonth= "";
	private String appliedDay = "";
	private String viewed = "";
	private String alternateName = "";
	private String hideName = "";
	
	public AppliedJobs() {
		
	}
	
	/**
	 * Values are read by position, not by name, so this order must match writeToParcel exactly. A
	 * mismatch gives no error; it shifts each later value into the wrong field.
	 */
	public AppliedJobs(Parcel in) {
		orgName = in.readString();
		jobTitle = in.readString();
		deadLine = in.readString();
		specification = in.readString();
		empService = in.readString();
		jobLocation = in.readString();
		status = in.readString();
		appliedYear = in.readString();
		appliedMonth= in.readString();
		appliedDay = in.readString();
		viewed = in.readString();
		alternateName = in.readString();
		hideName = in.readString();
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors travel in the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Keeps the same field order as the Parcel constructor and ignores flags, since strings need
	 * no special write mode.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(orgName);
	    dest.writeString(jobTitle);
	    dest.writeString(deadLine);
	    dest.writeString(specification);
	    dest.writeString(empService);
	    dest.writeString(jobLocation);
	    dest.writeString(status);
	    dest.writeString(appliedYear);
	    dest.writeString(appliedMonth);
	    dest.writeString(appliedDay);
	    dest.writeString(viewed);
	    dest.writeString(alternateName);
	    dest.writeString(hideName);
    }
	
	/**
	 * Android finds this static field by the name CREATOR when it rebuilds the object from a
	 * parcel, so it must keep that name and stay public static final. newArray lets the framework
	 * build typed arrays for parcelled lists.
	 */
	public final static Creator<AppliedJobs> CREATOR = new Creator<AppliedJobs>() {
		 
		@Override
		public AppliedJobs createFromParcel(Parcel in) {
			return new AppliedJobs(in);
		}
 
		@Override
		public AppliedJobs[] newArray(int size) {
			return new AppliedJobs[size];
		}
	};
	
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getDeadLine() {
		return deadLine;
	}
	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public String getEmpService() {
		return empService;
	}
	public void setEmpService(String empService) {
		this.empService = empService;
	}
	public String getJobLocation() {
		return jobLocation;
	}
	public void setJobLocation(String jobLocation) {
		this.jobLocation = jobLocation;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAppliedYear() {
		return appliedYear;
	}
	public void setAppliedYear(String appliedYear) {
		this.appliedYear = appliedYear;
	}
	public String getAppliedMonth() {
		return appliedMonth;
	}
	public void setAppliedMonth(String appliedMonth) {
		this.appliedMonth = appliedMonth;
	}
	public String getAppliedDay() {
		return appliedDay;
	}
	public void setAppliedDay(String appliedDay) {
		this.appliedDay = appliedDay;
	}
	public String getViewed() {
		return viewed;
	}
	public void setViewed(String viewed) {
		this.viewed = viewed;
	}

	public String getAlternateName() {
		return alternateName;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	public String getHideName() {
		return hideName;
	}

	public void setHideName(String hideName) {
		this.hideName = hideName;
	}
	
	/**
	 * Joins the parts with " - " and no padding or validation. For example, year "2015", month "3"
	 * and day "7" give "2015 - 3 - 7". A null part appears as the text null.
	 */
	public String getAppliedDate(){
		return appliedYear+" - "+appliedMonth+" - "+appliedDay;
	}
}
