/*
 * Gives each view in the app's layouts a fixed int id that other code looks the view up by. Each
 * field is a compile-time constant, so the Java compiler copies its number into every class that
 * reads it, a changed value takes effect there only after recompiling, and the values can serve as
 * switch case labels. The 274 fields use each value from 2131558400 to 2131558673 exactly once, a
 * range apart from the layout and raw ids. Declaration order mostly differs from value order, so a
 * new field cannot be numbered from its neighbours.
 */
package com.garretra.aaspeedometer;

// Resource ids of the views in the app's layouts.
public final class ViewIds {
	public final static int compassView=2131558443;
	public final static int loadView=2131558444;
	/**
	 * forwardButton and backwardButton take 2131558558 and 2131558559; with playButton,
	 * pauseButton and stopButton below (2131558555 to 2131558557) and gotoEndButton (2131558560)
	 * they form one unbroken run of six.
	 */
	public final static int forwardButton=2131558558;
	public final static int backwardButton=2131558559;
	public final static int ButtonsLayout=2131558442;
	
	public final static int simpleSpeedometerView=2131558524;
	
	public final static int mapView=2131558469;
	
	public final static int imageButtonTextColor=2131558572;
	
	/**
	 * new_color_panel is declared first yet holds the higher value; color_picker_view, at
	 * 2131558611, sits directly below old_color_panel.
	 */
	public final static int new_color_panel=2131558613;
	public final static int old_color_panel=2131558612;
	
	public final static int imageButtonSendToBack=2131558455;
	
	public final static int listViewComponents=2131558567;
	
	public final static int pauseButton=2131558556;
	public final static int stopButton=2131558557;
	public final static int playButton=2131558555;
	/**
	 * pointerLayout, textViewPointer, textViewPointerRight and textViewStatus take 2131558563 to
	 * 2131558566 in that order, though textViewStatus is declared ahead of the other two.
	 */
	public final static int pointerLayout=2131558563;
	public final static int graphView=2131558478;
	public final static int arcView=2131558440;
	public final static int speedometerView=2131558479;
	public final static int digitalSpeedometerView=2131558468;
	public final static int textViewSpeed=2131558488;
	
	public final static int textViewStatus=2131558566;
	public final static int textViewPointer=2131558564;
	public final static int textViewPointerRight=2131558565;
	
	public final static int imageViewRecordingOn=2131558600;
	public final static int textViewTitle=2131558602;
	
	/**
	 * imageButtonBack (2131558510) is declared before textViewSelect (2131558509) yet is one
	 * higher; the fields from linearLayoutTop to directoryListView fill 2131558508 to 2131558517,
	 * these two included.
	 */
	public final static int imageButtonBack=2131558510;
	
	public final static int textViewSelect=2131558509;
	/**
	 * By value the order is imageButtonPreview 2131558457, imageButtonSave 2131558458,
	 * imageButtonOverflow 2131558459, imageButtonRotation 2131558460, not the order they are
	 * declared in.
	 */
	public final static int imageButtonPreview=2131558457;
	public final static int imageButtonOverflow=2131558459;
	public final static int imageButtonSave=2131558458;
	public final static int	imageButtonRotation=2131558460;
	
	/**
	 * Each colour group runs relative layout, text view, dot view in consecutive values:
	 * relativeLayoutStartColor 2131558579, textView5 2131558580, dotViewStartColor 2131558581,
	 * with linearLayoutStartColor just below; the end and graph colours repeat this at 2131558582
	 * to 2131558584 and 2131558586 to 2131558588.
	 */
	public final static int linearLayoutStartColor=2131558578;
	
	public final static int dotViewBackgroundColor=2131558660;
	public final static int imageButtonBackgroundColor=2131558661;
	
	public final static int linearLayoutGraphColor=2131558585;
	
	public final static int listViewStatistics=2131558500;
	
	public final static int spinnerFont=2131558574;
	
    public final static int imageButtonSpeedometerName=2131558658;
    
