/*
 * Names string ids from this package's generated R.string as static ints for getString, setText or
 * setTitle, the way RingtonePickerDialog passes a string id to setTitle. Each int identifies a
 * string, not its text. The text is looked up from the current configuration when the id is
 * resolved, so the same id gives a translated value under another locale. Unlike the id and layout
 * holders, these entries are not sorted, so a name cannot be found by its position.
 */
package com.garretra.middletier;

public final class StringResources {
	public static final int welcome = R.string.welcome;
	public static final int no = R.string.no;
	public static final int error_report = R.string.error_report;
	public static final int updates = R.string.updates;
	public static final int settings = R.string.settings;
	public static final int notice = R.string.notice;
	public static final int create_directory = R.string.create_directory;
	public static final int external_storage_blocked = R.string.external_storage_blocked;
	public static final int enter_directory_name = R.string.enter_directory_name;
	public static final int select_directory = R.string.select_directory;
	public static final int error = R.string.error;
	public static final int report_error_to_author = R.string.report_error_to_author;
	public static final int otherApps = R.string.otherApps;
	public static final int like = R.string.like;
	public static final int websiteLink = R.string.websiteLink;
	public static final int dontAgree = R.string.dontAgree;
	public static final int agree = R.string.agree;
	public static final int upgrade = R.string.upgrade;
	public static final int contact = R.string.contact;
	public static final int rate = R.string.rate;
	public static final int about = R.string.about;
	public static final int yes = R.string.yes;
	public static final int email_not_available = R.string.email_not_available;
	public static final int email = R.string.email;
	public static final int thanks_for_rating = R.string.thanks_for_rating;
	public static final int your_rating = R.string.your_rating;
	/**
	 * This none is an R.string id and never equals IdResources.none, because the type bits in
	 * resource ids differ between R.string and R.id.
	 */
	public static final int none = R.string.none;
	public static final int known_limitations = R.string.known_limitations;
	public static final int delete = R.string.delete;
	public static final int warning = R.string.warning;
	public static final int select_all = R.string.select_all;
	public static final int exit_app = R.string.exit_app;
	public static final int share_app = R.string.share_app;
	public static final int check_this_out = R.string.check_this_out;
	public static final int buy = R.string.buy;
	public static final int recheck = R.string.recheck;
	public static final int checking_license = R.string.checking_license;
	public static final int paid_version_only = R.string.paid_version_only;
	public static final int license_check_failed = R.string.license_check_failed;
	public static final int license_check_failed_instruction = R.string.license_check_failed_instruction;
	public static final int share_photos = R.string.share_photos;
	public static final int delete_multiple_photos = R.string.delete_multiple_photos;
	public static final int file_deleted = R.string.file_deleted;
	public static final int double_tap_exit = R.string.double_tap_exit;
	public static final int no_photo_selected = R.string.no_photo_selected;
	public static final int help_translation = R.string.help_translation;
	/**
	 * The auth_client_ entries hold titles and messages; each is resolved separately, so changing
	 * one string leaves the others as they are.
	 */
	public static final int auth_client_using_bad_version_title = R.string.auth_client_using_bad_version_title;
	public static final int auth_client_needs_enabling_title = R.string.auth_client_needs_enabling_title;
	public static final int auth_client_needs_installation_title = R.string.auth_client_needs_installation_title;
	public static final int auth_client_needs_update_title = R.string.auth_client_needs_update_title;
	public static final int auth_client_play_services_err_notification_msg = R.string.auth_client_play_services_err_notification_msg;
	public static final int auth_client_requested_by_msg = R.string.auth_client_requested_by_msg;

	/**
	 * These three app strings sit between the auth_client_ block and the common_ blocks because
	 * the list is not sorted.
	 */
	public static final int dont_show_again = R.string.dont_show_again;
	public static final int loading = R.string.loading;
	public static final int no_gps_fix = R.string.no_gps_fix;
	/**
	 * The sign-in button has a short text and a separate _long text, each with its own id; the
	 * caller chooses which to resolve.
	 */
	public static final int common_signin_button_text = R.string.common_signin_button_text;
	public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;

	/**
	 * In the common_google_play_services_ block, the install text has separate phone and tablet
	 * entries. The install, enable and update states each have their own title, text and button
	 * ids.
	 */
	public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;
	public static final int common_google_play_services_install_text_phone = R.string.common_google_play_services_install_text_phone;
	public static final int common_google_play_services_install_text_tablet = R.string.common_google_play_services_install_text_tablet;
	public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;
	public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
	public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
	public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;
	public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;
	public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;
	public static final int common_google_play_services_network_error_title = R.string.common_google_play_services_network_error_title;
	public static final int common_google_play_services_network_error_text = R.string.common_google_play_services_network_error_text;
	public static final int common_google_play_services_invalid_account_title = R.string.common_google_play_services_invalid_account_title;
	public static final int common_google_play_services_invalid_account_text = R.string.common_google_play_services_invalid_account_text;
	/**
	 * unknown_issue is the only entry in this block without a _title, _text or _button suffix.
	 */
	public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
	public static final int common_google_play_services_unsupported_title = R.string.common_google_play_services_unsupported_title;
	public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
	public static final int common_google_play_services_unsupported_date_text = R.string.common_google_play_services_unsupported_date_text;
	public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;
}
