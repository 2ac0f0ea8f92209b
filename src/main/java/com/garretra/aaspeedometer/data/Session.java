/*
 * Plain holder for a session's numeric id, name and title. The setters store any value, null
 * included, without checks.
 */
package com.garretra.aaspeedometer.data;

/**
 * Until set, id is 0 and name and title are null.
 */
public class Session {

	private int id;
	private String name;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
