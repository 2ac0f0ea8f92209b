/*
 * Robolectric tests, with native graphics, of the speedometer designer: adding components from a
 * list dialog, selecting, dragging and resizing them on a grid, styling them through dialogs with
 * a colour picker, and saving, opening, creating and deleting design files. The field a holds the
 * activity from the latest open(), and every helper acts on it or on the newest dialog; the
 * helpers find picker and input controls by walking the dialog's view tree, not by id. The static
 * SpeedometerSettings.enableSpeedometer flag picks the ad edition when true; each test starts with
 * it false and gets its old value back afterwards.
 */
package com.garretra.youspeedometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.garretra.aaspeedometer.ViewIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.ui.CompactGaugeView;
import com.garretra.aaspeedometer.ui.ComponentData;
import com.garretra.aaspeedometer.ui.ComponentView;
import com.garretra.aaspeedometer.ui.CrosshairLabelView;
import com.garretra.aaspeedometer.ui.GaugeView;
import com.garretra.aaspeedometer.ui.GraphView2;
import com.garretra.aaspeedometer.ui.SpeedometerLayout;
import com.garretra.aaspeedometer.ui.SpeedometerView2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The speedometer designer, started directly as the You Speedometer screen would start it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignerTest {
	/**
	 * Border colour of a selected component or background; the tests expect white when unselected.
	 */
	private static final int SELECTED = 0xFFDD4E42;
	/**
	 * The edition flag is static and lasts beyond one test, so its value is kept here and put back
	 * in restoreEdition.
	 */
	private boolean edition;
	private DesignActivity a;

	@Before
	public void fullEdition() {
		edition = SpeedometerSettings.enableSpeedometer;
		SpeedometerSettings.enableSpeedometer = false;
		// Reset before each test, since tests that reopen a saved design set this to a file name.
		SpeedometerSettings.setSelectedViewFile("");
	}

	@After
	public void restoreEdition() {
		SpeedometerSettings.enableSpeedometer = edition;
	}

	/**
	 * Builds the activity through create, start, resume and visible and stores it in a; a later
	 * call replaces a, and the helpers then act on the new screen.
	 */
	private DesignActivity open() {
		return a = Robolectric.buildActivity(DesignActivity.class).setup().get();
	}

	/**
	 * Runs the main looper after the click so dialogs, toasts and posted work are in place before
	 * the test reads them.
	 */
	private void click(int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void press(int button) {
		((AlertDialog) dialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Adds the entry at this position of the add list and returns the last component. */
	private ComponentData add(int position) {
		click(ViewIds.imageButtonAdd);
		ListView list = (ListView) dialog().findViewById(ViewIds.listViewComponents);
		list.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
		// Returns the last component, which is the new one only when the add is accepted; after a
		// refused add it is whatever was last before.
		return component(a.speedometer.getComponents().size() - 1);
	}

	private ComponentData component(int i) {
		return (ComponentData) a.speedometer.getComponents().get(i);
	}

	private static void touch(View v, int action, float x, float y) {
		// Down and event times of 0 are enough here; recycle hands the event back to the pool once
		// it has been dispatched.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Down, one move, then up at the end point; with zero offsets this is a tap.
	 */
	private static void drag(View v, float x, float y, float dx, float dy) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private static void tap(ComponentData c) {
		// Touches at (10, 10), inside the view and away from the resize handle in the lower right
		// corner.
		drag(c.getView(), 10, 10, 0, 0);
	}

	private static int border(ComponentData c) {
		return c.getView().getBorderColor();
	}

	private static void collect(View v, Class<?> type, List<View> out) {
		// Walks the tree depth first, parents before children, so the found views come back in
		// layout order; the picker helpers rely on this for the slider order.
		if (type.isInstance(v)) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
	}

	/** The colour the open picker shows, from its alpha, red, green and blue sliders. */
	private static int pickerColor() {
		List<View> s = new ArrayList<View>();
		collect(dialog().getWindow().getDecorView(), SeekBar.class, s);
		int[] v = new int[4];
		// The first four sliders found are taken as alpha, red, green and blue, in that order.
		for (int i = 0; i < 4; i++) v[i] = ((SeekBar) s.get(i)).getProgress();
		return Color.argb(v[0], v[1], v[2], v[3]);
	}

	/** Sets the open picker to this colour and presses its OK button. */
	private static void pick(int color) {
		Dialog picker = dialog();
		List<View> s = new ArrayList<View>();
		collect(picker.getWindow().getDecorView(), SeekBar.class, s);
		int[] v = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < 4; i++) ((SeekBar) s.get(i)).setProgress(v[i]);
		List<View> b = new ArrayList<View>();
		collect(picker.getWindow().getDecorView(), Button.class, b);
		// The first button in the picker's tree is taken as OK; the assertion below checks that it
		// closed the picker.
		b.get(0).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(picker.isShowing());
	}

	/** Types text into the open input dialog and presses OK. */
	private static void enter(String text) {
		List<View> e = new ArrayList<View>();
		// Types into the first EditText found in the latest dialog, then presses its positive
		// button.
		collect(dialog().getWindow().getDecorView(), EditText.class, e);
		((EditText) e.get(0)).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	private static boolean shown(Dialog d, int id) {
		return d.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Renames the design in the speedometer settings (background selected). */
	private void rename(String name) {
		// Tapping the grid lines deselects every component and selects the background, so the
		// settings button opens the speedometer settings and not a component's style.
		click(ViewIds.gridLinesView);
		click(ViewIds.imageButtonSettings);
		Dialog settings = dialog();
		settings.findViewById(ViewIds.relativeLayoutSpeedometerName).performClick();
		enter(name);
		// The settings dialog stays open after the name is entered, so it is closed here.
		settings.dismiss();
	}

	private static File[] designs() {
		return DesignActivity.getDesignDirectory().listFiles();
	}

	@Test
	public void addsEachComponentTypeWithOneMapOnly() {
		open();
		click(ViewIds.imageButtonAdd);
		ListView list = (ListView) dialog().findViewById(ViewIds.listViewComponents);
		// Eighteen entries; position 14 is the map, marked as Pro in the ad edition's wording.
		assertEquals(18, list.getAdapter().getCount());
		assertEquals("Speed", ((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.textViewType)).getText());
		assertEquals("Map (Pro only)", ((TextView) list.getAdapter().getView(14, null, list).findViewById(ViewIds.textViewType)).getText());
		dialog().dismiss();
		// types[p] is the component type expected from list position p; each new component also
		// gets index p, sits in the designer layout and is drawn selected.
		int[] types = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 13, 15, 10, 12, 11, 14, 16, 17 };
		for (int p = 0; p < 18; p++) {
			ComponentData c = add(p);
			assertEquals(types[p], c.getComponentType());
			assertEquals(p, c.getView().getIndex());
			assertSame(a.layout, c.getView().getParent());
			assertEquals(SELECTED, border(c));
		}
		assertEquals("00:00:00", component(3).getView().getText());
		// Component 15 is the SpeedometerView2 added from position 15; it must preview a speed of
		// 140.
		assertEquals(140f, ((SpeedometerView2) component(15).getView()).getSpeed().getValue(), 0f);
		assertNotNull(a.mapView.getParent());
		assertTrue(a.modified);

		// A second map is refused: the count stays 18 and a toast explains why.
		add(14);
		assertEquals(18, a.speedometer.getComponents().size());
		assertEquals("Only one map per speedometer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adEditionOffersTheUpgradeForProTypesAndNewDesigns() {
		// True selects the ad edition: the open-file button hides and Pro types and new designs
		// lead to the upgrade prompt.
		SpeedometerSettings.enableSpeedometer = true;
		open();
		assertEquals(View.GONE, a.findViewById(ViewIds.imageButtonOpenFile).getVisibility());
		add(0);
		// Position 12 gives type 10, a Pro type, so only the speed component from position 0 is
		// added.
		add(12);
		assertEquals(1, a.speedometer.getComponents().size());
		assertEquals("This is a feature of the full version.", shadowOf((AlertDialog) dialog()).getMessage());
		// The prompt's positive button opens the store page for this app's own package.
		press(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
		click(ViewIds.imageButtonAddFile);
		assertEquals("This is a feature of the full version.", shadowOf((AlertDialog) dialog()).getMessage());
		assertEquals(1, a.speedometer.getComponents().size());
	}

	@Test
	public void selectsMultiSelectsMovesAndResizesInGridSteps() {
		open();
		ComponentData speed = add(0);
		ComponentData map = add(14);
		// Selects the background, which deselects the components.
		click(ViewIds.gridLinesView);
		assertEquals(Color.WHITE, border(speed));
		assertEquals(SELECTED, a.gridLines.getBorderColor());

		tap(speed);
		tap(map);
		assertEquals(SELECTED, border(speed));
		assertEquals(SELECTED, border(map));
		assertEquals(Color.WHITE, a.gridLines.getBorderColor());
		// A second tap on a selected component deselects it; the tap after it selects it again, so
		// both are moved together.
		tap(map);
		assertEquals(Color.WHITE, border(map));
		tap(map);

		// A drag moves every selected component by whole grid steps (5 px): 27 becomes 25.
		int x = speed.getX(), y = speed.getY();
		// Offsets are cut toward zero to 5 px steps: 27 / 5 = 5.4 gives 25, and -12 / 5 = -2.4
		// gives -10. The map moves too, and so does its container's AbsoluteLayout position.
		drag(speed.getView(), 10, 10, 27, -12);
		assertEquals(x + 25, speed.getX());
		assertEquals(y - 10, speed.getY());
		assertEquals(x + 25, map.getX());
		assertEquals(x + 25, ((android.widget.AbsoluteLayout.LayoutParams) a.mapContainer.getLayoutParams()).x);

		// The handle in the lower right corner resizes, also in grid steps.
		int w = speed.getWidth(), h = speed.getHeight();
		speed.getView().draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
		// Starts 3 px inside the lower right corner; 13 px becomes 10 and 8 px becomes 5, and the
		// position does not change.
		drag(speed.getView(), w - 3, h - 3, 13, 8);
		assertEquals(w + 10, speed.getWidth());
		assertEquals(h + 5, speed.getHeight());
		assertEquals(w + 10, speed.getView().getParams().width);
		assertEquals(x + 25, speed.getX());

		// Dragged back past its own corner, it keeps its least size.
		drag(speed.getView(), w - 3, h - 3, -3 * w, -3 * h);
		// The size is held at 20 by 20 px however far back the handle is dragged.
		assertEquals(20, speed.getWidth());
		assertEquals(20, speed.getHeight());
	}

	@Test
	public void stylesTextColourFontAndText() {
		open();
		// Position 10 gives type 13; its style dialog has the Text title, text and font rows, and
		// no gauge or graph colour rows.
		ComponentData text = add(10);
		click(ViewIds.imageButtonSettings);
		Dialog style = dialog();
		assertEquals("Text", shadowOf(style).getTitle());
		assertTrue(shown(style, ViewIds.relativeLayoutText) && shown(style, ViewIds.linearLayoutFont));
		assertFalse(shown(style, ViewIds.linearLayoutStartColor) || shown(style, ViewIds.linearLayoutGraphColor));

		style.findViewById(ViewIds.relativeLayoutTextColor).performClick();
		// The picker opens at the component's current text colour, white.
		assertEquals(Color.WHITE, pickerColor());
		pick(0xFF00FF00);
		assertEquals(0xFF00FF00, text.getTextColor());
		assertEquals(0xFF00FF00, text.getView().getTextColor());

		Spinner fonts = (Spinner) style.findViewById(ViewIds.spinnerFont);
		// Three fonts; index 2 stores "akashi.ttf" in the component's data, and its view switches
		// away from the default typeface.
		assertEquals(3, fonts.getCount());
		fonts.setSelection(2);
		ShadowLooper.idleMainLooper();
		assertEquals("akashi.ttf", text.getFontFile());
		assertNotSame(android.graphics.Typeface.DEFAULT, text.getView().getTypeFace());

		style.findViewById(ViewIds.relativeLayoutText).performClick();
		enter("Hello");
		assertEquals("Hello", text.getText());
		assertEquals("Hello", text.getView().getText());
		// The new text appears in the data, in the view and in the dialog's own summary row.
		assertEquals("Hello", ((TextView) style.findViewById(ViewIds.textViewText)).getText().toString());
	}

	@Test
	public void gaugeAndGraphColoursOpenAtTheirOwnColour() {
		open();
		// Position 15 adds a SpeedometerView2; its dialog shows the start and end colour rows
		// only.
		ComponentData flash = add(15);
		click(ViewIds.imageButtonSettings);
		Dialog style = dialog();
		assertTrue(shown(style, ViewIds.linearLayoutStartColor));
		assertFalse(shown(style, ViewIds.relativeLayoutText) || shown(style, ViewIds.linearLayoutGraphColor));
		style.findViewById(ViewIds.relativeLayoutStartColor).performClick();
		// Each picker opens at that colour's current value: 0xFF72D665 for the start colour and
		// 0xFFCD0A0A for the end colour.
		assertEquals(0xFF72D665, pickerColor());
		pick(Color.RED);
		assertEquals(Color.RED, flash.getStartColor());
		assertEquals(Color.RED, ((SpeedometerView2) flash.getView()).getStartColor());
		style.findViewById(ViewIds.relativeLayoutEndColor).performClick();
		assertEquals(0xFFCD0A0A, pickerColor());
		pick(Color.BLUE);
		assertEquals(Color.BLUE, ((SpeedometerView2) flash.getView()).getEndColor());
		style.dismiss();

		// Deselects the gauge first, so the next settings click covers the graph alone.
		click(ViewIds.gridLinesView);
		ComponentData graph = add(16);
		click(ViewIds.imageButtonSettings);
		style = dialog();
		assertTrue(shown(style, ViewIds.linearLayoutGraphColor));
		assertFalse(shown(style, ViewIds.linearLayoutStartColor));
		style.findViewById(ViewIds.relativeLayoutGraphColor).performClick();
		// The graph colour picker opens at 0xFF4FB8FF.
		assertEquals(0xFF4FB8FF, pickerColor());
		pick(Color.YELLOW);
		assertEquals(Color.YELLOW, graph.getGraphColor());
		assertEquals(Color.YELLOW, ((GraphView2) graph.getView()).getGraphColor());
	}

	@Test
	public void multiSelectionStylesAllWithoutTouchingTheirFonts() {
		open();
		ComponentData speed = add(0);
		// Gives the first component font index 2 while it is the only one selected.
		click(ViewIds.imageButtonSettings);
		((Spinner) dialog().findViewById(ViewIds.spinnerFont)).setSelection(2);
		ShadowLooper.idleMainLooper();
		dialog().dismiss();
		// The speed component stays selected, so the next dialog covers both; its empty title
		// marks a multiple selection.
		ComponentData distance = add(1);

		// Opening the dialog for two components must not give the second the first one's font.
		click(ViewIds.imageButtonSettings);
		Dialog style = dialog();
		assertTrue(android.text.TextUtils.isEmpty(shadowOf(style).getTitle()));
		assertEquals("akashi.ttf", speed.getFontFile());
		assertEquals("", distance.getFontFile());
		assertFalse(shown(style, ViewIds.relativeLayoutText) || shown(style, ViewIds.linearLayoutStartColor));
		style.findViewById(ViewIds.relativeLayoutTextColor).performClick();
		// One picked colour is applied to every selected component.
		pick(Color.CYAN);
		assertEquals(Color.CYAN, speed.getTextColor());
		assertEquals(Color.CYAN, distance.getView().getTextColor());
		style.dismiss();

		// Position 11 gives type 15; with it in the selection the font row hides.
		add(11);
		click(ViewIds.imageButtonSettings);
		assertFalse(shown(dialog(), ViewIds.linearLayoutFont));
	}

	@Test
	public void deletesAndSendsToBack() {
		open();
		// With nothing selected, the cross shows a toast and deletes nothing.
		click(ViewIds.imageButtonCross);
		assertEquals("No component selected", ShadowToast.getTextOfLatestToast());
		ComponentData c0 = add(0), c1 = add(1), c2 = add(2);
		click(ViewIds.gridLinesView);
		tap(c2);
		// Sends the selected c2 to the front of the list, to view index 0, and just below c0 in
		// the layout.
		click(ViewIds.imageButtonSendToBack);
		assertSame(c2, component(0));
		assertSame(c0, component(1));
		assertEquals(0, c2.getView().getIndex());
		assertEquals(a.layout.indexOfChild(c0.getView()) - 1, a.layout.indexOfChild(c2.getView()));

		tap(c0);
		// c2 is still selected, so the cross deletes both c2 and c0; c1 is left alone, renumbered
		// to index 0, and c0's view leaves the layout.
		click(ViewIds.imageButtonCross);
		assertEquals(1, a.speedometer.getComponents().size());
		assertSame(c1, component(0));
		assertEquals(0, c1.getView().getIndex());
		assertNull(c0.getView().getParent());
	}

	@Test
	public void deletedMapLetsANewMapBeAdded() {
		open();
		add(14);
		// The new map is still selected, so the cross removes it, drops its container and detaches
		// the map view.
		click(ViewIds.imageButtonCross);
		assertNull(a.mapContainer);
		assertNull(a.mapView.getParent());
		// Once the first map is gone, position 14 is accepted again as type 11 and the map view is
		// attached to the new container.
		ComponentData map = add(14);
		assertEquals(11, map.getComponentType());
		assertSame(a.mapContainer, a.mapView.getParent());
	}

	@Test
	public void rotatesPreviewsAndTogglesTheMenu() {
		open();
		ComponentData speed = add(0);
		// The overflow button is hidden at first, while the rotation button is shown.
		assertEquals(View.GONE, a.findViewById(ViewIds.imageButtonOverflow).getVisibility());
		// Rotation sets both the design's orientation and the activity's requested orientation;
		// the rotation button then hides and the overflow menu offers it instead.
		click(ViewIds.imageButtonRotation);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.speedometer.getOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(View.GONE, a.findViewById(ViewIds.imageButtonRotation).getVisibility());
		click(ViewIds.imageButtonOverflow);
		Dialog overflow = dialog();
		// Rotating from the overflow menu closes the menu and goes back to landscape.
		overflow.findViewById(ViewIds.imageButtonRotation).performClick();
		assertFalse(overflow.isShowing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.speedometer.getOrientation());

		// Preview hides the add button, and taps do not select; after preview, a tap selects
		// again.
		click(ViewIds.imageButtonPreview);
		assertEquals(View.GONE, a.findViewById(ViewIds.imageButtonAdd).getVisibility());
		click(ViewIds.gridLinesView);
		tap(speed);
		assertEquals(Color.WHITE, border(speed));
		click(ViewIds.imageButtonPreview);
		assertEquals(View.VISIBLE, a.findViewById(ViewIds.imageButtonAdd).getVisibility());
		tap(speed);
		assertEquals(SELECTED, border(speed));

		click(ViewIds.imageButtonToggleMenu);
		// Idles two seconds so the menu's show and hide finish before visibility is read.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(View.GONE, a.findViewById(ViewIds.layoutButtons).getVisibility());
		click(ViewIds.imageButtonToggleMenu);
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, a.findViewById(ViewIds.layoutButtons).getVisibility());
	}

	@Test
	public void speedometerSettingsSetBackgroundColourAndName() {
		open();
		ComponentData flash = add(15);
		click(ViewIds.gridLinesView);
		click(ViewIds.imageButtonSettings);
		Dialog settings = dialog();
		assertEquals("Speedometer", shadowOf(settings).getTitle());
		// The background picker opens at black. Blue goes to the design, the grid's background and
		// the SpeedometerView2's own background colour, while the component view's background
		// stays transparent.
		settings.findViewById(ViewIds.relativeLayoutBackgroundColor).performClick();
		assertEquals(Color.BLACK, pickerColor());
		pick(Color.BLUE);
		assertEquals(Color.BLUE, a.speedometer.getBackgroundColor());
		assertEquals(Color.BLUE, ((ColorDrawable) a.gridLines.getBackground()).getColor());
		assertEquals(Color.BLUE, ((SpeedometerView2) flash.getView()).getBackGroundColor());
		assertEquals(Color.TRANSPARENT, flash.getView().getBackgroundColor());

		settings.findViewById(ViewIds.relativeLayoutSpeedometerName).performClick();
		// A new name shows in the design, in the title view and in the dialog's name row.
		enter("My dash");
		assertEquals("My dash", a.speedometer.getName());
		assertEquals("My dash", a.nameView.getText().toString());
		assertEquals("My dash", ((TextView) settings.findViewById(ViewIds.textViewSpeedometerName2)).getText().toString());
	}

	@Test
	public void savesReadsTheFileBackAndLoadsItAgain() throws Exception {
		open();
		ComponentData speed = add(0);
		// Position 13 gives type 12, read back below from the saved file.
		add(13);
		rename("Dash");
		// Saving clears the modified flag and writes the file into the design directory.
		click(ViewIds.imageButtonSave);
		assertEquals("Speedometer saved", ShadowToast.getTextOfLatestToast());
		assertFalse(a.modified);
		File file = a.speedometer.getFile();
		assertEquals(DesignActivity.getDesignDirectory(), file.getParentFile());

		// A fresh SpeedometerLayout reads the file from disk, so the name, component count,
		// position and type come from what was written.
		SpeedometerLayout read = new SpeedometerLayout();
		read.load(file.getAbsolutePath());
		assertEquals("Dash", read.getName());
		assertEquals(2, read.getComponents().size());
		ComponentData first = (ComponentData) read.getComponents().get(0);
		assertEquals(speed.getX(), first.getX());
		assertEquals(12, ((ComponentData) read.getComponents().get(1)).getComponentType());

		// Reopening with this file selected loads it into the designer: same name, components back
		// in the layout, nothing modified.
		SpeedometerSettings.setSelectedViewFile(file.getName());
		open();
		assertEquals("Dash", a.nameView.getText().toString());
		assertEquals(2, a.speedometer.getComponents().size());
		assertEquals(speed.getY(), component(0).getY());
		assertSame(a.layout, component(1).getView().getParent());
		assertFalse(a.modified);
	}

	@Test
	public void opensAnotherDesignAfterTheSavePrompt() {
		open();
		rename("First");
		click(ViewIds.imageButtonSave);
		// Starts a new design after saving First.
		click(ViewIds.imageButtonAddFile);
		add(0);
		rename("Second");
		click(ViewIds.imageButtonOpenFile);
		assertEquals("Save changes?", shadowOf((AlertDialog) dialog()).getMessage());
		// Yes saves Second before the file list opens, so both designs are on disk.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, designs().length);

		ListView files = (ListView) dialog().findViewById(ViewIds.listViewFiles);
		// The list order is not fixed by the test, so it finds First's position and checks that
		// Second holds the other.
		int first = "First".equals(files.getAdapter().getItem(0)) ? 0 : 1;
		assertEquals("Second", files.getAdapter().getItem(1 - first));
		// Loading First brings back its name and its lack of components, unmodified.
		files.performItemClick(null, first, first);
		assertEquals("First", a.nameView.getText().toString());
		assertEquals(0, a.speedometer.getComponents().size());
		assertFalse(a.modified);
	}

	@Test
	public void newDesignAsksToSaveChangesFirst() {
		open();
		add(0);
		click(ViewIds.imageButtonRotation);
		// Once rotated, the new-design button is reached through the overflow menu.
		click(ViewIds.imageButtonOverflow);
		dialog().findViewById(ViewIds.imageButtonAddFile).performClick();
		assertEquals("Save changes?", shadowOf((AlertDialog) dialog()).getMessage());
		// Yes saves the changes, then starts an untitled, empty, unmodified design with the
		// rotation button shown again.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, designs().length);
		assertEquals(0, a.speedometer.getComponents().size());
		assertEquals("Untitled", a.nameView.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(ViewIds.imageButtonRotation).getVisibility());
		assertFalse(a.modified);

		add(1);
		click(ViewIds.imageButtonAddFile);
		// No drops the changes: no new file, and the new design is empty.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, designs().length);
		assertEquals(0, a.speedometer.getComponents().size());
	}

	@Test
	public void deletesTheDesignShownThenLoadsTheFirstLeftOrANewOne() {
		open();
		rename("Kept");
		click(ViewIds.imageButtonSave);
		File kept = a.speedometer.getFile();
		// Reopening with Kept selected gives a designer whose file list holds Kept before Gone is
		// made.
		SpeedometerSettings.setSelectedViewFile(kept.getName());
		open();
		click(ViewIds.imageButtonAddFile);
		add(0);
		rename("Gone");
		click(ViewIds.imageButtonSave);
		File gone = a.speedometer.getFile();

		click(ViewIds.imageButtonDeleteFile);
		assertEquals("Delete this speedometer?", shadowOf((AlertDialog) dialog()).getMessage());
		// No keeps the file.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(gone.exists());
		click(ViewIds.imageButtonDeleteFile);
		// Deleting the design shown loads the first one left, Kept.
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(gone.exists());
		assertTrue(kept.exists());
		assertEquals("Kept", a.nameView.getText().toString());

		click(ViewIds.imageButtonDeleteFile);
		// With the last design deleted, the designer holds a new untitled design with no file.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, designs().length);
		assertEquals("Untitled", a.nameView.getText().toString());
		assertNull(a.speedometer.getFile());
	}

	@Test
	public void leavingWithChangesAsksToSave() {
		open();
		add(0);
		// Back with unsaved changes asks first; Yes saves, finishes the screen and returns
		// RESULT_OK.
		a.onBackPressed();
		assertEquals("Save changes?", shadowOf((AlertDialog) dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, designs().length);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void helpShowsTheLegendOfTheButtons() {
		open();
		click(ViewIds.imageButtonHelp);
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The help screen is built from the started intent; its list has 12 entries, and entry 2
		// is the add button.
		DesignHelpActivity help = Robolectric.buildActivity(DesignHelpActivity.class, intent).setup().get();
		ListView list = (ListView) help.findViewById(ViewIds.listViewHelp);
		assertEquals(12, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Add component", ((TextView) row.findViewById(ViewIds.textViewName)).getText());
	}

	@Test
	public void adEditionEditsASavedDesignAroundItsProComponents() {
		open();
		// Added in the full edition: a Pro type at position 12, a speed component, then the gauge
		// from position 15; all three are saved.
		add(12);
		add(0);
		add(15);
		click(ViewIds.imageButtonSave);
		SpeedometerSettings.setSelectedViewFile(a.speedometer.getFile().getName());
		SpeedometerSettings.enableSpeedometer = true;
		open();
		// In the ad edition the saved Pro component stays in the list but has no view.
		assertNull(component(0).getView());
		click(ViewIds.gridLinesView);
		assertEquals(SELECTED, a.gridLines.getBorderColor());
		ComponentData speed = component(1);
		tap(speed);
		// The speed component moves to list and view index 0 even with a viewless component ahead
		// of it.
		click(ViewIds.imageButtonSendToBack);
		assertSame(speed, component(0));
		assertEquals(0, speed.getView().getIndex());
		assertSame(a.layout, speed.getView().getParent());
		click(ViewIds.gridLinesView);
		click(ViewIds.imageButtonSettings);
		Dialog settings = dialog();
		settings.findViewById(ViewIds.relativeLayoutBackgroundColor).performClick();
		pick(Color.BLUE);
		assertEquals(Color.BLUE, a.speedometer.getBackgroundColor());
		settings.dismiss();
		click(ViewIds.imageButtonPreview);
		assertEquals(View.GONE, a.findViewById(ViewIds.imageButtonAdd).getVisibility());
		// Background colour and preview still work, and the Pro component is kept: three
		// components remain.
		assertEquals(3, a.speedometer.getComponents().size());
	}

	/** Lays the view out at this size, as the designer's layout would. */
	private static void lay(View v, int w, int h) {
		// Exact measure specs force this size; the layout places the view at the origin.
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	/** Pixels the view paints outside its own box, drawn on a canvas twice its size. */
	private static int outside(View v) {
		int w = v.getWidth(), h = v.getHeight(), n = 0;
		// A canvas twice the view's width and height, so paint past the right or bottom edge lands
		// in the bitmap and is counted; paint left of or above the origin falls outside it and is
		// not.
		Bitmap bm = Bitmap.createBitmap(2 * w, 2 * h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		for (int x = 0; x < 2 * w; x++)
			for (int y = 0; y < 2 * h; y++)
				if ((x >= w || y >= h) && Color.alpha(bm.getPixel(x, y)) != 0) n++;
		return n;
	}

	/** The texts the view draws, in order. */
	private static List<String> texts(View v) {
		final List<String> drawn = new ArrayList<String>();
		// The override records the text and does not call super, so nothing is painted; only this
		// drawText overload is recorded.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		return drawn;
	}

	@Test
	public void gaugesAndTheCrosshairLabelStayInsideAWideComponent() {
		open();
		ComponentView[] views = { new GaugeView(a, null, new ComponentData(), false),
				new CompactGaugeView(a, null, new ComponentData(), false),
				new SpeedometerView2(a, null, new ComponentData(), false) };
		for (ComponentView v : views) {
			// Each gauge is laid out wider than tall, at 400 by 300, and must paint nothing past
			// its box.
			lay(v, 400, 300);
			assertEquals(v.getClass().getSimpleName(), 0, outside(v));
		}
		// Drawn once small, then widened: the refit starts from the small text.
		CrosshairLabelView accuracy = new CrosshairLabelView(a, null, new ComponentData(), false);
		accuracy.setText("88ft");
		lay(accuracy, 40, 20);
		outside(accuracy);
		lay(accuracy, 100, 50);
		assertEquals(0, outside(accuracy));
	}

	@Test
	public void gaugeLabelsEndAtTheFullScaleOnceTheSpeedPassesIt() {
		open();
		GaugeView gauge = new GaugeView(a, null, new ComponentData(), false);
		CompactGaugeView compact = new CompactGaugeView(a, null, new ComponentData(), false);
		// The speed is set to 150 on both gauges before they are drawn.
		gauge.setSpeed(150, "km/h");
		compact.setSpeed(150, "km/h");
		for (ComponentView v : new ComponentView[] { gauge, compact }) {
			lay(v, 300, 300);
			List<String> t = texts(v);
			// The text before the last one drawn is expected to be the full scale label "280".
			assertEquals(v.getClass().getSimpleName(), "280", t.get(t.size() - 2));
		}
	}
}