    public final static int imageButton=2131558637;
    /**
     * Each star button's value is 2131558639 plus its star count, for example imageButton3Star is
     * 2131558642; progressBar holds 2131558639 itself.
     */
    public final static int imageButton1Star=2131558640;
    public final static int imageButton2Star=2131558641;
    public final static int imageButton3Star=2131558642;
    public final static int imageButton4Star=2131558643;
    public final static int imageButton5Star=2131558644;
    
    /**
     * textViewDescription, at 2131558673, is the highest value in the class; menuButton and
     * progressBar1, declared further down, fill 2131558671 and 2131558672 between it and
     * imageViewIcon.
     */
    public final static int imageViewIcon=2131558670;
    public final static int textViewDescription=2131558673;
    
    public final static int progressBar=2131558639;
    
    /**
     * By value Walk comes between Car and Bike, at 2131558635, although imageButtonBike is
     * declared second.
     */
    public final static int imageButtonCar=2131558634;
    public final static int imageButtonBike=2131558636;
    public final static int imageButtonWalk=2131558635;

	public final static int buttonDelete=2131558473;
	public final static int buttonShare=2131558474;

	public final static int listViewFiles=2131558628;
	
	public final static int icon=2131558662;
	public final static int name=2131558663;
	public final static int thumbImage2=2131558630;
	public final static int itemCheckBox=2131558631;
	
	public final static int menuButton=2131558671;
	
	public final static int progressBar1=2131558672;
	
	public final static int textViewItem=2131558665;
	
	/**
	 * imageButtonNext is declared after textViewName but is one higher; both fall in the low block
	 * before menuItemUpgrade at 2131558409.
	 */
	public final static int imageButtonNext=2131558407;
	public final static int textViewName=2131558406;
	
	public final static int imageButtonAddDirectory=2131558515;
	
	public final static int text1=2131558653;
	public final static int text2=2131558654;
	
	public final static int textViewFolderName=2131558516;
	public final static int folderImage=2131558629;
	
	public final static int textViewFileName=2131558511;
	public final static int linearLayoutTop=2131558508;
	
	public final static int layoutTaskBar=2131558471;
	
	public final static int selectBtn=2131558513;
	public final static int cancelBtn=2131558514;
	public final static int directoryListView=2131558517;
	public final static int fileListView=2131558512;
	
	public final static int buttonSelect=2131558472;
	public final static int buttonSelectAll=2131558476;
	
	/**
	 * lblCrashed, declared near the end at 2131558589, starts a run with btnSend 2131558590,
	 * btnExit 2131558591, txtCrash 2131558592 and layoutCustomTitleBar 2131558593.
	 */
	public final static int layoutCustomTitleBar=2131558593;
	public final static int txtCrash= 2131558592;
	public final static int btnSend= 2131558590;
	public final static int btnExit=2131558591;
	
	public final static int linearLayout0To60=2131558482;
	/**
	 * Values 2131558492 to 2131558497 go textViewZeroTo, editTextSpeed, textViewSpeedUnit,
	 * textViewZeroTo2, editTextDistance, textViewDistanceUnit, which is not the declaration order.
	 */
	public final static int textViewZeroTo=2131558492;
	public final static int textViewZeroTo2=2131558495;
	public final static int editTextSpeed= 2131558493;
	public final static int editTextDistance=2131558496;
	public final static int textViewSpeedUnit= 2131558494;
	public final static int textViewDistanceUnit= 2131558497;
	
	public final static int relativeLayoutTextColor=2131558569;
	
	public final static int textViewSpeedTestLabel= 2131558484;
	public final static int textViewTime= 2131558594;
	public final static int imageMenu=2131558405;
	public final static int textViewHistory= 2131558489;
	public final static int radioSpeed=2131558491;
	public final static int radioDistance=2131558483;
	
