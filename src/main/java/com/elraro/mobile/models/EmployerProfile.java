/*
 * Holds an employer profile as eighteen strings that can travel through a Parcel. They are
 * organization details, two groups of name fields with the cp and oh prefixes, and two profile
 * values. The Parcel constructor and writeToParcel walk the fields in one shared order, and
 * CREATOR is how Android rebuilds instances from that stream. Three helpers build display text
 * from the parts. getCPFullName and getOHFullName each join a title with whichever name parts are
 * non-empty. getFullAddress appends the country to the address.
 */
package com.elraro.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class EmployerProfile implements Parcelable{
	/**
	 * Every field defaults to an empty string, so getters return non-null values until a setter or
	 * the Parcel constructor stores null.
	 */
	private String organizationName = "";
	private String type = "";
	private String address = "";
	private String country = "";
	private String website = "";
	private String size = "";
	
	/**
	 * getCPFullName joins the title and the three name parts; cpDesigNation is kept separately and
	 * never joined.
	 */
	private String cpTitle = "";
	private String cpFirstName = "";
	private String cpMidName = "";
	private String cpLastName = "";
	private String cpDesigNation = "";
	
	/**
	 * These mirror the cp group; getOHFullName joins all of them except ohDesignation.
	 */
	private String ohTitle = "";
	private String ohFirstName = "";
	private String ohMidName = "";
	private String ohLastName = "";
	private String ohDesignation = "";
	
	/**
	 * Both are kept as plain text; nothing in this class parses or formats them.
	 */
	private String profileView = "";
	private String lastProfileUpdate = "";
	
	public EmployerProfile() {
		
	}
	
	/**
	 * Reads by position in the same order writeToParcel writes. Adding a field means inserting it
	 * at the same point in both methods, or every later field is misread.
	 */
	public EmployerProfile(Parcel in) {
		organizationName = in.readString();
		type = in.readString();
		address = in.readString();
		country = in.readString();
		website = in.readString();
		size = in.readString();
		cpTitle = in.readString();
		cpFirstName = in.readString();
		cpMidName = in.readString();
		cpLastName = in.readString();
		cpDesigNation = in.readString();
		ohTitle = in.readString();
		ohFirstName = in.readString();
		ohMidName = in.readString();
		ohLastName = in.readString();
		ohDesignation = in.readString();
		profileView = in.readString();
		lastProfileUpdate = in.readString();
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Keeps the field order of the Parcel constructor exactly; flags are not used.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(organizationName);
	    dest.writeString(type);
	    dest.writeString(address);
	    dest.writeString(country);
	    dest.writeString(website);
	    dest.writeString(size);
	    dest.writeString(cpTitle);
	    dest.writeString(cpFirstName);
	    dest.writeString(cpMidName);
	    dest.writeString(cpLastName);
	    dest.writeString(cpDesigNation);
	    dest.writeString(ohTitle);
	    dest.writeString(ohFirstName);
	    dest.writeString(ohMidName);
	    dest.writeString(ohLastName);
	    dest.writeString(ohDesignation);
	    dest.writeString(profileView);
	    dest.writeString(lastProfileUpdate);
    }
	
	/**
	 * Android requires a public static CREATOR to rebuild Parcelable objects; createFromParcel
	 * simply delegates to the Parcel constructor.
	 */
	public final static Creator<EmployerProfile> CREATOR = new Creator<EmployerProfile>() {
		 
		@Override
		public EmployerProfile createFromParcel(Parcel in) {
			return new EmployerProfile(in);
		}
 
		@Override
		public EmployerProfile[] newArray(int size) {
			return new EmployerProfile[size];
		}
	};
	
	public String getOrganizationName() {
		return organizationName;
	}
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getCpTitle() {
		return cpTitle;
	}
	public void setCpTitle(String cpTitle) {
		this.cpTitle = cpTitle;
	}
	public String getCpFirstName() {
		return cpFirstName;
	}
	public void setCpFirstName(String cpFirstName) {
		this.cpFirstName = cpFirstName;
	}
	public String getCpMidName() {
		return cpMidName;
	}
	public void setCpMidName(String cpMidName) {
		this.cpMidName = cpMidName;
	}
	public String getCpLastName() {
		return cpLastName;
	}
	public void setCpLastName(String cpLastName) {
		this.cpLastName = cpLastName;
	}
	public String getCpDesigNation() {
		return cpDesigNation;
	}
	public void setCpDesigNation(String cpDesigNation) {
		this.cpDesigNation = cpDesigNation;
	}
	public String getOhTitle() {
		return ohTitle;
	}
	public void setOhTitle(String ohTitle) {
		this.ohTitle = ohTitle;
	}
	public String getOhFirstName() {
		return ohFirstName;
	}
	public void setOhFirstName(String ohFirstName) {
		this.ohFirstName = ohFirstName;
	}
	public String getOhMidName() {
		return ohMidName;
	}
	public void setOhMidName(String ohMidName) {
		this.ohMidName = ohMidName;
	}
	public String getOhLastName() {
		return ohLastName;
	}
	public void setOhLastName(String ohLastName) {
		this.ohLastName = ohLastName;
	}
	public String getOhDesignation() {
		return ohDesignation;
	}
	public void setOhDesignation(String ohDesignation) {
		this.ohDesignation = ohDesignation;
	}
	public String getProfileView() {
		return profileView;
	}
	public void setProfileView(String profileView) {
		this.profileView = profileView;
	}
	public String getLastProfileUpdate() {
		return lastProfileUpdate;
	}
	public void setLastProfileUpdate(String lastProfileUpdate) {
		this.lastProfileUpdate = lastProfileUpdate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Starts from the title as is and adds each later part with a single space, but only if it is
	 * non-null and non-empty. For example, title "Mr", first "A", middle "" and last "B" give "Mr
	 * A B". If the title is empty, the result begins with a space: " A B".
	 */
	public String getCPFullName(){
		String name = cpTitle;
		// The null and length checks skip missing parts, so no double spaces appear between names.
		if(cpFirstName != null && cpFirstName.length() != 0)
			name = name+" "+cpFirstName;
		if(cpMidName != null && cpMidName.length() != 0)
			name = name+" "+cpMidName;
		if(cpLastName != null && cpLastName.length() != 0)
			name = name+" "+cpLastName;
		return name;
	}
	/**
	 * Uses the same rules as getCPFullName on the oh fields. For example, title "Dr", first "",
	 * middle "C" and last "D" give "Dr C D".
	 */
	public String getOHFullName(){
		String name = ohTitle;
		if(ohFirstName != null && ohFirstName.length() != 0)
			name = name+" "+ohFirstName;
		if(ohMidName != null && ohMidName.length() != 0)
			name = name+" "+ohMidName;
		if(ohLastName != null && ohLastName.length() != 0)
			name = name+" "+ohLastName;
		return name;
	}
	
	/**
	 * Adds ", " and the country only when country is non-null and non-empty. For example, address
	 * "1 High Street" and country "Chile" give "1 High Street, Chile", while an empty country
	 * returns the address alone.
	 */
	public String getFullAddress(){
		String add = address;
		if(country != null && country.length() != 0)
			add = add+", "+country;
		return add;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
	
}
