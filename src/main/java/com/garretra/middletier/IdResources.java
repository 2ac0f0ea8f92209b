/*
 * Re-exports view ids from this package's generated R.id as named static ints for lookups such as
 * findViewById, the way RingtonePickerDialog.initView finds its buttons. An id names a view slot,
 * not a view: the same R.id value can appear in several layouts. findViewById searches only the
 * hierarchy it is called on and returns null when no match is there. The list is in ASCII order,
 * so ButtonsLayout and PhoneImageGrid, which start with capitals, come before every lower-case
 * name.
 */
package com.garretra.middletier;

public final class IdResources {
	public static final int ButtonsLayout = R.id.ButtonsLayout;
	public static final int PhoneImageGrid = R.id.PhoneImageGrid;
	public static final int btnExit = R.id.btnExit;
	public static final int btnSend = R.id.btnSend;
	public static final int buttonCancel = R.id.buttonCancel;
	public static final int buttonDelete = R.id.buttonDelete;
	public static final int buttonEmail = R.id.buttonEmail;
	public static final int buttonNo = R.id.buttonNo;
	public static final int buttonSelect = R.id.buttonSelect;
	public static final int buttonSelectAll = R.id.buttonSelectAll;
	public static final int buttonShare = R.id.buttonShare;
	public static final int buttonYes = R.id.buttonYes;
	public static final int cancelBtn = R.id.cancelBtn;
	public static final int checkBoxDoNotShowAgain = R.id.checkBoxDoNotShowAgain;
	public static final int date_picker = R.id.date_picker;
	public static final int date_time_cancel = R.id.date_time_cancel;
	public static final int date_time_set = R.id.date_time_set;
	public static final int directoryListView = R.id.directoryListView;
	public static final int divider1 = R.id.divider1;
	public static final int fileListView = R.id.fileListView;
	public static final int folderImage = R.id.folderImage;
	public static final int hybrid = R.id.hybrid;
	public static final int imageButton = R.id.imageButton;
	/**
	 * imageButton1Star to imageButton5Star sort before imageButtonAddDirectory because digits come
	 * before capital letters in ASCII.
	 */
	public static final int imageButton1Star = R.id.imageButton1Star;
	public static final int imageButton2Star = R.id.imageButton2Star;
	public static final int imageButton3Star = R.id.imageButton3Star;
	public static final int imageButton4Star = R.id.imageButton4Star;
	public static final int imageButton5Star = R.id.imageButton5Star;
	public static final int imageButtonAddDirectory = R.id.imageButtonAddDirectory;
	public static final int imageButtonBack = R.id.imageButtonBack;
	public static final int imageMenu = R.id.imageMenu;
	public static final int imageView1 = R.id.imageView1;
	public static final int imageViewIcon = R.id.imageViewIcon;
	public static final int itemCheckBox = R.id.itemCheckBox;
	public static final int layoutAds = R.id.layoutAds;
	public static final int layoutTaskBar = R.id.layoutTaskBar;
	public static final int lblCrashed = R.id.lblCrashed;
	public static final int linearLayoutTop = R.id.linearLayoutTop;
	public static final int listViewMenu = R.id.listViewMenu;
	public static final int menuButton = R.id.menuButton;
	/**
	 * This none is an R.id value and is unrelated to StringResources.none, an R.string id with the
	 * same name; the type bits in resource ids keep the two ints different.
	 */
	public static final int none = R.id.none;
	public static final int normal = R.id.normal;
	public static final int progressBar = R.id.progressBar;
	/**
	 * progressBar, progressBar1 and progressBarWait are three distinct ids, so a lookup with one
	 * will not find a view declared with another.
	 */
	public static final int progressBar1 = R.id.progressBar1;
	public static final int progressBarWait = R.id.progressBarWait;
	public static final int satellite = R.id.satellite;
	public static final int selectBtn = R.id.selectBtn;
	public static final int terrain = R.id.terrain;
	/**
	 * textView1 and textView2 precede textViewDescription because digits sort before capital
	 * letters.
	 */
	public static final int textView1 = R.id.textView1;
	public static final int textView2 = R.id.textView2;
	public static final int textViewDescription = R.id.textViewDescription;
	public static final int textViewFileName = R.id.textViewFileName;
	public static final int textViewFolderName = R.id.textViewFolderName;
	public static final int textViewName = R.id.textViewName;
	public static final int textViewProgress = R.id.textViewProgress;
	public static final int textViewSelect = R.id.textViewSelect;
	public static final int textViewStatus = R.id.textViewStatus;
	public static final int textViewTitle = R.id.textViewTitle;
	public static final int thumbImage2 = R.id.thumbImage2;
	public static final int time_picker = R.id.time_picker;
	public static final int txtCrash = R.id.txtCrash;
}
