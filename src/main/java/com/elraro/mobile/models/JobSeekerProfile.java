/*
 * Holds a job seeker's profile as thirteen strings and carries it between activities as a
 * Parcelable. writeToParcel writes the fields in one fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is how Android rebuilds a profile from an intent extra.
 * The four name fields have setters but no getters; they are read only through getFullName, which
 * joins them for display.
 */
package com.elraro.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable job seeker profile, as JobSeekerProfileTask fills it. All fields default to "".
 */
public class JobSeekerProfile implements Parcelable {
	private String title = "";
	private String firstName = "";
	private String middleName = "";
	private String lastName = "";
	private String dateOfBirth = "";
	private String email = "";
	private String contact = "";
	private String permanentAddress = "";
	private String currentAddress = "";
	private String prefferedJobType = "";
	private String education = "";
	private String totalExperience = "";
	private String extraTotalExperience = "";

	public JobSeekerProfile() {

	}

	/**
	 * Reads the strings in writeToParcel's order.
	 */
	public JobSeekerProfile(Parcel in) {
		// Parcels store values by position, not by name. If a field is added, removed or moved
		// here but not in writeToParcel, every later string lands in the wrong field without any
		// error.
		title = in.readString();
		firstName = in.readString();
		middleName = in.readString();
		lastName = in.readString();
		dateOfBirth = in.readString();
		email = in.readString();
		contact = in.readString();
		permanentAddress = in.readString();
		currentAddress = in.readString();
		prefferedJobType = in.readString();
		education = in.readString();
		totalExperience = in.readString();
		extraTotalExperience = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because the profile holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this sequence identical to the reads in the Parcel constructor, field for field.
		dest.writeString(title);
		dest.writeString(firstName);
		dest.writeString(middleName);
		dest.writeString(lastName);
		dest.writeString(dateOfBirth);
		dest.writeString(email);
		dest.writeString(contact);
		dest.writeString(permanentAddress);
		dest.writeString(currentAddress);
		dest.writeString(prefferedJobType);
		dest.writeString(education);
		dest.writeString(totalExperience);
		dest.writeString(extraTotalExperience);
	}

	/**
	 * Android finds this public static field by its name, CREATOR, when it unpacks a profile from
	 * a Bundle or Intent, so it must keep that name and stay static.
	 */
	public final static Creator<JobSeekerProfile> CREATOR = new Creator<JobSeekerProfile>() {

		@Override
		public JobSeekerProfile createFromParcel(Parcel in) {
			return new JobSeekerProfile(in);
		}

		@Override
		public JobSeekerProfile[] newArray(int size) {
			return new JobSeekerProfile[size];
		}
	};

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPermanentAddress() {
		return permanentAddress;
	}

	public void setPermanentAddress(String permanentAddress) {
		this.permanentAddress = permanentAddress;
	}

	public String getCurrentAddress() {
		return currentAddress;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

	public String getPrefferedJobType() {
		return prefferedJobType;
	}

	public void setPrefferedJobType(String prefferedJobType) {
		this.prefferedJobType = prefferedJobType;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(String totalExperience) {
		this.totalExperience = totalExperience;
	}

	public String getExtraTotalExperience() {
		return extraTotalExperience;
	}

	public void setExtraTotalExperience(String extraTotalExperience) {
		this.extraTotalExperience = extraTotalExperience;
	}

	/**
	 * Same rule as EmployerProfile.getCPFullName: the title as is, then each non-empty name part
	 * after one space.
	 */
	public String getFullName() {
		// The title is used as it is, even when empty, so only the name parts get leading spaces.
		// With title "Mr.", first "A", empty middle and last "B", the steps give "Mr." then "Mr.
		// A" then "Mr. A B". With an empty title and the same names, the result is " A B",
		// starting with a space.
		String name = title;
		if (firstName != null && firstName.length() != 0)
			name = name + " " + firstName;
		if (middleName != null && middleName.length() != 0)
			name = name + " " + middleName;
		if (lastName != null && lastName.length() != 0)
			name = name + " " + lastName;
		return name;
	}
}
