package com.elraro.mobile.models;

/**
 * One row of a lookup table in the local database. Spinners show it by its name and the search
 * sends its value.
 */
public class DBModel {
	private String name = "";
	private String value = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return name;
	}
}