	public final static int textViewTime1=2131558486;
	public final static int textViewSpeedLabel=2131558487;
	/**
	 * Each period's linear layout holds the value just under its time, distance and max speed text
	 * views, so block k from 0 (this week) to 3 (total) starts at 2131558538 + 4k:
	 * linearLayoutThisMonth is 2131558542 and its three text views 2131558543 to 2131558545.
	 */
	public final static int textViewThisWeekTime=2131558539;
	public final static int textViewThisWeekDistance=2131558540;
	public final static int textViewThisWeekMaxSpeed=2131558541;
	public final static int textViewThisMonthTime=2131558543;
	public final static int textViewThisMonthDistance=2131558544;
	public final static int textViewThisMonthMaxSpeed=2131558545;
	public final static int textViewThisYearTime=2131558547;
	public final static int textViewThisYearDistance=2131558548;
	public final static int textViewThisYearMaxSpeed=2131558549;
	public final static int textViewTotalTime=2131558551;
	public final static int textViewTotalDistance=2131558552;
	public final static int textViewTotalMaxSpeed=2131558553;
	public final static int linearLayoutThisWeek=2131558538;
	public final static int linearLayoutThisMonth=2131558542;
	public final static int linearLayoutThisYear=2131558546;
	public final static int linearLayoutTotal=2131558550;
	
	public final static int listViewMenu=2131558633;
	public final static int textViewWatchVideo=2131558467;
	public final static int relativeLayoutParent=2131558481;
	public final static int compassView2=2131558445;
	public final static int jonView=2131558446;
	public final static int textYear= 2131558519;
	public final static int buttonViewGraph= 2131558501;
	public final static int listViewHistory=2131558490;
	public final static int textMonth= 2131558522;
	
	public final static int lineView2=2131558603;
	public final static int viewSpinnerImageButton=2131558597;
	public final static int satelliteImageView=2131558595;
	public final static int textViewSatellite=2131558596;
	public final static int textEndTime=2131558527;
	
	public final static int checkBoxDontShowStartMsg=2131558646;
	public final static int checkbox=2131558647;
	/**
	 * These four take 2131558649 to 2131558652 in declaration order, just before text1 and text2
	 * at 2131558653 and 2131558654.
	 */
	public final static int seekBarPrefUnitsRight=2131558649;
	public final static int seekBarPrefValue=2131558650;
	public final static int seekBarPrefUnitsLeft=2131558651;
	public final static int seekBarPrefBarContainer=2131558652;
	public final static int textViewSpeedometerName=2131558465;
	
	public final static int listViewHelp=2131558466;
	
	public static final int mapHolder =2131558480;
	
	/**
	 * textViewSpeedometerName2 is a separate id, 2131558657, not a copy of textViewSpeedometerName
	 * at 2131558465.
	 */
	public static final int textViewSpeedometerName2 = 2131558657;
	public static final int relativeLayoutSpeedometerName = 2131558656;
	public static final int imageButtonAdd=2131558453;
	/**
	 * gridLinesView 2131558450, imageButtonToggleMenu 2131558451, layoutButtons 2131558452,
	 * imageButtonAdd 2131558453 and imageButtonCross 2131558454 form one run spread across the
	 * file.
	 */
	public static final int gridLinesView=2131558450;

	/**
	 * Dividers and menu items alternate from menuItemUpgrade at 2131558409 to lineViewBottom at
	 * 2131558420, so dividerN is 2131558408 + 2N; divider3, for example, is 2131558414.
	 */
	public static final int divider1=2131558410;
	public static final int menuItemUpgrade = 2131558409;
	public static final int menuItemRate = 2131558411;
	public static final int divider2=2131558412;
	public static final int menuItemLike = 2131558413;
	public static final int divider3=2131558414;
	public static final int menuItemContact = 2131558415;
	public static final int divider4=2131558416;
	public static final int menuItemOtherApps = 2131558417;
	public static final int divider5=2131558418;
	public static final int menuItemGarreTra = 2131558419;
	public static final int lineViewBottom = 2131558420;
	public static final int imageButtonToggleMenu = 2131558451;
	
