/*
 * Maps named text entries to fixed int constants, one public static final field per entry, with no
 * methods, state or behavior of its own. Each field is a compile-time constant, so javac copies
 * its value into every class that reads it, and editing a number here has no effect on already
 * compiled callers until they are rebuilt. The values lie between 2131230720 and 2131231054 but
 * are not declared in numeric order. So neither a field's position nor a neighbour's value can be
 * used to derive another id, and callers refer to the fields by name only.
 */
package com.garretra.aaspeedometer;

/**
 * Being final blocks subclassing, and since every member is static, nothing here needs an
 * instance.
 */
public final class StringIds
{
	/**
	 * Declared first yet holds 2131230721, one above hello just below it, an early case of
	 * declaration order differing from value order.
	 */
	public static final int app_name = 2131230721;

	public static final int hello = 2131230720;

	public static final int dialog_color_picker = 2131230722;

	public static final int press_color_to_apply = 2131230723;

	public static final int pref_category = 2131230724;

	/**
	 * The color1 to color4 entries come in title and summary pairs whose values alternate:
	 * color1_title 2131230725, color1_summary 2131230726, then color2_title 2131230727, and so on
	 * up to color4_summary 2131230732.
	 */
	public static final int color1_title = 2131230725;

	public static final int color1_summary = 2131230726;

	public static final int color2_title = 2131230727;

	public static final int color2_summary = 2131230728;

	public static final int color3_title = 2131230729;

	public static final int color3_summary = 2131230730;

	public static final int color4_title = 2131230731;

	public static final int color4_summary = 2131230732;

	/**
	 * The common_google_play_services_* run and the auth_client_* run after it use consecutive
	 * values from 2131230733 up to 2131230758. The phone and tablet install texts are separate
	 * fields, so the choice between them is made wherever they are read.
	 */
	public static final int common_google_play_services_install_title = 2131230733;

	public static final int common_google_play_services_install_text_phone = 2131230734;

	public static final int common_google_play_services_install_text_tablet = 2131230735;

	public static final int common_google_play_services_install_button = 2131230736;

	public static final int common_google_play_services_enable_title = 2131230737;

	public static final int common_google_play_services_enable_text = 2131230738;

	public static final int common_google_play_services_enable_button = 2131230739;

	public static final int common_google_play_services_update_title = 2131230740;

	public static final int common_google_play_services_update_text = 2131230741;

	public static final int common_google_play_services_network_error_title = 2131230742;

	public static final int common_google_play_services_network_error_text = 2131230743;

	public static final int common_google_play_services_invalid_account_title = 2131230744;

	public static final int common_google_play_services_invalid_account_text = 2131230745;

	public static final int common_google_play_services_unknown_issue = 2131230746;

	public static final int common_google_play_services_unsupported_title = 2131230747;

	public static final int common_google_play_services_unsupported_text = 2131230748;

	public static final int common_google_play_services_unsupported_date_text = 2131230749;

	public static final int common_google_play_services_update_button = 2131230750;

	public static final int common_signin_button_text = 2131230751;

	public static final int common_signin_button_text_long = 2131230752;

	public static final int auth_client_using_bad_version_title = 2131230753;

	public static final int auth_client_needs_enabling_title = 2131230754;

	public static final int auth_client_needs_installation_title = 2131230755;

	public static final int auth_client_needs_update_title = 2131230756;

	public static final int auth_client_play_services_err_notification_msg = 2131230757;

	public static final int auth_client_requested_by_msg = 2131230758;

	public static final int dont_show_again = 2131230759;

	public static final int loading = 2131230760;

	public static final int no_gps_fix = 2131230761;

	public static final int agree = 2131230762;

	public static final int dontAgree = 2131230763;

	public static final int websiteLink = 2131230764;

	public static final int like = 2131230765;

	public static final int otherApps = 2131230766;

	public static final int contact = 2131230767;

	public static final int upgrade = 2131230768;

	public static final int rate = 2131230769;

	public static final int about = 2131230770;

	/**
	 * Unrelated to PreferenceXmlIds.settings, which holds 2131034113. Because the simple name is
	 * the same in both classes, an unqualified use after static-importing both is ambiguous and
	 * fails to compile.
	 */
	public static final int settings = 2131230771;

	public static final int updates = 2131230772;

