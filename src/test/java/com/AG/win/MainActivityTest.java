/*
 * Robolectric tests that drive the notes list screen through its views. They check both what it
 * shows and what it writes to the "data" preferences. Tests that need notes seed storage with
 * store() before start(), so the first load already sees them. Screens the list opens are built
 * with next() from the intent the list recorded. leaveAndReturn() replays leaving the list and
 * coming back, and list checks made after another screen saved come after it.
 */
package com.AG.win;

import static com.AG.win.Notes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	private ActivityController<MainActivity> main;
	
	/**
	 * Each test begins with read access to external storage granted, so no screen waits on a
	 * permission answer.
	 */
	@Before
	public void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
	}
	
	private void start() {
		// setup() runs create, start, resume and makes the activity visible. idle(0) then runs
		// posted work that is already due, before any assertion.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		idle(0);
	}
	
	private <V extends View> V view(int id) {
		// The cast is unchecked, so the caller's type has to match the view that is found.
		return main.get().findViewById(id);
	}
	
	private ListView list() {
		return view(R.id.listview);
	}
	
	private View row(int position) {
		// The 100 ms idle lets the list lay out its rows. ListView children cover only the visible
		// rows, so with first visible 3, position 5 is child 2.
		idle(100);
		return list().getChildAt(position - list().getFirstVisiblePosition());
	}
	
	/** Where the side bar rests when closed: one screen width and 61 dp to the left. */
	private float barClosedAt() {
		// With widthPixels 720 and density 2.0 this gives -720 - 122 = -842.
		return -main.get().getResources().getDisplayMetrics().widthPixels - 61 * main.get().getResources().getDisplayMetrics().density;
	}
	
	private ArrayList<String> storedTitles() {
		// Reads titles in stored order straight from the "list" JSON, unlike titles(list()), which
		// reads what the list shows.
		ArrayList<String> titles = new ArrayList<>();
		for (HashMap<String, Object> note : stored()) {
			titles.add(note.get("title").toString());
		}
		return titles;
	}
	
	@Test
	public void freshStartShowsEmptyViewAndStoresDefaults() {
		// With nothing stored, startup shows the empty layout instead of the list and writes the
		// default accent and theme.
		start();
		assertEquals(View.VISIBLE, view(R.id.empty_layout).getVisibility());
		assertEquals(View.GONE, list().getVisibility());
		assertEquals("#008dcd", data().getString("accent", ""));
		assertEquals("white", data().getString("theme", ""));
	}
	
	@Test
	public void startListsStoredNotes() {
		store("Apple", "Banana");
		start();
		assertEquals(View.GONE, view(R.id.empty_layout).getVisibility());
		// Row 1 is the second stored note, because the list keeps the stored order.
		assertEquals("Banana", ((TextView) row(1).findViewById(R.id.textview1)).getText().toString());
	}
	
	@Test
	public void newNoteFromTheButtonIsStoredAndListed() {
		start();
		view(R.id._fab).performClick();
		// The button asks for the editor, and next() builds it from the intent the list recorded.
		TextEditorActivity editor = next(main.get(), TextEditorActivity.class).get();
		((EditText) editor.findViewById(R.id.title)).setText("Shopping");
		((EditText) editor.findViewById(R.id.text)).setText("milk");
		editor.findViewById(R.id.done).performClick();
		assertTrue(editor.isFinishing());
		HashMap<String, Object> note = stored().get(0);
		// A new note gets a nine-digit id with no leading zero, such as 123456789. Its creation
		// and update stamps are equal.
		assertTrue(note.get("id").toString().matches("[1-9][0-9]{8}"));
		assertEquals("text", note.get("type"));
		assertEquals(note.get("date"), note.get("updatedDate"));
		// The saved note is checked only after the list has been left and resumed.
		leaveAndReturn(main);
		assertEquals(Arrays.asList("Shopping"), titles(list()));
		assertEquals(View.VISIBLE, list().getVisibility());
	}
	
	@Test
	public void searchFiltersAllStoredNotesByTitle() {
		store("Apple", "Banana", "grape");
		start();
		EditText search = view(R.id.search);
		// The search icon swaps the title for the search field.
		view(R.id.search_icon).performClick();
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(View.GONE, view(R.id.title).getVisibility());
		// Matching ignores case and looks anywhere in the title. "AP" finds Apple and grape, "an"
		// finds only Banana, and the results keep the stored order.
		search.setText("AP");
		assertEquals(Arrays.asList("Apple", "grape"), titles(list()));
		search.setText("an");
		assertEquals(Arrays.asList("Banana"), titles(list()));
		// A second tap hides the field and brings back every stored note.
		view(R.id.search_icon).performClick();
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(Arrays.asList("Apple", "Banana", "grape"), titles(list()));
	}
	
	@Test
	public void rowClickOpensTheNote() {
		store("Apple", "Banana");
		start();
		row(1).performClick();
		TextViewActivity viewer = next(main.get(), TextViewActivity.class).get();
		assertEquals("Banana", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
		// The viewer gets the note's stored text, which store() makes as "<title> text".
		assertEquals("Banana text", ((TextView) viewer.findViewById(R.id.text)).getText().toString());
	}
	
	@Test
	public void editFromTheViewerReplacesTheNoteInPlace() {
		store("Apple", "Banana", "Cherry");
		start();
		row(1).performClick();
		TextViewActivity viewer = next(main.get(), TextViewActivity.class).get();
		// The viewer closes itself, and the editor is built from the viewer's recorded intent, not
		// the list's.
		viewer.findViewById(R.id.edit).performClick();
		assertTrue(viewer.isFinishing());
		TextEditorActivity editor = next(viewer, TextEditorActivity.class).get();
		EditText title = editor.findViewById(R.id.title);
		assertEquals("Banana", title.getText().toString());
		assertEquals("Banana text", ((EditText) editor.findViewById(R.id.text)).getText().toString());
		title.setText("Blueberry");
		editor.findViewById(R.id.done).performClick();
		assertTrue(editor.isFinishing());
		HashMap<String, Object> note = stored().get(1);
		// Editing keeps the note at index 1 with its id and its "created" stamp but replaces the
		// update stamp. Identity and order survive a title change.
		assertEquals("2", note.get("id"));
		assertEquals("created", note.get("date"));
		assertNotEquals("updated", note.get("updatedDate"));
		leaveAndReturn(main);
		assertEquals(Arrays.asList("Apple", "Blueberry", "Cherry"), titles(list()));
	}
	
	@Test
	public void longPressDestroyRemovesTheRightStoredNote() {
		store("Apple", "Banana", "Cherry", "grape");
		start();
		row(0).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel closes the dialog and leaves all four notes stored.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(4, stored().size());
		row(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.apply).performClick();
		assertEquals("Removed", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Banana", "Cherry", "grape"), storedTitles());
		// in a filtered list the row's position is not its stored position
		view(R.id.search_icon).performClick();
		((EditText) view(R.id.search)).setText("r");
		// With "r" the list shows Cherry and grape, since Banana has no r. Row 1 is grape, stored
		// at index 2, so removal has to follow the note and not the row number.
		row(1).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.apply).performClick();
		assertEquals(Arrays.asList("Banana", "Cherry"), storedTitles());
		assertEquals(Arrays.asList("Cherry"), titles(list()));
	}
	
	@Test
	@Config(qualifiers = "xhdpi")
	public void sideBarOpensAndClosesByCancelMaskAndMenu() throws InterruptedException {
		start();
		View bar = view(R.id.left_bar), mask = view(R.id.mask);
		float width = main.get().getResources().getDisplayMetrics().widthPixels;
		assertEquals(barClosedAt(), bar.getTranslationX(), 0.5);
		// Each round opens the bar from the menu and closes it with a different control.
		for (int closer : new int[] {R.id.cancel, R.id.mask, R.id.menu}) {
			view(R.id.menu).performClick();
			idle(300);
			// After 300 ms of looper time the open bar rests at minus one screen width, which is
			// 61 dp right of closed, over a mask at alpha 0.2.
			assertEquals(-width, bar.getTranslationX(), 0.5);
			assertEquals(View.VISIBLE, mask.getVisibility());
			assertEquals(0.2f, mask.getAlpha(), 0.01);
			view(closer).performClick();
			// Real time passes as well as looper time before the closed state is checked.
			Thread.sleep(300);
			idle(300);
			assertEquals(barClosedAt(), bar.getTranslationX(), 0.5);
			assertEquals(View.GONE, mask.getVisibility());
			// After closing, the search field has to be enabled again.
			assertTrue(view(R.id.search).isEnabled());
		}
	}
	
	@Test
	public void backClosesSideBarThenSearchThenFinishes() {
		store("Apple", "Banana");
		start();
		view(R.id.menu).performClick();
		idle(300);
		// Back first closes an open side bar and leaves the screen running.
		main.get().onBackPressed();
		idle(300);
		assertEquals(barClosedAt(), view(R.id.left_bar).getTranslationX(), 0.5);
		assertFalse(main.get().isFinishing());
		view(R.id.search_icon).performClick();
		((EditText) view(R.id.search)).setText("ban");
		// With search open and "ban" typed, back hides the field and shows every note instead of
		// leaving. Only the third back finishes.
		main.get().onBackPressed();
		assertEquals(View.GONE, view(R.id.search).getVisibility());
		assertEquals(Arrays.asList("Apple", "Banana"), titles(list()));
		assertFalse(main.get().isFinishing());
		main.get().onBackPressed();
		assertTrue(main.get().isFinishing());
	}
	
	@Test
	public void darkerTogglesTheStoredThemeAndLaterStartsUseIt() {
		start();
		ImageView darker = view(R.id.darker);
		darker.performClick();
		// The choice is stored as "dark", the status bar turns dark and the control's icon
		// switches to the light-mode drawable.
		assertEquals("dark", data().getString("theme", ""));
		assertEquals(Color.parseColor("#202125"), main.get().getWindow().getStatusBarColor());
		assertEquals(R.drawable.light_mode_white, shadowOf(darker.getDrawable()).getCreatedFromResId());
		// A second start() builds a fresh MainActivity that reads the stored theme. From here on,
		// view() looks in that new activity.
		start();
		assertEquals(Color.parseColor("#202125"), main.get().getWindow().getStatusBarColor());
		Intent create = new Intent().putExtra("activity", "create");
		// The editor, opened in "create" mode, reads the same stored theme.
		TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class, create).setup().get();
		assertEquals(Color.parseColor("#202125"), editor.getWindow().getStatusBarColor());
		view(R.id.darker).performClick();
		assertEquals("white", data().getString("theme", ""));
		assertEquals(Color.WHITE, main.get().getWindow().getStatusBarColor());
		assertEquals(R.drawable.dark_mode_black, shadowOf(((ImageView) view(R.id.darker)).getDrawable()).getCreatedFromResId());
	}
	
	@Test
	public void settingsSheetOpensLinksAndShowsMessages() {
		start();
		// The first two rows open an ACTION_VIEW link and the other three show the same toast. The
		// sheet is reopened each round because a row click closes it.
		int[] rows = {R.id.button1, R.id.b1, R.id.b2, R.id.b3, R.id.p1};
		String[] links = {"https://wa.me/+15550100000", "https://www.facebook.com/example.developer", null, null, null};
		for (int i = 0; i < rows.length; i++) {
			view(R.id.settings).performClick();
			Dialog sheet = ShadowDialog.getLatestDialog();
			assertTrue(sheet.isShowing());
			sheet.findViewById(rows[i]).performClick();
			assertFalse(sheet.isShowing());
			if (links[i] != null) {
				Intent link = shadowOf(main.get()).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, link.getAction());
				assertEquals(links[i], link.getDataString());
			}
			else {
				assertEquals("SAMPLE APPS \u2764\ufe0f\u2069.", ShadowToast.getTextOfLatestToast());
			}
		}
	}
	
	@Test
	public void scrollPositionIsRestoredOnReturn() {
		// Forty notes make the list taller than the screen, so it can scroll.
		String[] titles = new String[40];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = "Note " + i;
		}
		store(titles);
		start();
		list().setSelection(20);
		idle(100);
		int first = list().getFirstVisiblePosition();
		assertTrue(first > 0);
		leaveAndReturn(main);
		idle(100);
		// On leaving, the first visible position is stored as a string under "viewIndex". On
		// return the list is scrolled back to it.
		assertEquals(String.valueOf(first), data().getString("viewIndex", ""));
		assertEquals(first, list().getFirstVisiblePosition());
	}
}
