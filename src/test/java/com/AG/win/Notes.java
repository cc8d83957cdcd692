package com.AG.win;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers shared by the tests: the app's stored notes, the looper, and moving between screens. */
class Notes {
	
	static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Activity.MODE_PRIVATE);
	}
	
	/** Stores a note for each title, in the editor's form: ids "1".."n", text "<title> text". */
	static void store(String... titles) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < titles.length; i++) {
			HashMap<String, Object> note = new HashMap<>();
			note.put("id", String.valueOf(i + 1));
			note.put("type", "text");
			note.put("title", titles[i]);
			note.put("text", titles[i] + " text");
			note.put("date", "created");
			note.put("updatedDate", "updated");
			note.put("link", "");
			list.add(note);
		}
		data().edit().putString("list", new Gson().toJson(list)).commit();
	}
	
	static ArrayList<HashMap<String, Object>> stored() {
		return new Gson().fromJson(data().getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
	}
	
	static ArrayList<String> titles(ListView listview) {
		ArrayList<String> titles = new ArrayList<>();
		for (int i = 0; i < listview.getCount(); i++) {
			titles.add(((HashMap<?, ?>) listview.getItemAtPosition(i)).get("title").toString());
		}
		return titles;
	}
	
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	
	/** Starts, as Android would, the activity that from asked for last, checking its class. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}
	
	/** The list screen leaves for another one and comes back to the front. */
	static void leaveAndReturn(ActivityController<MainActivity> main) {
		main.pause().stop().restart().resume();
		idle(0);
	}
}