	public static final int email = 2131230773;

	public static final int email_not_available = 2131230774;

	public static final int yes = 2131230775;

	public static final int no = 2131230776;

	/**
	 * Holds 2131230778, while error_report below it holds 2131230777. When renumbering either,
	 * keep all values in this class distinct, because a switch using two of these fields as case
	 * labels with equal values does not compile.
	 */
	public static final int report_error_to_author = 2131230778;

	public static final int error_report = 2131230777;

	public static final int error = 2131230779;

	public static final int select_directory = 2131230780;

	public static final int create_directory = 2131230781;

	public static final int enter_directory_name = 2131230782;

	public static final int external_storage_blocked = 2131230783;

	public static final int notice = 2131230784;

	public static final int welcome = 2131230785;

	public static final int license_check_failed = 2131230786;

	public static final int license_check_failed_instruction = 2131230787;

	public static final int buy = 2131230788;

	public static final int recheck = 2131230789;

	public static final int checking_license = 2131230790;

	public static final int paid_version_only = 2131230791;

	public static final int share_app = 2131230792;

	public static final int check_this_out = 2131230793;

	public static final int exit_app = 2131230794;

	public static final int delete = 2131230795;

	public static final int warning = 2131230796;

	public static final int select_all = 2131230797;

	public static final int none = 2131230798;

	public static final int known_limitations = 2131230799;

	public static final int thanks_for_rating = 2131230800;

	public static final int your_rating = 2131230801;

	public static final int double_tap_exit = 2131230802;

	public static final int file_deleted = 2131230803;

	public static final int delete_multiple_photos = 2131230804;

	public static final int share_photos = 2131230805;

	public static final int no_photo_selected = 2131230806;

	public static final int help_translation = 2131230807;

	/**
	 * A separate constant from app_name (2131230721), and nothing relates the two numbers
	 * arithmetically.
	 */
	public static final int app_name_plus = 2131230808;

	public static final int speedometer = 2131230809;

	public static final int gps_hud = 2131230810;

	public static final int title_activity_main = 2131230811;

	public static final int title_activity_sessions = 2131230812;

	public static final int title_activity_statistics = 2131230813;

	public static final int title_activity_track = 2131230814;

	public static final int title_activity_measure = 2131230815;

	public static final int title_activity_save_location = 2131230816;

	public static final int title_activity_saved_location = 2131230817;

	public static final int title_activity_database = 2131230818;

	public static final int title_activity_summary = 2131230819;

	public static final int title_activity_find_location = 2131230820;

	/**
	 * Four map_api_key_* variants plus a plain map_api_key occupy 2131230821 through 2131230825.
	 * Each is its own constant, so choosing among them happens wherever they are read, not here.
	 */
	public static final int map_api_key_work = 2131230821;

	public static final int map_api_key_gateway = 2131230822;

	public static final int map_api_key_toshiba = 2131230823;

	public static final int map_api_key_release = 2131230824;

	public static final int map_api_key = 2131230825;

	public static final int saveTrackMessage = 2131230826;

	public static final int buttonLater = 2131230827;

	public static final int buttonContinueRunning = 2131230828;

	public static final int deleteTrackMessage = 2131230829;

	public static final int deleteLocationMessage = 2131230830;

	/**
	 * maxSpeedLabel, maxSpeedLabel2 and maxSpeedLabel3 are three distinct constants (2131230831,
	 * 2131230832, 2131230833), not aliases, so code comparing ids can tell them apart.
	 */
	public static final int maxSpeedLabel = 2131230831;

	public static final int maxSpeedLabel2 = 2131230832;

	public static final int maxSpeedLabel3 = 2131230833;

	/**
	 * Holds 2131230835, while movingAvgSpeedLabel below it holds 2131230834, so the pair is
	 * declared in reverse numeric order.
	 */
	public static final int overallAvgSpeedLabel = 2131230835;

	public static final int movingAvgSpeedLabel = 2131230834;

	public static final int stoppedTimeLabel = 2131230836;

	public static final int movingTimeLabel = 2131230837;

	public static final int startTimeLabel = 2131230838;

	/**
	 * Holds 2131231002, far from its neighbours here. Numerically it lies between graph
	 * (2131231001) and speedWholeNumber (2131231003), further down the class.
	 */
	public static final int avg_speed = 2131231002;

