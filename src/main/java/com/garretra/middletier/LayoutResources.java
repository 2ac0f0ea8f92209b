/*
 * Names layout ids from this package's R.layout for LayoutInflater.inflate or setContentView, as
 * RingtonePickerDialog.initView does with its own layout id. The list is in ASCII order. title_bar
 * precedes title_bar_emerald, and wait precedes wait_dialog, because a name sorts before longer
 * names it starts.
 */
package com.garretra.middletier;

public final class LayoutResources {
	public static final int activity_gallery = R.layout.activity_gallery;
	public static final int activity_select_file = R.layout.activity_select_file;
	public static final int activity_select_folder = R.layout.activity_select_folder;
	public static final int crashreport = R.layout.crashreport;
	public static final int date_time_picker = R.layout.date_time_picker;
	public static final int do_not_show_again = R.layout.do_not_show_again;
	public static final int folder_item = R.layout.folder_item;
	public static final int gallery_thumb_item = R.layout.gallery_thumb_item;
	public static final int gps_help = R.layout.gps_help;
	public static final int gps_load_view = R.layout.gps_load_view;
	public static final int menu_item2 = R.layout.menu_item2;
	public static final int menu_list = R.layout.menu_list;
	public static final int on_off_switch = R.layout.on_off_switch;
	public static final int progress_dialog = R.layout.progress_dialog;
	public static final int rating_dialog = R.layout.rating_dialog;
	public static final int three_buttons = R.layout.three_buttons;
	public static final int title_bar = R.layout.title_bar;
	public static final int title_bar_emerald = R.layout.title_bar_emerald;
	public static final int wait = R.layout.wait;
	public static final int wait_dialog = R.layout.wait_dialog;
}
