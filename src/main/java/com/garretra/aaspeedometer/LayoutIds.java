/*
 * Maps each layout name to a fixed int id that other code reads through these constants. Every
 * field is static final with a constant initializer, so it is a compile-time constant: the Java
 * compiler copies the number into each class that reads it, and a changed value reaches those
 * classes only after they are recompiled. Nothing here checks a number against the layout it
 * names, so each value has to be kept equal to that layout's id in the resource table.
 */
package com.garretra.aaspeedometer;

// Resource ids of the app's layouts.
public final class LayoutIds {
	/**
	 * Sorted by name, the 77 fields take every value from 2130903040 (about_menu_item) to
	 * 2130903116 (wait_dialog) exactly once, each one higher than the name before it, so no two
	 * layouts share an id; activity_digital is 2130903052 because twelve names, about_menu_item
	 * through activity_design_help, sort ahead of it.
	 */
	public final static int activity_digital=2130903052;
	
	public final static int component_list=2130903073;
	
	public final static int dialog_color_picker=2130903081;
	public final static int date_time_picker=2130903078;
	public final static int seek_bar_preference=2130903104;
	
	public final static int on_off_switch=2130903096;
	public final static int time_item=2130903112;
	public final static int speed_item=2130903106;	
	public final static int elapsed_time_item=2130903085;
	public final static int do_not_show_again=2130903084;
	
	public final static int progress_dialog=2130903098;
	
	public final static int crashreport=2130903075;
	
	public final static int gallery_thumb_item=2130903089;
	public final static int activity_gallery=2130903055;
	
	public final static int spinner_list_layout=2130903108;
	
	public final static int distance_item=2130903083;
	
	public final static int activity_select_file=2130903064;
	public final static int activity_select_folder=2130903065;
	public final static int text_item=2130903109;
	
	public final static int folder_item=2130903088;
	
	public final static int activity_saved_location_detail=2130903063;
	public final static int activity_save_location=2130903062;
	public final static int activity_find_location=2130903054;
	public final static int activity_map=2130903059;
	
	public final static int gps_help=2130903090;
	
	public final static int gps_load_view=2130903091;

	/**
	 * From here the fields are written public static final rather than public final static; Java
	 * treats the two modifier orders alike.
	 */
	public static final int activity_you_speedometer = 2130903072;
	
	public static final int overflow_menu = 2130903097;
	public static final int ringtone_preference = 2130903102;
	public static final int dialog_ringtone_picker = 2130903082;
	
	public static final int activity_contemporary = 2130903048;
	public static final int speedometer_settings = 2130903107;
	public static final int component_settings = 2130903074;
	public static final int activity_design = 2130903050;
	public static final int activity_design_help = 2130903051;
	public static final int title_bar = 2130903113;
	public static final int about_menu_item = 2130903040;
	public static final int activity_about = 2130903043;
	public static final int menu_item2 = 2130903093;
	public static final int three_buttons_exit = 2130903111;
	public static final int delete_data_options = 2130903079;
	
	public static final int remember_decision_checkbox  = 2130903101;
	public static final int three_buttons = 2130903110;
	
	public static final int title_bar_emerald = 2130903114;
	
	public static final int export_file_format  = 2130903086;
	public static final int activity_track = 2130903071;
	public static final int activity_simple = 2130903067;
	public static final int custom_title_bar = 2130903076;
	public static final int activity_arc  = 2130903045;
	public static final int ready_start = 2130903100;
	public static final int wait_dialog = 2130903116;
	/**
	 * wait at 2130903115 sits just below wait_dialog at 2130903116, the highest value here, since
	 * a name that is a prefix of another sorts ahead of it.
	 */
	public static final int wait = 2130903115;
	
	public static final int file_list = 2130903087;
	public static final int activity_graph=2130903056;
	public static final int action_buttons=2130903042;
	public static final int activity_measure=2130903060;
	public static final int menu_item = 2130903092;
	public static final int activity_measure_detail=2130903061;
	public static final int saved_location_instruction=2130903103;
	public static final int activity_test_graph = 2130903070;
	public static final int rating_dialog=2130903099;
	public static final int menu_list=2130903094;
	public static final int activity_database=2130903049;
	public static final int activity_summary=2130903069;
	public static final int activity_statistics=2130903068;
	
	public static final int navigation_mode = 2130903095;
	public static final int design_overflow_menu = 2130903080;
	public static final int activity_compass2=2130903047;
	public static final int activity_graph2=2130903057;
	public static final int activity_session_list=2130903066;
	public static final int session_list_row=2130903105;
	public static final int activity_eula = 2130903053;
	
	public static final int about_preference = 2130903041;
	public static final int activity_ad = 2130903044;
	public static final int activity_compass = 2130903046;
	public static final int activity_main = 2130903058;
	/**
	 * custom_title_bar2 is 2130903077, one above custom_title_bar at 2130903076, even though it is
	 * declared much later; declaration order says nothing about a field's value.
	 */
	public static final int custom_title_bar2 = 2130903077;
}