	/**
	 * The unit labels from mphLabel through mpsLabel take consecutive values from 2131230839 to
	 * 2131230847 in declaration order, with mphLabel the lowest.
	 */
	public static final int mphLabel = 2131230839;

	public static final int kphLabel = 2131230840;

	public static final int knotLabel = 2131230841;

	public static final int mLabel = 2131230842;

	public static final int ftLabel = 2131230843;

	public static final int kmLabel = 2131230844;

	public static final int miLabel = 2131230845;

	public static final int nmiLabel = 2131230846;

	public static final int mpsLabel = 2131230847;

	public static final int endTimeLabel = 2131230848;

	public static final int totalTimeLabel = 2131230849;

	public static final int totalDistanceLabel = 2131230850;

	public static final int descriptionLabel = 2131230851;

	public static final int timeLabel = 2131230852;

	public static final int speedLabel2 = 2131230853;

	/**
	 * distanceLabel, speedLabel, distanceLabel2, straitLineDistance and maxLabel are declared out
	 * of numeric order, holding 2131230855, 2131230854, 2131230858, 2131230856 and 2131230857
	 * respectively.
	 */
	public static final int distanceLabel = 2131230855;

	public static final int speedLabel = 2131230854;

	public static final int distanceLabel2 = 2131230858;

	public static final int straitLineDistance = 2131230856;

	public static final int maxLabel = 2131230857;

	/**
	 * Holds 2131230861, above both elapsedTimeLabel (2131230859) and timeLabel2 (2131230860),
	 * which are declared after it.
	 */
	public static final int movingAvgLabel = 2131230861;

	public static final int elapsedTimeLabel = 2131230859;

	public static final int timeLabel2 = 2131230860;

	public static final int directionLabel = 2131230862;

	public static final int speedProfileLabel = 2131230863;

	public static final int altitudeProfileLabel = 2131230864;

	public static final int altitudeLabel = 2131230865;

	public static final int accuracyLabel = 2131230866;

	public static final int temperatureLabel = 2131230867;

	public static final int batteryLevelLabel = 2131230868;

	public static final int latitudeLabel = 2131230869;

	public static final int longitudeLabel = 2131230870;

	public static final int exitLabel = 2131230871;

	public static final int savedLocationLabel = 2131230872;

	public static final int savedLocationsLabel2 = 2131230873;

	public static final int measureLabel = 2131230874;

	public static final int historyLabel = 2131230875;

	public static final int saveCurrentLocationLabel = 2131230876;

	public static final int exportDatabaseLabel = 2131230877;

	public static final int importDatabaseLabel = 2131230878;

	public static final int databaseInstructions = 2131230879;

	public static final int accelerationTestInstructions = 2131230880;

	public static final int saveLocationInstructions = 2131230881;

	public static final int saveLocationInstructionsFree = 2131230882;

	/**
	 * Holds 2131230884, one above findLocationInstructions, which follows it.
	 */
	public static final int findCloseLocationInstructions = 2131230884;

	public static final int findLocationInstructions = 2131230883;

	public static final int startAppInstructions = 2131230885;

	public static final int autoStartGPS = 2131230886;

	/**
	 * thisWeekLabel, thisMonthLabel, thisYesrLabel and totalLabel run from 2131230887 to
	 * 2131230890 in declaration order.
	 */
	public static final int thisWeekLabel = 2131230887;

	public static final int thisMonthLabel = 2131230888;

	public static final int thisYesrLabel = 2131230889;

	public static final int totalLabel = 2131230890;

	public static final int deleteTrackOnlyLabel = 2131230891;

	public static final int deleteBothDataLabel = 2131230892;

	public static final int classicLabel = 2131230893;

	public static final int digitalLabel = 2131230894;

	public static final int compassLabel = 2131230895;

	public static final int mapLabel = 2131230896;

	public static final int graphLabel = 2131230897;

	public static final int simpleLabel = 2131230898;

	public static final int arcLabel = 2131230899;

	public static final int GPSOn = 2131230900;

	public static final int languageNotSupported = 2131230901;

	public static final int ttsNotAvailable = 2131230902;

	public static final int untitled = 2131230903;

	public static final int GPSUnAvailable = 2131230904;

