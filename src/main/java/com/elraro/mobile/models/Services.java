/*
 * Carries one service page between activities as a Parcelable of four strings. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and CREATOR lets Android
 * rebuild a page from an intent extra.
 */
package com.elraro.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable service page: id, name, content and type code (CADV, JSSR or EMSR). Every field
 * defaults to "".
 */
public class Services implements Parcelable {
	private String pageId = "";
	private String pageName = "";
	private String pageContent = "";
	private String pageType = "";

	public Services() {

	}

	/**
	 * Reads the four strings in writeToParcel's order.
	 */
	public Services(Parcel in) {
		// Reads follow the order pageId, pageName, pageContent, pageType. Swapping two lines here,
		// or in writeToParcel, would silently swap those two values.
		pageId = in.readString();
		pageName = in.readString();
		pageContent = in.readString();
		pageType = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pageId);
		dest.writeString(pageName);
		dest.writeString(pageContent);
		dest.writeString(pageType);
	}

	/**
	 * Android looks this field up by the name CREATOR, so it must stay public, static and named
	 * exactly that.
	 */
	public final static Creator<Services> CREATOR = new Creator<Services>() {

		@Override
		public Services createFromParcel(Parcel in) {
			return new Services(in);
		}

		@Override
		public Services[] newArray(int size) {
			return new Services[size];
		}
	};

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPageContent() {
		return pageContent;
	}

	public void setPageContent(String pageContent) {
		this.pageContent = pageContent;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
}
