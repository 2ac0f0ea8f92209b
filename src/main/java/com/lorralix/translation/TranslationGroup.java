/*
 * The id and default option are fixed once built, while setOptions can replace the options array.
 * The array is kept and returned as given, not copied, so later changes a caller makes to it show
 * in the group.
 */
package com.lorralix.translation;

/**
 * One text of an application to translate: its id on the server, the text itself with its
 * description (the default option) and the translations submitted for it so far (the options).
 */
public final class TranslationGroup {

	private final int id;
	private final TranslationOption defaultOption;
	private TranslationOption[] options;

	public TranslationGroup(int id, TranslationOption defaultOption, TranslationOption[] options) {
		this.id = id;
		this.defaultOption = defaultOption;
		this.options = options;
	}

	public final int getId() {
		return id;
	}

	public final TranslationOption getDefaultOption() {
		return defaultOption;
	}

	public final TranslationOption[] getOptions() {
		return options;
	}

	public final void setOptions(TranslationOption[] options) {
		this.options = options;
	}
}
