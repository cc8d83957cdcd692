/*
 * Robolectric tests for the note editor. Each one builds TextEditorActivity from an intent
 * carrying an "activity" mode and, for edits, the seven note extras. It then works the controls
 * and checks fields, toasts, the clipboard, dialogs and stored preferences. Read access to storage
 * is granted before each test, and one test denies it to check that setup waits for the permission
 * answer. The file-open test registers a small content provider, so a content: URI resolves
 * through its _data column.
 */
package com.AG.win;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.EditText;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextEditorActivityTest {
	
	private TextEditorActivity editor;
	
	@Before
	public void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
	}
	
	/** Opens the editor on a note as the viewer's edit control does. */
	private void editNote(String title) {
		// Matches the viewer's hand-off: "Edit" mode, id "1", the given title, text "milk" and
		// fixed stamps.
		Intent intent = new Intent().putExtra("activity", "Edit").putExtra("id", "1").putExtra("type", "text").putExtra("title", title).putExtra("text", "milk").putExtra("date", "created").putExtra("updatedDate", "updated").putExtra("link", "");
		editor = Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
	}
	
	private EditText field(int id) {
		return editor.findViewById(id);
	}
	
	private String clipboard() {
		// Reads the first clip item's text, so something must have been copied first.
		return editor.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
	}
	
	@Test
	public void deniedStorageAccessIsAskedForAndSetupWaitsForTheAnswer() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		editNote("Shopping");
		// 1000 is the editor's request code. The empty title shows that setup has not run yet.
		assertEquals(1000, shadowOf(editor).getLastRequestedPermission().requestCode);
		assertEquals("", field(R.id.title).getText().toString());
		// Even a denial lets setup go on and fill the title.
		editor.onRequestPermissionsResult(1000, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("Shopping", field(R.id.title).getText().toString());
	}
	
	@Test
	public void grantedStorageAccessSetsUpAtOnce() {
		editNote("Shopping");
		// Null means no permission was requested at all.
		assertNull(shadowOf(editor).getLastRequestedPermission());
		assertEquals("Shopping", field(R.id.title).getText().toString());
	}
	
	@Test
	public void blankTitleOrTextStoresNothing() {
		editor = Robolectric.buildActivity(TextEditorActivity.class, new Intent().putExtra("activity", "create")).setup().get();
		// Each pair has one part made only of whitespace, a space title or a space-and-newline
		// text. Both are refused with the same toast.
		for (String[] input : new String[][] {{" ", "milk"}, {"Shopping", " \n"}}) {
			field(R.id.title).setText(input[0]);
			field(R.id.text).setText(input[1]);
			editor.findViewById(R.id.done).performClick();
			assertEquals("there is a gap", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(editor.isFinishing());
		// Nothing was written under "list", so the "" default comes back.
		assertEquals("", Notes.data().getString("list", ""));
	}
	
	@Test
	public void editorFontIsSetAndCloseFinishes() {
		editNote("Shopping");
		// Both fields use the font loaded from assets. The error toast would mean that loading
		// failed.
		Typeface font = Typeface.createFromAsset(editor.getAssets(), "fonts/font.ttf");
		assertEquals(font, field(R.id.title).getTypeface());
		assertEquals(font, field(R.id.text).getTypeface());
		assertNotEquals("Error Loading Font", ShadowToast.getTextOfLatestToast());
		editor.findViewById(R.id.close).performClick();
		assertTrue(editor.isFinishing());
	}
	
	@Test
	public void colourControlOpensAVisibleSheet() {
		editNote("Shopping");
		editor.findViewById(R.id.imageview1).performClick();
		// The 300 ms idle lets the sheet lay out, so its bg view has a height.
		Notes.idle(300);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		assertTrue(sheet.findViewById(R.id.bg).getHeight() > 0);
	}
	
	@Test
	public void copyPutsTheTextOnTheClipboard() {
		editNote("Shopping");
		editor.findViewById(R.id.copy).performClick();
		assertEquals("milk", clipboard());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void cleanDialogCleansCopiesOrCancels() {
		editNote("Shopping");
		// Cancel, apply and neutral are each tried once, on fresh text from "milk 0" to "milk 2".
		int[] buttons = {R.id.cancel, R.id.apply, R.id.neutral};
		for (int i = 0; i < buttons.length; i++) {
			field(R.id.text).setText("milk " + i);
			editor.findViewById(R.id.cut).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.findViewById(buttons[i]).performClick();
			assertFalse(dialog.isShowing());
			// Only cancel keeps the text. Apply and neutral both empty it, and neutral copies
			// "milk 2" first, as the toast and clipboard show.
			assertEquals(i == 0 ? "milk 0" : "", field(R.id.text).getText().toString());
		}
		assertEquals("Copied and cleaned", ShadowToast.getTextOfLatestToast());
		assertEquals("milk 2", clipboard());
	}
	
	@Test
	public void openingATextFileFillsTitleAndText() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "notes");
		// Writes a two-line file at notes/a.txt under external storage.
		dir.mkdirs();
		try (FileWriter out = new FileWriter(new File(dir, "a.txt"))) {
			out.write("first\nsecond");
		}
		editNote("Shopping");
		editor.findViewById(R.id.folder).performClick();
		// The folder control asks for any text file through ACTION_GET_CONTENT.
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("text/*", pick.getType());
		// The "primary:notes/a.txt" id resolves to notes/a.txt under the external storage
		// directory.
		Uri document = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:notes/a.txt");
		Uri missing = Uri.fromFile(new File(dir, "gone.txt"));
		// For a result with two picked items, the first one, a.txt, is the one shown.
		ClipData two = ClipData.newRawUri("", document);
		two.addItem(new ClipData.Item(missing));
		// Serves the last result's content: URI under its own authority.
		Robolectric.setupContentProvider(DataColumnProvider.class, "com.AG.win.test.files");
		Intent both = new Intent();
		both.setClipData(two);
		Intent[] results = {new Intent().setData(Uri.fromFile(new File(dir, "a.txt"))), new Intent().setData(document), both, new Intent().setData(missing), new Intent().setData(Uri.parse("content://com.AG.win.test.files/a.txt"))};
		// The title shown is the file's name. A missing file still gives its name with empty text,
		// because reading it fails and yields "".
		String[][] shown = {{"a.txt", "first\nsecond"}, {"a.txt", "first\nsecond"}, {"a.txt", "first\nsecond"}, {"gone.txt", ""}, {"a.txt", "first\nsecond"}};
		for (int i = 0; i < results.length; i++) {
			// Clearing the title first keeps a leftover value from passing the check.
			field(R.id.title).setText("");
			shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, results[i]);
			assertEquals(shown[i][0], field(R.id.title).getText().toString());
			assertEquals(shown[i][1], field(R.id.text).getText().toString());
		}
		// No result, no data or a path that can't be found leaves the note as it is.
		for (Intent unresolved : new Intent[] {null, new Intent(), new Intent().setData(Uri.parse("content://com.AG.win.test.none/a.txt"))}) {
			// The none authority has no provider, so the query gives no cursor and the path comes
			// back as "".
			shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, unresolved);
			assertEquals("a.txt", field(R.id.title).getText().toString());
			assertEquals("first\nsecond", field(R.id.text).getText().toString());
		}
	}
	
	/** Reports files under notes/ by their _data column, as media providers do. */
	public static class DataColumnProvider extends ContentProvider {
		
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Columns are whatever was asked for, and only _data is asked for. Path "/a.txt"
			// becomes notes/a.txt under external storage.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {new File(Environment.getExternalStorageDirectory(), "notes" + uri.getPath()).getPath()});
			return cursor;
		}
		
		@Override
		public boolean onCreate() {
			// True reports that the provider loaded. The other operations return null or 0.
			return true;
		}
		
		@Override
		public String getType(Uri uri) {
			return null;
		}
		
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
		
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}
		
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