	/**
	 * The action fields cover 2131558421 to 2131558432, from actionPauseButton up to
	 * actionShareButton, declared in an order unrelated to value; actionLockButton,
	 * actionHudButton, actionDesignButton and actionNightmode lie outside that run.
	 */
	public static final int actionMenuOverflow = 2131558428;
	public static final int actionAboutButton = 2131558431;
	public static final int actionShareButton = 2131558432;
	public static final int actionLockButton = 2131558598;
	public static final int actionSettingsButton = 2131558430;
	public static final int actionMeasureButton = 2131558427;
	public static final int actionNavigation = 2131558426;
	public static final int actionSaveLocation = 2131558425;
	public static final int actionDatabase = 2131558429;
	public static final int actionFileButton = 2131558424;
	public static final int actionRecordButton = 2131558422;
	public static final int actionStopButton = 2131558423;
	public static final int actionPauseButton = 2131558421;
	
	/**
	 * buttonUpgrade 2131558433 through lineViewTop 2131558439 form one run that also takes in
	 * topLayout, myTitleBar, listViewMenus, layoutAds and topButtons.
	 */
	public static final int lineViewTop = 2131558439;	
	public static final int layoutAds = 2131558437;
	public static final int myTitleBar = 2131558435;
	public static final int actionHudButton=2131558561;
	public static final int actionDesignButton=2131558562;
	public static final int topLayout = 2131558434;
	public static final int layoutButtons = 2131558452;
	
	public static final int actionNightmode = 2131558599;
	public static final int relativeLayoutEndColor = 2131558582;
	public static final int dotViewEndColor = 2131558584;
	/**
	 * layoutAd (2131558441) and layoutAds (2131558437) differ by one letter and hold different
	 * values, so the two names are not interchangeable.
	 */
	public static final int layoutAd = 2131558441;
	
	public static final int dotViewTextColor = 2131558571;
	public static final int imageButtonExportDB = 2131558448;
	public static final int imageButtonImportDB = 2131558449;
	
	public static final int dotViewStartColor = 2131558581;
	public static final int relativeLayoutStartColor = 2131558579;
	public static final int listViewMenus = 2131558436;

	public static final int topButtons = 2131558438;
	public static final int gotoEndButton = 2131558560;	
	
	public static final int buttonExport = 2131558537;
	public static final int buttonSummary = 2131558536;
	/**
	 * From textStartTime at 2131558526 each field up to buttonExport at 2131558537 is one above
	 * the one before, taking in textEndTime, declared earlier, and buttonSummary.
	 */
	public static final int textStartTime = 2131558526;
	public static final int textStopTime = 2131558528;
	public static final int textPauseTime = 2131558529;
	public static final int textMovingTime = 2131558530;
	public static final int textTotalTime = 2131558531;
	
	public static final int textTotalDistance = 2131558532;
	public static final int textMaxSpeed = 2131558533;
	public static final int textMovingAvgSpeed = 2131558534;
	public static final int textOverallAvgSpeed = 2131558535;
	public static final int linearLayoutSettings = 2131558568;	
	public static final int textViewText = 2131558577;
	public static final int relativeLayoutText = 2131558576;
	public static final int textDivider = 2131558575;	
	/**
	 * date_picker, time_picker, date_time_cancel and date_time_set hold 2131558604 to 2131558607;
	 * imageViewTitlebarIcon, declared among them, is lower at 2131558601.
	 */
	public static final int date_picker = 2131558604;
	public static final int time_picker = 2131558605;
	
	public static final int imageViewTitlebarIcon = 2131558601;
	public static final int date_time_cancel = 2131558606;
	
	public static final int date_time_set = 2131558607;
	public static final int radioGroup1 = 2131558608;
	public static final int color_picker_view = 2131558611;
	public static final int buttonCancel = 2131558498;
	
	public static final int radioButtonDeleteTrackData = 2131558609;
	public static final int radioButtonDeleteBothData = 2131558610;
	public static final int checkBoxDoNotShowAgain = 2131558625;
	public static final int radioRingtone1 = 2131558614;

