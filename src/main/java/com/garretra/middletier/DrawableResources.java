/*
 * Gives a named static int for each drawable id in this package's generated R.drawable, for calls
 * such as setImageResource, setBackgroundResource or Resources.getDrawable. Each field holds the
 * same int as its R.drawable field, and no image is loaded until that id is resolved through
 * Resources. The entries are in ASCII order of name. An underscore sorts before lower-case
 * letters, which is why checked follows check_all_selector, and a name sorts before longer names
 * it starts, which is why ic_add precedes ic_add_pressed.
 */
package com.garretra.middletier;

public final class DrawableResources {
	/**
	 * Every field has the same int type, so nothing in Java tells a _selector id from a plain
	 * image id; a wrong id is caught only when Resources resolves it.
	 */
	public static final int add_selector = R.drawable.add_selector;
	public static final int big_pencil_selector = R.drawable.big_pencil_selector;
	public static final int check_all_all_selector = R.drawable.check_all_all_selector;
	public static final int check_all_selector = R.drawable.check_all_selector;
	public static final int checked = R.drawable.checked;
	/**
	 * The sort keeps the common_signin_btn_ block together. Its icon and text halves each have a
	 * bare dark and light entry plus normal, pressed, focus, disabled and disabled_focus forms in
	 * dark and light.
	 */
	public static final int common_signin_btn_icon_dark = R.drawable.common_signin_btn_icon_dark;
	public static final int common_signin_btn_icon_disabled_dark = R.drawable.common_signin_btn_icon_disabled_dark;
	public static final int common_signin_btn_icon_disabled_focus_dark = R.drawable.common_signin_btn_icon_disabled_focus_dark;
	public static final int common_signin_btn_icon_disabled_focus_light = R.drawable.common_signin_btn_icon_disabled_focus_light;
	public static final int common_signin_btn_icon_disabled_light = R.drawable.common_signin_btn_icon_disabled_light;
	public static final int common_signin_btn_icon_focus_dark = R.drawable.common_signin_btn_icon_focus_dark;
	public static final int common_signin_btn_icon_focus_light = R.drawable.common_signin_btn_icon_focus_light;
	public static final int common_signin_btn_icon_light = R.drawable.common_signin_btn_icon_light;
	public static final int common_signin_btn_icon_normal_dark = R.drawable.common_signin_btn_icon_normal_dark;
	public static final int common_signin_btn_icon_normal_light = R.drawable.common_signin_btn_icon_normal_light;
	public static final int common_signin_btn_icon_pressed_dark = R.drawable.common_signin_btn_icon_pressed_dark;
	public static final int common_signin_btn_icon_pressed_light = R.drawable.common_signin_btn_icon_pressed_light;
	/**
	 * This is a drawable id, different from the colour id
	 * ColorResources.common_signin_btn_text_dark that has the same name.
	 */
	public static final int common_signin_btn_text_dark = R.drawable.common_signin_btn_text_dark;
	public static final int common_signin_btn_text_disabled_dark = R.drawable.common_signin_btn_text_disabled_dark;
	public static final int common_signin_btn_text_disabled_focus_dark = R.drawable.common_signin_btn_text_disabled_focus_dark;
	public static final int common_signin_btn_text_disabled_focus_light = R.drawable.common_signin_btn_text_disabled_focus_light;
	public static final int common_signin_btn_text_disabled_light = R.drawable.common_signin_btn_text_disabled_light;
	public static final int common_signin_btn_text_focus_dark = R.drawable.common_signin_btn_text_focus_dark;
	public static final int common_signin_btn_text_focus_light = R.drawable.common_signin_btn_text_focus_light;
	public static final int common_signin_btn_text_light = R.drawable.common_signin_btn_text_light;
	public static final int common_signin_btn_text_normal_dark = R.drawable.common_signin_btn_text_normal_dark;
	public static final int common_signin_btn_text_normal_light = R.drawable.common_signin_btn_text_normal_light;
	public static final int common_signin_btn_text_pressed_dark = R.drawable.common_signin_btn_text_pressed_dark;
	public static final int common_signin_btn_text_pressed_light = R.drawable.common_signin_btn_text_pressed_light;
	public static final int contract_selector = R.drawable.contract_selector;
	public static final int cross_selector = R.drawable.cross_selector;
	public static final int custom_checkbox = R.drawable.custom_checkbox;
	public static final int delete_selector = R.drawable.delete_selector;
	/**
	 * Three separate divider drawables, default, grey and menu, each with its own id.
	 */
	public static final int divider_default = R.drawable.divider_default;
	public static final int divider_grey = R.drawable.divider_grey;
	public static final int divider_menu = R.drawable.divider_menu;
	public static final int down_arrow_selector = R.drawable.down_arrow_selector;
	public static final int email_selector = R.drawable.email_selector;
	public static final int expand_selector = R.drawable.expand_selector;
	public static final int file_folder_selector = R.drawable.file_folder_selector;
	public static final int flat_selector = R.drawable.flat_selector;
	public static final int gallery_selector = R.drawable.gallery_selector;
	public static final int grey = R.drawable.grey;
	public static final int help_selector = R.drawable.help_selector;
	/**
	 * From here the ic_ entries hold most of the image ids. Exactly 21 of them have an _pressed
	 * twin, always listed directly after the plain name, as ic_settings2 is followed by
	 * ic_settings2_pressed.
	 */
	public static final int ic_about_us = R.drawable.ic_about_us;
	public static final int ic_about_us_pressed = R.drawable.ic_about_us_pressed;
	public static final int ic_action_add_directory = R.drawable.ic_action_add_directory;
	public static final int ic_add = R.drawable.ic_add;
	public static final int ic_add_pressed = R.drawable.ic_add_pressed;
	public static final int ic_big_pencil = R.drawable.ic_big_pencil;
	public static final int ic_big_pencil_pressed = R.drawable.ic_big_pencil_pressed;
	public static final int ic_check_all = R.drawable.ic_check_all;
	public static final int ic_check_all_pressed = R.drawable.ic_check_all_pressed;
	public static final int ic_contract = R.drawable.ic_contract;
	public static final int ic_contract_pressed = R.drawable.ic_contract_pressed;
	public static final int ic_cross = R.drawable.ic_cross;
	public static final int ic_cross_pressed = R.drawable.ic_cross_pressed;
	public static final int ic_delete = R.drawable.ic_delete;
	public static final int ic_delete_pressed = R.drawable.ic_delete_pressed;
	public static final int ic_down_arrow = R.drawable.ic_down_arrow;
	public static final int ic_down_arrow_pressed = R.drawable.ic_down_arrow_pressed;
	public static final int ic_email = R.drawable.ic_email;
	public static final int ic_email_pressed = R.drawable.ic_email_pressed;
	public static final int ic_exit = R.drawable.ic_exit;
	public static final int ic_expand = R.drawable.ic_expand;
	public static final int ic_expand_pressed = R.drawable.ic_expand_pressed;
	public static final int ic_extend = R.drawable.ic_extend;
	public static final int ic_file = R.drawable.ic_file;
	public static final int ic_file_folder = R.drawable.ic_file_folder;
	public static final int ic_file_folder_pressed = R.drawable.ic_file_folder_pressed;
	public static final int ic_folder = R.drawable.ic_folder;
	public static final int ic_gallery = R.drawable.ic_gallery;
	public static final int ic_gallery_pressed = R.drawable.ic_gallery_pressed;
	/**
	 * ic_gps_1 and ic_gps_2 are numbered variants rather than state pairs, so neither has an
	 * _pressed partner.
	 */
	public static final int ic_gps_1 = R.drawable.ic_gps_1;
	public static final int ic_gps_2 = R.drawable.ic_gps_2;
	public static final int ic_help = R.drawable.ic_help;
	public static final int ic_help_pressed = R.drawable.ic_help_pressed;
	public static final int ic_hide = R.drawable.ic_hide;
	public static final int ic_like = R.drawable.ic_like;
	public static final int ic_like_pressed = R.drawable.ic_like_pressed;
	public static final int ic_menu = R.drawable.ic_menu;
	public static final int ic_overflow = R.drawable.ic_overflow;
	public static final int ic_overflow_pressed = R.drawable.ic_overflow_pressed;
	/**
	 * Four ic_plusone_ ids differ only in their size word: medium, small, standard and tall.
	 */
	public static final int ic_plusone_medium_off_client = R.drawable.ic_plusone_medium_off_client;
	public static final int ic_plusone_small_off_client = R.drawable.ic_plusone_small_off_client;
	public static final int ic_plusone_standard_off_client = R.drawable.ic_plusone_standard_off_client;
	public static final int ic_plusone_tall_off_client = R.drawable.ic_plusone_tall_off_client;
	public static final int ic_rotation = R.drawable.ic_rotation;
	public static final int ic_rotation_pressed = R.drawable.ic_rotation_pressed;
	public static final int ic_save = R.drawable.ic_save;
	public static final int ic_save_pressed = R.drawable.ic_save_pressed;
	public static final int ic_select_all = R.drawable.ic_select_all;
	public static final int ic_select_all_pressed = R.drawable.ic_select_all_pressed;
	public static final int ic_settings = R.drawable.ic_settings;
	public static final int ic_settings2 = R.drawable.ic_settings2;
	public static final int ic_settings2_pressed = R.drawable.ic_settings2_pressed;
	public static final int ic_share = R.drawable.ic_share;
	public static final int ic_share_pressed = R.drawable.ic_share_pressed;
	public static final int ic_star = R.drawable.ic_star;
	public static final int ic_translate = R.drawable.ic_translate;
	public static final int ic_up = R.drawable.ic_up;
	public static final int ic_up_arrow = R.drawable.ic_up_arrow;
	public static final int ic_up_arrow_pressed = R.drawable.ic_up_arrow_pressed;
	public static final int ic_upgrade = R.drawable.ic_upgrade;
	public static final int like_selector = R.drawable.like_selector;
	public static final int loading_animation = R.drawable.loading_animation;
	public static final int overflow_selector = R.drawable.overflow_selector;
	/**
	 * pressed and the three rect_ entries are separate ids from the _selector entries above.
	 */
	public static final int pressed = R.drawable.pressed;
	public static final int rect_disabled = R.drawable.rect_disabled;
	public static final int rect_normal = R.drawable.rect_normal;
	public static final int rect_pressed = R.drawable.rect_pressed;
	public static final int rotation_selector = R.drawable.rotation_selector;
	public static final int save_selector = R.drawable.save_selector;
	public static final int selector_with_transparency = R.drawable.selector_with_transparency;
	public static final int settings_selector2 = R.drawable.settings_selector2;
	public static final int share_selector = R.drawable.share_selector;
	/**
	 * The ASCII sort places switch_off and switch_off2 before switch_on and switch_on2, so the
	 * matching on and off images of each pair are not next to each other.
	 */
	public static final int switch_off = R.drawable.switch_off;
	public static final int switch_off2 = R.drawable.switch_off2;
	public static final int switch_on = R.drawable.switch_on;
	public static final int switch_on2 = R.drawable.switch_on2;
	public static final int transparent = R.drawable.transparent;
	public static final int unchecked = R.drawable.unchecked;
	public static final int up_arrow_selector = R.drawable.up_arrow_selector;
}
