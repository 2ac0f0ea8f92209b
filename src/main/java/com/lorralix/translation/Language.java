/*
 * Immutable pair of an id and a name with no equals or hashCode, so two instances with equal
 * values still compare by identity.
 */
package com.lorralix.translation;

/**
 * A language offered by an application, with the server's id for it and its display name.
 */
public final class Language {

	private final int id;
	private final String name;

	public Language(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}
}