	public static final int radioRingtone2 = 2131558615;
	public static final int radioRingtone3 = 2131558616;
	public static final int radioRingtone4 = 2131558617;
	public static final int radioRingtone5 = 2131558618;
	public static final int radioRingtone6 = 2131558619;
	public static final int radioRingtone7 = 2131558620;
	/**
	 * A radioRingtone suffix is not an offset: radioRingtone1 to radioRingtone7 are 2131558613 +
	 * n, from 2131558614 to 2131558620, but radioRingtone100 is 2131558621 and radioRingtone1000
	 * is 2131558622.
	 */
	public static final int radioRingtone100 = 2131558621;
	public static final int radioRingtone1000 = 2131558622;
	public static final int buttonOK = 2131558623;
	public static final int radioKML = 2131558626;
	public static final int radioGPX = 2131558627;
	
	/**
	 * These four run 2131558666 to 2131558669 in declaration order; imageViewCheck, declared after
	 * them, is lower at 2131558664.
	 */
	public static final int buttonYes = 2131558666;
	public static final int buttonNo= 2131558667;
	public static final int buttonLater= 2131558668;
	public static final int buttonContinueRunning = 2131558669;
	public static final int imageViewCheck = 2131558664;
	
	public static final int imageButtonCross = 2131558454; 
	public static final int imageButtonAddFile = 2131558462; 
	public static final int imageButtonDeleteFile = 2131558463; 
	public static final int imageButtonHelp = 2131558464; 
	public static final int imageButtonPrevYear = 2131558518; 
	public static final int linearLayoutFont = 2131558573;
	
	/**
	 * From here to the end the fields are listed in name order, capital letters first, so their
	 * values jump about; hybrid, none, normal, satellite and terrain hold the five lowest values,
	 * 2131558400 to 2131558404.
	 */
	public static final int PhoneImageGrid = 2131558470;
	public static final int buttonEmail = 2131558475;
	/**
	 * buttonSaveLocation, buttonNavigation and buttonFindLocation hold 2131558505, 2131558506 and
	 * 2131558507, the reverse of their listed order, right after linearLayout1 at 2131558504.
	 */
	public static final int buttonFindLocation = 2131558507;
	public static final int buttonNavigation = 2131558506;
	public static final int buttonSaveLocation = 2131558505;
	public static final int buttonStart = 2131558499;
	public static final int buttonUpgrade = 2131558433;
	public static final int buttonViewTrack = 2131558502;
	public static final int checkBoxAutoStart = 2131558645;
	public static final int checkBoxDontShowInstructionMsg = 2131558648;
	public static final int componentView = 2131558624;
	public static final int dotViewGraphColor = 2131558588;
	public static final int editTextDescription = 2131558525;
	public static final int hybrid = 2131558400;
	public static final int imageButtonNextMonth = 2131558523;
	public static final int imageButtonNextYear = 2131558520;
	public static final int imageButtonOpenFile = 2131558461;
	public static final int imageButtonPrevMonth = 2131558521;
	public static final int imageButtonSettings = 2131558456;
	public static final int imageView = 2131558554;
	public static final int imageView1 = 2131558632;
	public static final int lblCrashed = 2131558589;
	public static final int linearLayout1 = 2131558504;
	public static final int none = 2131558401;
	public static final int normal = 2131558402;
	public static final int progressBarWait = 2131558477;
	public static final int relativeLayoutBackgroundColor = 2131558659;
	public static final int relativeLayoutGraphColor = 2131558586;
	public static final int satellite = 2131558403;
	public static final int terrain = 2131558404;
	public static final int textView1 = 2131558447;
	public static final int textView2 = 2131558485;
	public static final int textView4 = 2131558570;
	public static final int textView5 = 2131558580;
	public static final int textView6 = 2131558583;
	public static final int textView7 = 2131558587;
	public static final int textViewInstruction = 2131558503;
	public static final int textViewProgress = 2131558638;
	public static final int textViewType = 2131558655;
	/**
	 * versionName, at 2131558408, lies between imageButtonNext and menuItemUpgrade, closing the
	 * low block that hybrid starts.
	 */
	public static final int versionName = 2131558408;
	
}