	public static final int speedometerNeedStop2 = 2131230905;

	public static final int overwriteDatabaseOnSD = 2131230906;

	public static final int overwriteDatabaseWithSD = 2131230907;

	public static final int importUnsuccessful = 2131230908;

	public static final int importSuccessful = 2131230909;

	public static final int exportUnsuccessful = 2131230910;

	public static final int exportSuccessful = 2131230911;

	public static final int exitOrRunInBackground = 2131230912;

	public static final int rateAppMessage = 2131230913;

	public static final int stopGPS = 2131230914;

	public static final int googleMapUnavailable = 2131230915;

	public static final int speedometerReady = 2131230916;

	public static final int rememberDecision = 2131230917;

	public static final int noReliableGPS = 2131230918;

	public static final int gpsSignalLost = 2131230919;

	public static final int enterSpeed = 2131230920;

	public static final int enterDistance = 2131230921;

	public static final int mileLabel = 2131230922;

	public static final int secondsLabel = 2131230923;

	public static final int locationSaved = 2131230924;

	public static final int locationUnavailable = 2131230925;

	public static final int recordDeleted = 2131230926;

	public static final int sdCardUnavailable = 2131230927;

	public static final int emailClientUnavailable = 2131230928;

	public static final int trackDataExportedTo = 2131230929;

	public static final int generalCategory = 2131230930;

	public static final int speechCategory = 2131230931;

	public static final int unitOptions = 2131230932;

	public static final int unitPreference = 2131230933;

	public static final int UICategory = 2131230934;

	public static final int stopFlashingRcording = 2131230935;

	public static final int stopFlashingRcordingTitle = 2131230936;

	public static final int selectMaxRange = 2131230937;

	public static final int maxSpeedDisplay = 2131230938;

	public static final int trackSavingOption = 2131230939;

	public static final int trackManagement = 2131230940;

	public static final int autoStartAtLaunch = 2131230941;

	public static final int autoStart = 2131230942;

	public static final int keepScreenonTitle = 2131230943;

	public static final int keepScreenOn = 2131230944;

	public static final int speedNotification = 2131230945;

	public static final int speedUpdate = 2131230946;

	public static final int adjustSpeedSpeechFreq = 2131230947;

	public static final int frequency = 2131230948;

	public static final int distanceNotification = 2131230949;

	public static final int drivingDistanceLabel = 2131230950;

	public static final int adjustDistanceSpeechFreq = 2131230951;

	public static final int speedAlerts = 2131230952;

	public static final int enter3speedAlerts = 2131230953;

	public static final int yourSpeedAlerts = 2131230954;

	/**
	 * speedAlert1 is followed by useThisSpeedAlert and selectSpeed before selectRingtone1 and
	 * selectColor1, giving 2131230955 to 2131230959. speedAlert2 and speedAlert3 are each followed
	 * directly by their ringtone and color fields, covering 2131230960 to 2131230962 and
	 * 2131230963 to 2131230965.
	 */
	public static final int speedAlert1 = 2131230955;

	public static final int useThisSpeedAlert = 2131230956;

	public static final int selectSpeed = 2131230957;

	public static final int selectRingtone1 = 2131230958;

	public static final int selectColor1 = 2131230959;

	public static final int speedAlert2 = 2131230960;

	public static final int selectRingtone2 = 2131230961;

	public static final int selectColor2 = 2131230962;

	public static final int speedAlert3 = 2131230963;

	public static final int selectRingtone3 = 2131230964;

	public static final int selectColor3 = 2131230965;

	public static final int ringtoneLabel = 2131230966;

	public static final int colorLabel = 2131230967;

	public static final int loadingGPS = 2131230968;

	public static final int noGPSSignal = 2131230969;

	public static final int dialogRingtonePicker = 2131230970;

	/**
	 * ringtone1 through ringtone7 take 2131230971 to 2131230977 and ringtone100 takes 2131230978.
	 * ringtone1000 is declared apart at 2131230984, so the numeric suffixes in these names do not
	 * track the values.
	 */
	public static final int ringtone1 = 2131230971;

	public static final int ringtone2 = 2131230972;

	public static final int ringtone3 = 2131230973;

	public static final int ringtone4 = 2131230974;

	public static final int ringtone5 = 2131230975;

