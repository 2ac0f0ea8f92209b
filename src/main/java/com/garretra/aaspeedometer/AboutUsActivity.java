/*
 * Builds the about screen as a list of menu entries, each with an icon id, a label and its own
 * click listener, and shows the app title with the installed version name. onCreate adds the
 * entries to menuItems in the order they appear on screen. Which entries are added depends on the
 * speedometer settings flag, a stored rating preference and whether the running package name
 * contains this app's package. Once the list is filled, onCreate attaches an item click listener
 * and the adapter to the list view.
 */
package com.garretra.aaspeedometer;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.MenuItem;

import java.util.ArrayList;

public class AboutUsActivity extends BaseAdActivity {

	private TextView versionView;
	private ListView menuList;

	/**
	 * Raw list of MenuItem entries in display order; package-visible rather than private, so other
	 * classes in this package can read it.
	 */
	ArrayList menuItems;

	private void initMenuAdapter() {

		AboutMenuAdapter menuAdapter = new AboutMenuAdapter(this);
		menuList.setAdapter(menuAdapter);

	}

	/**
	 * Picks app_name when the package name contains this app's package and you_speedometer
	 * otherwise, so a build under another package id shows the generic title.
	 */
	private String getAppTitle() {
		String appTitle;

		if (getPackageName().contains("com.garretra.aaspeedometer")) {
			appTitle = AppStrings.getString(StringIds.app_name);
		} else {
			appTitle = AppStrings.getString(StringIds.you_speedometer);
		}
		return appTitle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_about);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		 menuList = (ListView) this.findViewById(ViewIds.listViewMenus);

		menuItems = new ArrayList(); //currently supported menuItems
		
		// With the speedometer enabled, the upgrade entry comes first and the rate entry, if
		// shown, second; otherwise the rate entry can be first.
		if (SpeedometerSettings.enableSpeedometer) {
			
			MenuItem item = new MenuItem();
			item.setItemId(DrawableResources.ic_upgrade);
			item.setLabel(AppStrings.getString(StringIds.upgrade));
			item.setClickListener(new UpgradeClickListener(this));
			menuItems.add(item);

			
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The rate entry is shown while "rating_key" is missing or false, because the default
			// passed here is false; once true is stored, the entry is no longer added.
			if (!prefs.getBoolean("rating_key", false)) { //rating
				item = new MenuItem();
				item.setItemId(DrawableResources.ic_star);
				item.setLabel(AppStrings.getString(StringIds.rate));
				item.setClickListener(new RateAppListener(this));
				menuItems.add(item);
				
			}
			
		} else {
			
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			if (!prefs.getBoolean("rating_key", false)) {
				MenuItem item = new MenuItem();
				item.setItemId(DrawableResources.ic_star);
				item.setLabel(AppStrings.getString(StringIds.rate));
				item.setClickListener(new RateAppListener(this));
				menuItems.add(item);
			}
			
		}

		
		//Like us
		MenuItem item = new MenuItem();
		item.setItemId(DrawableResources.ic_like);
		item.setLabel(AppStrings.getString(StringIds.like));
		item.setClickListener(new LikeAppListener(this));
		menuItems.add(item);
		
		
		//send Email...
		item = new MenuItem();
		item.setItemId(DrawableResources.ic_email);
		item.setLabel(AppStrings.getString(StringIds.contact));
		item.setClickListener(new ContactEmailListener(this));
		menuItems.add(item);
		
		
		///////other apps
		item = new MenuItem();
		item.setItemId(DrawableResources.ic_other_apps);
		item.setLabel(AppStrings.getString(StringIds.otherApps));
		item.setClickListener(new OtherAppsListener(this));
		menuItems.add(item);
		
		
		////ascend apps
		item = new MenuItem();
		item.setItemId(DrawableResources.ic_ascend_apps);
		item.setLabel("GarreTra.net");
		item.setClickListener(new GarreTraListener(this));
		menuItems.add(item);
		
		item = new MenuItem();
		item.setItemId(DrawableResources.ic_share);
		item.setLabel(AppStrings.getString(StringIds.share_app));
		item.setClickListener(new OpenMarketListener(this));
		menuItems.add(item);
		
		
		// The translation entry is added only for the package matched in getAppTitle, and it is
		// always last.
		if (this.getPackageName().contains("com.garretra.aaspeedometer")) {
			//help translate...
			item = new MenuItem();
			item.setItemId(DrawableResources.ic_translate);
			item.setLabel(AppStrings.getString(StringIds.help_translation));
			item.setClickListener(new TransCommuLaunchListener(this));
			menuItems.add(item);

		}
		
		menuList = (ListView) this.findViewById(ViewIds.listViewMenus);
		menuList.setOnItemClickListener(new AboutItemClickListener(this));

		// Runs after every entry has been added to menuItems.
		initMenuAdapter();

		versionView = (TextView) findViewById(ViewIds.versionName);
		// If the package lookup fails, only the stack trace is printed and the version view keeps
		// the text from the layout.
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_ACTIVITIES);
			versionView.setText(getAppTitle() + " " + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setContentView(int resource) {
		// Inflates the layout with a null parent before setting it, so the root view's layout
		// attributes have no parent to resolve against.
		super.setContentView(getLayoutInflater().inflate(resource, null));
	}

	
}
