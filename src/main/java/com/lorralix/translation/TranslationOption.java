/*
 * Immutable holder of three strings stored exactly as passed, with no checks, so any of them may
 * be null.
 */
package com.lorralix.translation;

/**
 * One text with its description. A group's default option is the text to translate; its other
 * options are translations of it. The language code is what the server files the option under:
 * the source language's code for the text to translate, the author's username for a submitted
 * translation (so a user's own translations carry the code the logged-in client reports).
 */
public final class TranslationOption {

	private final String label;
	private final String description;
	/**
	 * Holds either a language code or a username depending on the option's role; this class cannot
	 * tell which, so callers decide from the option's place in its group.
	 */
	private final String languageCode;

	public TranslationOption(String label, String description, String languageCode) {
		this.label = label;
		this.description = description;
		this.languageCode = languageCode;
	}

	public final String getLabel() {
		return label;
	}

	public final String getDescription() {
		return description;
	}

	public final String getLanguageCode() {
		return languageCode;
	}
}