	public static final int ringtone6 = 2131230976;

	public static final int ringtone7 = 2131230977;

	public static final int ringtone100 = 2131230978;

	public static final int minRecordingDistanceSummary = 2131230979;

	public static final int minRecordingDistance = 2131230980;

	public static final int agreeEULA = 2131230981;

	public static final int buttonStart = 2131230982;

	public static final int lockScreenLabel = 2131230983;

	public static final int ringtone1000 = 2131230984;

	public static final int select_file_format = 2131230985;

	public static final int startPoint = 2131230986;

	public static final int endPoint = 2131230987;

	public static final int track = 2131230988;

	public static final int turn_off_always_finish = 2131230989;

	public static final int adjustSpeechRate = 2131230990;

	public static final int speechRate = 2131230991;

	public static final int trial_limit_msg = 2131230992;

	public static final int trial_limit_reached = 2131230993;

	public static final int cannot_start_google_navigation = 2131230994;

	/**
	 * Holds 2131230996, while paused below it holds 2131230995, another pair declared in reverse
	 * numeric order.
	 */
	public static final int stopped = 2131230996;

	public static final int paused = 2131230995;

	public static final int selectTextColor = 2131230997;

	public static final int test_type = 2131230998;

	public static final int test_date = 2131230999;

	public static final int distanceProfileLabel = 2131231000;

	public static final int graph = 2131231001;

	public static final int speedWholeNumber = 2131231003;

	public static final int speedWholeNumberTitle = 2131231004;

	public static final int selectBackgroundColor = 2131231005;

	public static final int backgroundColorLabel = 2131231006;

	public static final int language = 2131231007;

	public static final int select_language = 2131231008;

	public static final int compassViewInstruction = 2131231009;

	public static final int show_buttons_msg = 2131231010;

	public static final int system_alert_window = 2131231011;

	public static final int map_zoom_msg = 2131231012;

	public static final int speedometer_not_started = 2131231013;

	public static final int pausedTimeLabel = 2131231014;

	public static final int pausedWarning = 2131231015;

	public static final int upgradeToday = 2131231016;

	public static final int full_version_feature = 2131231017;

	public static final int gps_strength = 2131231018;

	public static final int save_changes_question = 2131231019;

	/**
	 * Holds 2131231021. The value 2131231020, between save_changes_question (2131231019) and this
	 * field, belongs to delete_speedometer_question, which is declared near the end of the class.
	 */
	public static final int no_comp_selected = 2131231021;

	public static final int speedometer_saved = 2131231022;

	public static final int you_speedometer = 2131231023;

	public static final int start_design = 2131231024;

	public static final int show_buttons_msg2 = 2131231025;

	public static final int change_view = 2131231026;

	public static final int one_map_only = 2131231027;

	public static final int no_speedometer = 2131231028;

	public static final int analog_speedometer = 2131231029;

	public static final int map = 2131231030;

	public static final int name = 2131231031;

	public static final int pro_only = 2131231032;

	public static final int text = 2131231033;

	public static final int rectangle = 2131231034;

	public static final int font = 2131231035;

	public static final int flash_speedometer = 2131231036;

	public static final int start_color = 2131231037;

	public static final int end_color = 2131231038;

	public static final int moving_direction = 2131231039;

	public static final int graph_color = 2131231040;

	public static final int help = 2131231041;

	public static final int watch_tutorial_video = 2131231042;

	public static final int show_menu = 2131231043;

	public static final int hide_menu = 2131231044;

	public static final int add_component = 2131231045;

	public static final int delete_component = 2131231046;

	public static final int multi_selection_toggle = 2131231047;

	public static final int save_changes = 2131231048;

	public static final int preview_speedometer = 2131231049;

	public static final int change_orientation = 2131231050;

	public static final int open_speedometer = 2131231051;

	public static final int new_speedometer = 2131231052;

	public static final int delete_speedometer = 2131231053;

	/**
	 * Keeps 2131231020 even though it sits among fields valued from 2131231048 upward, so its
	 * place in the class has no bearing on its value.
	 */
	public static final int delete_speedometer_question = 2131231020;

	/**
	 * Holds 2131231054, the highest value in the class, one above delete_speedometer (2131231053).
	 */
	public static final int send_to_back = 2131231054;
}
