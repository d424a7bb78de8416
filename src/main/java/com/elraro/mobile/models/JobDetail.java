/*
 * Carries the full details of one job posting as twenty-four string fields and lets Android parcel
 * them between components. As in JobSearchItem, the fields have no initializers, so any field not
 * set or read stays null. writeString and readString carry null through the parcel. The Parcel
 * constructor and writeToParcel share one field order, which differs from the order of the
 * accessors. The Creator is reachable both as the CREATOR field and through getCreator.
 */
package com.elraro.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JobDetail implements Parcelable{
	
	/**
	 * Every field starts as null, unlike the empty-string defaults in AppliedJobs, so callers must
	 * handle null from any getter on a freshly built object.
	 */
	private String jobID;
	private String jobTitle;
	private String jobOpening;
	private String postedDate;
	private String deadline;
	private String jobSpecification;
	private String jobDescription ;
	private String educationDescription;
	private String jobLocation;
	private String workType;
	private String salaryType;
	private String onlineApplication;
	private String emailApplication;
	/**
	 * hideAddress and hideName are kept as raw strings; this class does not interpret them as
	 * flags.
	 */
	private String hideAddress;
	private String hideName;
	private String organizationName;
	private String alternateName;
	private String empService;
	/**
	 * The underscore-style names are used as they stand by their accessors. Renaming them means
	 * renaming getOrganisation_details, getSpecific_rqmt and their setters too.
	 */
	private String organisation_details;
	private String specific_rqmt;
	private String instruction;
	private String newspaper;
	private String education;
	private String level;
	
	public JobDetail() {
		
	}
	
	/**
	 * Reads the twenty-four strings by position. The order must match writeToParcel line for line,
	 * or values land in the wrong fields without any error.
	 */
	public JobDetail(Parcel in) {
		jobID  = in.readString();
		jobTitle = in.readString();
		jobOpening = in.readString();
		postedDate = in.readString();
		deadline = in.readString();
		jobSpecification = in.readString();
		jobDescription  = in.readString();
		educationDescription = in.readString();
		jobLocation = in.readString();
		workType = in.readString();
		salaryType = in.readString();
		onlineApplication = in.readString();
		emailApplication = in.readString();
		hideAddress = in.readString();
		hideName = in.readString();
		organizationName = in.readString();
		alternateName  = in.readString();
		empService = in.readString();
		organisation_details = in.readString();
		specific_rqmt = in.readString();
		instruction = in.readString();
		newspaper = in.readString();
		education  = in.readString();
		level = in.readString();
	}

	/**
	 * Only strings are written, so there are no file descriptors to report.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Follows the Parcel constructor's order exactly. The accessors below are declared in a
	 * different order, which has no effect on the parcel layout.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jobID);
		dest.writeString(jobTitle);
		dest.writeString(jobOpening);
		dest.writeString(postedDate);
		dest.writeString(deadline);
		dest.writeString(jobSpecification);
		dest.writeString(jobDescription);
		dest.writeString(educationDescription);
		dest .writeString(jobLocation);
		dest.writeString(workType);
		dest.writeString(salaryType);
		dest.writeString(onlineApplication);
		dest.writeString(emailApplication);
		dest.writeString(hideAddress);
		dest.writeString(hideName);
		dest.writeString(organizationName);
		dest.writeString(alternateName);
		dest.writeString(empService);
		dest.writeString(organisation_details);
		dest.writeString(specific_rqmt);
		dest.writeString(instruction);
		dest.writeString(newspaper);
		dest.writeString(education);
		dest.writeString(level);
    }

	/**
	 * Each accessor stores or returns the reference as given, with no trimming, copying or null
	 * checks.
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getOrganisation_details() {
		return organisation_details;
	}

	public void setOrganisation_details(String organisation_details) {
		this.organisation_details = organisation_details;
	}

	public String getSpecific_rqmt() {
		return specific_rqmt;
	}

	public void setSpecific_rqmt(String specific_rqmt) {
		this.specific_rqmt = specific_rqmt;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getNewspaper() {
		return newspaper;
	}

	public void setNewspaper(String newspaper) {
		this.newspaper = newspaper;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getJobOpening() {
		return jobOpening;
	}

	public void setJobOpening(String jobOpening) {
		this.jobOpening = jobOpening;
	}

	public String getPostedDate() {
		return postedDate;
	}

	public void setPostedDate(String postedDate) {
		this.postedDate = postedDate;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getJobSpecification() {
		return jobSpecification;
	}

	public void setJobSpecification(String jobSpecification) {
		this.jobSpecification = jobSpecification;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getEducationDescription() {
		return educationDescription;
	}

	public void setEducationDescription(String educationDescription) {
		this.educationDescription = educationDescription;
	}

	public String getJobLocation() {
		return jobLocation;
	}

	public void setJobLocation(String jobLocation) {
		this.jobLocation = jobLocation;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getSalaryType() {
		return salaryType;
	}

	public void setSalaryType(String salaryType) {
		this.salaryType = salaryType;
	}

	public String getOnlineApplication() {
		return onlineApplication;
	}

	public void setOnlineApplication(String onlineApplication) {
		this.onlineApplication = onlineApplication;
	}

	public String getEmailApplication() {
		return emailApplication;
	}

	public void setEmailApplication(String emailApplication) {
		this.emailApplication = emailApplication;
	}

	public String getHideAddress() {
		return hideAddress;
	}

	public void setHideAddress(String hideAddress) {
		this.hideAddress = hideAddress;
	}

	public String getHideName() {
		return hideName;
	}

	public void setHideName(String hideName) {
		this.hideName = hideName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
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
	
	/**
	 * Android looks up this field by the name CREATOR to unmarshal instances. createFromParcel
	 * delegates to the Parcel constructor, and newArray builds typed arrays for parcelled lists.
	 */
	public final static Creator<JobDetail> CREATOR= new Creator<JobDetail>() {
		 
		@Override
		public JobDetail createFromParcel(Parcel in) {
			return new JobDetail(in);
		}
 
		@Override
		public JobDetail[] newArray(int size) {
			return new JobDetail[size];
		}
	};


	/**
	 * Returns the same static CREATOR instance rather than a new Creator, so both access paths
	 * behave identically.
	 */
	public static Creator<JobDetail> getCreator() {
		return CREATOR;
	}
	
	
}
