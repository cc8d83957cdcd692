/*
 * Holds the main screen of a notes-style list app: rows are read from a JSON array kept in shared
 * preferences, shown in a ListView, filtered by a search box, and opened in or created by other
 * activities. A slide-in side panel with a dimming mask, a search mode that swaps the title for a
 * text field, and a light/dark theme each keep a boolean flag that all the click handlers and
 * onBackPressed read and flip. _UI paints the screen for the current theme, and _OpenCloseLeftBar
 * animates the panel, mask, floating button and system bar colours so they end on the same colours
 * _UI would set. The scroll position is written to preferences before every launch, delete or
 * pause, and _refresh restores it after rebuilding the adapter. The adapter's rows open a detail
 * screen on tap and a delete dialog on long press, which rewrites the stored list.
 */
package com.AG.win;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OSPermissionSubscriptionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * A single Timer runs every delayed task; its tasks run on the timer's own thread, which is
	 * why each one posts its view changes through runOnUiThread.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout main;
	private LinearLayout fragment1;
	private LinearLayout left_bar;
	private LinearLayout mask;
	private LinearLayout action;
	private LinearLayout linear4;
	private AdView adview1;
	private ImageView menu;
	private TextView title;
	private EditText search;
	private ImageView search_icon;
	private ListView listview;
	private LinearLayout empty_layout;
	private RecyclerView recyclerview1;
	private ImageView imageview1;
	private TextView textview1;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private LinearLayout linear9;
	private LinearLayout linear8;
	private ImageView cancel;
	private ImageView features;
	private ImageView plugins;
	private ImageView settings;
	private ImageView darker;
	private FloatingActionButton _fab;
	
	/**
	 * Preferences file "data" holds the keys list (JSON array of row maps), theme ("white" or
	 * "dark"), accent, viewIndex and viewTop, all as strings.
	 */
	private SharedPreferences data;
	private OSPermissionSubscriptionState OS;
	private AlertDialog.Builder setting_dailog;
	
	/**
	 * Most recently scheduled task, kept so the search toggle can cancel a pending delayed action.
	 */
	private TimerTask timer;
	private OnCompleteListener FCM_onCompleteListener;
	
	/**
	 * True while the search field replaces the title; onStart, onBackPressed and the search icon
	 * branch on it.
	 */
	private boolean isSearch = false;
	private String colorPrimary = "";
	/**
	 * n and m are the reverse-walk index and the fixed iteration count for the search filters;
	 * they are doubles and are cast to int at each use.
	 */
	private double n = 0;
	private double m = 0;
	/**
	 * True while the side panel is open; _UI reads it to pick the dimmed or the plain system bar
	 * colour.
	 */
	private boolean isLeftBar = false;
	private String colorPrimaryDark = "";
	/**
	 * Mirrors the stored theme; rows, dialogs and icons choose their colours from it when they are
	 * drawn.
	 */
	private boolean isDark = false;
	private String str_value = "";
	/**
	 * Scroll position restored by _refresh: the first visible row and its pixel offset from the
	 * list's top edge.
	 */
	private double viewIndex = 0;
	private double viewTop = 0;
	
	/**
	 * Rows currently shown; after a search it holds only the matching subset of the stored list,
	 * so positions in it are not positions in the stored JSON.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	/**
	 * Shared by the floating button and row taps; each launch sets the target class and overwrites
	 * the extras it uses.
	 */
	private Intent intent = new Intent();
	private Intent int_face = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		// Views must be bound before initializeLogic, which styles and positions them.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_fab = findViewById(R.id._fab);
		main = findViewById(R.id.main);
		fragment1 = findViewById(R.id.fragment1);
		left_bar = findViewById(R.id.left_bar);
		mask = findViewById(R.id.mask);
		action = findViewById(R.id.action);
		linear4 = findViewById(R.id.linear4);
		adview1 = findViewById(R.id.adview1);
		menu = findViewById(R.id.menu);
		title = findViewById(R.id.title);
		search = findViewById(R.id.search);
		search_icon = findViewById(R.id.search_icon);
		listview = findViewById(R.id.listview);
		empty_layout = findViewById(R.id.empty_layout);
		recyclerview1 = findViewById(R.id.recyclerview1);
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		linear6 = findViewById(R.id.linear6);
		linear7 = findViewById(R.id.linear7);
		linear9 = findViewById(R.id.linear9);
		linear8 = findViewById(R.id.linear8);
		cancel = findViewById(R.id.cancel);
		features = findViewById(R.id.features);
		plugins = findViewById(R.id.plugins);
		settings = findViewById(R.id.settings);
		darker = findViewById(R.id.darker);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		setting_dailog = new AlertDialog.Builder(this);
		
		// Tapping the dimming mask outside the panel closes it.
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				isLeftBar = false;
				_OpenCloseLeftBar(isLeftBar);
			}
		});
		
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Both branches flip the panel and leave the search field enabled; only the
				// direction of the animation differs.
				if (isLeftBar) {
					isLeftBar = false;
					_OpenCloseLeftBar(isLeftBar);
					search.setEnabled(true);
				}
				else {
					isLeftBar = true;
					_OpenCloseLeftBar(isLeftBar);
					search.setEnabled(true);
				}
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search.getWindowToken(), 0);
			}
		});
		
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Each change reloads the full stored list and then drops rows whose title does
				// not contain the typed text, ignoring case; an empty field leaves the full list.
				final String _charSeq = _param1.toString();
				_getAllData(list);
				if (_charSeq.length() > 0) {
					// walk from the end so removals don't shift the items still to check
					n = list.size() - 1;
					// Example: titles Apple, Banana, Grape with query "ap": n=2 keeps Grape, n=1
					// removes Banana, n=0 keeps Apple, giving Apple, Grape. Removing at n never
					// moves the lower indexes still to be checked.
					m = list.size();
					for(int _repeat20 = 0; _repeat20 < (int)(m); _repeat20++) {
						if (!list.get((int)n).get("title").toString().toLowerCase().contains(_charSeq.toLowerCase())) {
							list.remove((int)(n));
						}
						n--;
					}
				}
				// A new adapter is set on each keystroke, so the list always reflects the freshly
				// filtered list object.
				listview.setAdapter(new ListviewAdapter(list));
				((BaseAdapter)listview.getAdapter()).notifyDataSetChanged();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		search_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Starting the transition before the visibility changes below lets the action bar
				// animate the swap over 100 ms.
				_TransitionManager(action, 100);
				if (isSearch) {
					isSearch = false;
					title.setVisibility(View.VISIBLE);
					search.setVisibility(View.GONE);
					menu.setVisibility(View.VISIBLE);
					// Clearing the text fires the watcher, which reloads the full unfiltered list.
					search.setText("");
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search.getWindowToken(), 0);
					if (isDark) {
						search_icon.setImageResource(R.drawable.search_white);
					}
					else {
						search_icon.setImageResource(R.drawable.search_black);
					}
					// The floating button returns 500 ms after leaving search, once the keyboard
					// has started to go away.
					timer = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_FabAnimator("alpha", 1, 200);
									_FabAnimator("translationY", 0, 200);
								}
							});
						}
					};
					_timer.schedule(timer, 500);
				}
				else {
					isSearch = true;
					title.setVisibility(View.GONE);
					search.setVisibility(View.VISIBLE);
					menu.setVisibility(View.GONE);
					// Focus is requested first so the forced keyboard opens for the search field.
					search.requestFocus();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null) { 
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
					}
					if (isDark) {
						search_icon.setImageResource(R.drawable.close_white);
					}
					else {
						search_icon.setImageResource(R.drawable.close_black);
					}
					// Cancels the pending task so a delayed fade-in from an earlier close does not
					// bring the button back while searching.
					if (timer != null) {
						timer.cancel();
					}
					// Hides the floating button by fading it to 0 and moving it 30 px down; the
					// reverse pair restores alpha 1 and offset 0.
					_FabAnimator("alpha", 0, 200);
					_FabAnimator("translationY", 30, 200);
				}
			}
		});
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// Returning true reports long presses as handled at the list level.
				return true;
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				isLeftBar = false;
				_OpenCloseLeftBar(isLeftBar);
			}
		});
		
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MainActivity.this);
				View bottomSheetDailogView = getLayoutInflater().inflate(R.layout.setting, null);
				bottomSheetDialog.setContentView(bottomSheetDailogView);
				// The sheet's own container is made transparent so that the rounded background
				// painted on bg shows its corners.
				bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
				TextView t1 = bottomSheetDailogView.findViewById(R.id.t1);
				TextView s1 = bottomSheetDailogView.findViewById(R.id.s1);
				TextView t2 = bottomSheetDailogView.findViewById(R.id.t2);
				TextView t3 = bottomSheetDailogView.findViewById(R.id.t3);
				TextView y1 = bottomSheetDailogView.findViewById(R.id.y1);
				ImageView i1 = bottomSheetDailogView.findViewById(R.id.i1);
				ImageView u1 = bottomSheetDailogView.findViewById(R.id.u1);
				ImageView i2 = bottomSheetDailogView.findViewById(R.id.i2);
				ImageView i3 = bottomSheetDailogView.findViewById(R.id.i3);
				LinearLayout bg = bottomSheetDailogView.findViewById(R.id.bg);
				LinearLayout p1 = bottomSheetDailogView.findViewById(R.id.p1);
				LinearLayout bg1 = bottomSheetDailogView.findViewById(R.id.bg1);
				LinearLayout top = bottomSheetDailogView.findViewById(R.id.top);
				LinearLayout to = bottomSheetDailogView.findViewById(R.id.to);
				LinearLayout tb = bottomSheetDailogView.findViewById(R.id.tb);
				LinearLayout b1 = bottomSheetDailogView.findViewById(R.id.b1);
				LinearLayout b2 = bottomSheetDailogView.findViewById(R.id.b2);
				LinearLayout b3 = bottomSheetDailogView.findViewById(R.id.b3);
				Button btn = bottomSheetDailogView.findViewById(R.id.button1);
				
				// Typefaces are loaded from the app's assets each time the sheet opens.
				t1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font.ttf"), Typeface.NORMAL);
				t2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font.ttf"), Typeface.NORMAL);
				t3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font.ttf"), Typeface.NORMAL);
				s1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/cairo.ttf"), Typeface.NORMAL);
				btn.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/cairo.ttf"), Typeface.NORMAL);
				y1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/cairo.ttf"), Typeface.NORMAL);
				// Only the two top corners are rounded here; the sheet background follows the
				// theme.
				if (isDark) {
					_SX_CornerRadius_4(bg, "#212121", "#212121", 0, 30, 30, 30, 30);
				}
				else {
					_SX_CornerRadius_4(bg, "#FFFFFF", "#FFFFFF", 0, 30, 30, 30, 30);
				}
				// _Round reads the current background as a ColorDrawable, so btn and top need
				// plain colour backgrounds from the layout.
				_Round(btn, 20);
				_Round(top, 30);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bottomSheetDialog.dismiss();
						// Each link button dismisses the sheet first, then opens its address
						// through ACTION_VIEW with the shared int_face intent.
						int_face.setAction(Intent.ACTION_VIEW);
						int_face.setData(Uri.parse("https://wa.me/+15550100000"));
						startActivity(int_face);
					}
				});
				b1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bottomSheetDialog.dismiss();
						int_face.setAction(Intent.ACTION_VIEW);
						int_face.setData(Uri.parse("https://www.facebook.com/example.developer"));
						startActivity(int_face);
					}
				});
				b2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bottomSheetDialog.dismiss();
						// b2, b3 and p1 only dismiss the sheet and show the same short message.
						SketchwareUtil.showMessage(getApplicationContext(), "SAMPLE APPS \u2764\ufe0f\u2069.");
					}
				});
				b3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bottomSheetDialog.dismiss();
						SketchwareUtil.showMessage(getApplicationContext(), "SAMPLE APPS \u2764\ufe0f\u2069.");
					}
				});
				p1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bottomSheetDialog.dismiss();
						SketchwareUtil.showMessage(getApplicationContext(), "SAMPLE APPS \u2764\ufe0f\u2069.");
					}
				});
				bottomSheetDialog.setCancelable(true);
				bottomSheetDialog.show();
			}
		});
		
		darker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (isDark) {
					isDark = false;
					// commit writes synchronously, so the new theme is stored before the screen is
					// repainted.
					data.edit().putString("theme", "white").commit();
					_UI(data.getString("accent", ""), isDark);
				}
				else {
					isDark = true;
					data.edit().putString("theme", "dark").commit();
					_UI(data.getString("accent", ""), isDark);
				}
				((BaseAdapter)listview.getAdapter()).notifyDataSetChanged();
			}
		});
		
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Saves the first visible row and its top offset; with no child views the offset
				// is 0. _refresh restores these when the screen is shown again.
				data.edit().putString("viewIndex", String.valueOf(listview.getFirstVisiblePosition())).commit();
				View v = listview.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - listview.getPaddingTop());
				data.edit().putString("viewTop", String.valueOf(top)).commit();
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search.getWindowToken(), 0);
				// The editor is opened with "activity" set to "create" and without a transition
				// animation.
				intent.setClass(getApplicationContext(), TextEditorActivity.class);
				intent.putExtra("activity", "create");
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		// On completion the listener reads the success flag, token and any exception message into
		// local variables only.
		FCM_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				final boolean _success = task.isSuccessful();
				final String token = task.getResult().getToken();
				final Exception exception = task.getException();
				if (exception != null) {
					final String errorMessage = exception.getMessage();
				}
			}
		};
	}
	
	private void initializeLogic() {
		_startApp();
		// Loads the banner with one registered test device identifier.
		adview1.loadAd(new AdRequest.Builder().addTestDevice("4075F8F4F8AB410DF93C95B9ACC7D0B3").build());
		// First run stores default accent and theme values so later reads never see an empty
		// string.
		if (data.getString("accent", "").equals("")) {
			data.edit().putString("accent", "#008dcd").commit();
		}
		if (data.getString("theme", "").equals("")) {
			data.edit().putString("theme", "white").commit();
			_UI(data.getString("accent", ""), false);
			isDark = false;
		}
		else {
			// Any stored theme other than "dark" gets the light look.
			if (data.getString("theme", "").equals("dark")) {
				// dark theme
				_UI(data.getString("accent", ""), true);
				isDark = true;
			}
			else {
				_UI(data.getString("accent", ""), false);
				isDark = false;
			}
		}
		// Places the mask at the panel's closed offset and fades it to alpha 0, matching the
		// closed state _startApp set up.
		mask.setTranslationX((0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext())) - SketchwareUtil.getDip(getApplicationContext(), 61));
		_Animator(mask, "alpha", 0, 200);
		// Raising the panel on the z axis keeps it drawn above the list.
		left_bar.setTranslationZ(5);
		listview.setFastScrollEnabled(false);
		search.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font.ttf"), Typeface.NORMAL);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Returning from another screen reloads the stored list, because the editor or detail
		// screen may have changed it, and reapplies any active search.
		if (isSearch) {
			_getAllData(list);
			if (search.getText().toString().length() > 0) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) { 
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
				}
				// Same reverse walk as the text watcher, but both the title and the query are
				// trimmed before the case-insensitive match.
				n = list.size() - 1;
				m = list.size();
				for(int _repeat39 = 0; _repeat39 < (int)(m); _repeat39++) {
					if (!list.get((int)n).get("title").toString().trim().toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
						list.remove((int)(n));
					}
					n--;
				}
			}
			// _refresh also restores the saved scroll position after the new adapter is set.
			_refresh();
		}
		else {
			_getAllData(list);
			_refresh();
		}
		// The empty view depends only on the stored JSON: no stored value or the literal "[]"
		// shows it, even if a search has filtered every row out.
		if (data.getString("list", "").equals("") || data.getString("list", "").equals("[]")) {
			listview.setVisibility(View.GONE);
			empty_layout.setVisibility(View.VISIBLE);
		}
		else {
			listview.setVisibility(View.VISIBLE);
			empty_layout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the innermost state first: an open panel, then search mode, and only then
		// finishes the activity. The floating button is brought back in every case.
		_TransitionManager(action, 100);
		_FabAnimator("alpha", 1, 200);
		_FabAnimator("translationY", 0, 200);
		if (isLeftBar) {
			isLeftBar = false;
			_OpenCloseLeftBar(false);
		}
		else {
			if (isSearch) {
				isSearch = false;
				title.setVisibility(View.VISIBLE);
				search.setVisibility(View.GONE);
				menu.setVisibility(View.VISIBLE);
				if (isDark) {
					search_icon.setImageResource(R.drawable.search_white);
				}
				else {
					search_icon.setImageResource(R.drawable.search_black);
				}
				// Clearing the text makes the watcher restore the full list.
				search.setText("");
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search.getWindowToken(), 0);
			}
			else {
				finish();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Saves the scroll position whenever the screen is left, so onStart can restore it.
		data.edit().putString("viewIndex", String.valueOf(listview.getFirstVisiblePosition())).commit();
		View v = listview.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - listview.getPaddingTop());
		data.edit().putString("viewTop", String.valueOf(top)).commit();
	}
	
	public void _startApp() {
		// Sets the starting layout: search field hidden, panel and mask moved to the closed
		// offset, and the mask sized to the full display, hidden and fully transparent so the
		// first open can fade it in from 0.
		search.setVisibility(View.GONE);
		left_bar.setTranslationX((0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext())) - SketchwareUtil.getDip(getApplicationContext(), 61));
		_LayoutParams(mask, SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDisplayHeightPixels(getApplicationContext()));
		mask.setTranslationX((0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext())) - SketchwareUtil.getDip(getApplicationContext(), 61));
		mask.setVisibility(View.GONE);
		mask.setAlpha(0);
		listview.setFastScrollEnabled(false);
	}
	
	/**
	 * Repaints the screen for the night or light palette. The status and navigation bars get the
	 * dimmed colour while the panel is open and the plain one otherwise, the same colours
	 * _OpenCloseLeftBar animates to. The accent argument is not read here; text and icons use a
	 * fixed blue.
	 */
	public void _UI(final String _accent, final boolean _night) {
		if (_night) {
			colorPrimary = "#202125";
			colorPrimaryDark = "#1a1a1e";
			if (isLeftBar) {
				// Clearing the system UI flags drops the light status bar flag, giving light icons
				// on the dark bar.
				getWindow().getDecorView().setSystemUiVisibility(0);
				getWindow().setStatusBarColor(Color.parseColor(colorPrimaryDark));
				getWindow().setNavigationBarColor(Color.parseColor(colorPrimaryDark));
			}
			else {
				getWindow().getDecorView().setSystemUiVisibility(0);
				getWindow().setStatusBarColor(Color.parseColor(colorPrimary));
				getWindow().setNavigationBarColor(Color.parseColor(colorPrimary));
			}
			_setBackground(main, 0, 0, colorPrimary, false);
			_GradientDrawable(action, 0, 0, 10, colorPrimary, colorPrimary, false, false, 0);
			_GradientDrawable(search_icon, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_SX_CornerRadius_4(left_bar, colorPrimary, colorPrimary, 0, 0, 30, 30, 0);
			_GradientDrawable(cancel, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(features, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(plugins, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(settings, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(darker, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(menu, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			title.setTextColor(0xFF1878F1);
			search.setTextColor(0xFF1878F1);
			darker.setImageResource(R.drawable.light_mode_white);
		}
		else {
			// The light status bar flag, which gives dark status bar icons, needs API 23 or later,
			// so older devices skip it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
			colorPrimary = "#ffffff";
			colorPrimaryDark = "#f0f0f0";
			if (isLeftBar) {
				getWindow().setStatusBarColor(Color.parseColor("#cccccc"));
				getWindow().setNavigationBarColor(Color.parseColor("#cccccc"));
			}
			else {
				getWindow().setStatusBarColor(Color.parseColor(colorPrimary));
				getWindow().setNavigationBarColor(Color.parseColor(colorPrimary));
			}
			_setBackground(main, 0, 0, colorPrimary, false);
			_GradientDrawable(action, 0, 0, 10, colorPrimary, colorPrimary, false, false, 0);
			_GradientDrawable(search_icon, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_SX_CornerRadius_4(left_bar, colorPrimary, colorPrimary, 0, 0, 30, 30, 0);
			_GradientDrawable(cancel, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(features, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(plugins, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(settings, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(darker, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			_GradientDrawable(menu, 50, 0, 0, colorPrimary, colorPrimary, true, true, 200);
			title.setTextColor(0xFF1878F1);
			search.setTextColor(0xFF1878F1);
			darker.setImageResource(R.drawable.dark_mode_black);
		}
		// MULTIPLY tints each icon by the same blue in both themes.
		menu.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		search_icon.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		imageview1.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		cancel.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		features.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		plugins.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		settings.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
	}
	
	
	/**
	 * Gives a view a rounded, stroked colour shape; with _isripple it is wrapped in a grey ripple
	 * and the view is made clickable. With _isanimator a touch listener scales the view to 0.9 on
	 * press and back to 1 on release, taking _animatorDuration ms each way.
	 */
	public void _GradientDrawable(final View _view, final double _rad, final double _stroke, final double _elevation, final String _color, final String _strokeColor, final boolean _isripple, final boolean _isanimator, final double _animatorDuration) {
		if (_isripple) {
			GradientDrawable _gd1 = new GradientDrawable();
			_gd1.setColor(Color.parseColor(_color));
			_gd1.setCornerRadius((int)_rad);
			_gd1.setStroke((int)_stroke, Color.parseColor(_strokeColor));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				_view.setElevation((int)_elevation);
			}
			// One empty state set matches every state, so the ripple is always the same grey.
			android.content.res.ColorStateList _color2 =
			new android.content.res.ColorStateList(
			new int[][] { new int[] {} },
			new int[] {Color.parseColor("#9e9e9e")}
			);
			android.graphics.drawable.RippleDrawable _rippleDrawable = new android.graphics.drawable.RippleDrawable(_color2, _gd1, null);
			_view.setClickable(true);
			_view.setBackground(_rippleDrawable);
		}
		else {
			GradientDrawable _gd1 = new GradientDrawable();
			_gd1.setColor(Color.parseColor(_color));
			_gd1.setCornerRadius((int)_rad);
			_gd1.setStroke((int)_stroke, Color.parseColor(_strokeColor));
			_view.setBackground(_gd1);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				_view.setElevation((int)_elevation);
			}
		}
		if (_isanimator) {
			_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						ObjectAnimator scaleX2 = new ObjectAnimator();
						scaleX2.setTarget(_view);
						scaleX2.setPropertyName("scaleX");
						scaleX2.setFloatValues(0.9f);
						scaleX2.setDuration((int) _animatorDuration);
						scaleX2.start();
						ObjectAnimator scaleY2 = new ObjectAnimator();
						scaleY2.setTarget(_view);
						scaleY2.setPropertyName("scaleY");
						scaleY2.setFloatValues(0.9f);
						scaleY2.setDuration((int) _animatorDuration);
						scaleY2.start();
						break;
						
						case MotionEvent.ACTION_UP:
						ObjectAnimator scaleX3 = new ObjectAnimator();
						scaleX3.setTarget(_view);
						scaleX3.setPropertyName("scaleX");
						scaleX3.setFloatValues(1f);
						scaleX3.setDuration((int) _animatorDuration);
						scaleX3.start();
						ObjectAnimator scaleY3 = new ObjectAnimator();
						scaleY3.setTarget(_view);
						scaleY3.setPropertyName("scaleY");
						scaleY3.setFloatValues(1f);
						scaleY3.setDuration((int) _animatorDuration);
						scaleY3.start();
						break;
					}
					// Returning false lets the view still receive its normal click after the scale
					// animation.
					return false;
				}
			});
		}
	}
	
	
	/**
	 * Sets the text only when the row has the key; otherwise a recycled row view keeps the text it
	 * showed before.
	 */
	public void _ItemText(final TextView _text, final double _i, final String _key, final ArrayList<HashMap<String, Object>> _list) {
		if (list.get((int)_i).containsKey(_key)) {
			_text.setText(_list.get((int)_i).get(_key).toString());
		}
	}
	
	
	/**
	 * Parses the stored JSON into a new ArrayList assigned to the list field, so later filtering
	 * changes a fresh copy and never the stored string. When nothing is stored, the current list
	 * is left as it is.
	 */
	public void _getAllData(final ArrayList<HashMap<String, Object>> _list) {
		if (!data.getString("list", "").equals("")) {
			list = new Gson().fromJson(data.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
	}
	
	
	/**
	 * Like _GradientDrawable without stroke or touch animation: a rounded fill, optionally inside
	 * a grey ripple, and the elevation is set in both branches.
	 */
	public void _setBackground(final View _view, final double _rad, final double _elevation, final String _color, final boolean _isripple) {
		if (_isripple) {
			GradientDrawable _gd1 = new GradientDrawable();
			_gd1.setColor(Color.parseColor(_color));
			_gd1.setCornerRadius((int)_rad);
			_view.setElevation((int)_elevation);
			android.content.res.ColorStateList _color2 =
			new android.content.res.ColorStateList(
			new int[][] { new int[] {} },
			new int[] {Color.parseColor("#9e9e9e")}
			);
			android.graphics.drawable.RippleDrawable _rippleDrawable = new android.graphics.drawable.RippleDrawable(_color2, _gd1, null);
			_view.setClickable(true);
			_view.setBackground(_rippleDrawable);
		}
		else {
			GradientDrawable _gd1 = new GradientDrawable();
			_gd1.setColor(Color.parseColor(_color));
			_gd1.setCornerRadius((int)_rad);
			_view.setBackground(_gd1);
			_view.setElevation((int)_elevation);
		}
	}
	
	
	/**
	 * Opening slides the panel to minus the display width, fades the mask to 0.2, darkens the
	 * system bars over 200 ms and hides the floating button. Closing reverses each step. The bar
	 * colours run between _UI's colorPrimary and colorPrimaryDark for night, and between white and
	 * #cccccc for light.
	 */
	public void _OpenCloseLeftBar(final boolean _isOpen) {
		if (_isOpen) {
			_Animator(left_bar, "translationX", 0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), 200);
			mask.setEnabled(true);
			_Animator(mask, "alpha", 0.2d, 200);
			// The mask is shown after its fade starts; since it begins at alpha 0, the order is
			// not visible.
			mask.setVisibility(View.VISIBLE);
			if (isDark) {
				ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#202125")
				,Color.parseColor("#1a1a1e"));
				anim.addUpdateListener (new ValueAnimator.AnimatorUpdateListener() {
					@Override	public void onAnimationUpdate(ValueAnimator animator) {
						int value = (int)animator.getAnimatedValue();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							getWindow ().setStatusBarColor(value);
							getWindow ().setNavigationBarColor(value);
						}
					}
				});	
				anim.setDuration(200);
				anim.start();
			}	
			else {
				ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#ffffff")
				,Color.parseColor("#cccccc"));
				anim.addUpdateListener (new ValueAnimator.AnimatorUpdateListener() {
					@Override	public void onAnimationUpdate(ValueAnimator animator) {
						int value = (int)animator.getAnimatedValue();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							getWindow ().setStatusBarColor(value);
							getWindow ().setNavigationBarColor(value);
						}
					}
				});	
				anim.setDuration(200);
				anim.start();
			}
			_FabAnimator("alpha", 0, 200);
			_FabAnimator("translationY", 30, 200);
		}
		else {
			// Closed position: the open offset minus a further getDip(61). Example: width 1080 and
			// getDip(61) of 183 place it at -1263, against -1080 when open.
			_Animator(left_bar, "translationX", (0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext())) - SketchwareUtil.getDip(getApplicationContext(), 61), 200);
			mask.setEnabled(false);
			_Animator(mask, "alpha", 0, 200);
			// The mask stays visible until its 200 ms fade ends, then it is hidden so it stops
			// taking touches.
			timer = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mask.setVisibility(View.GONE);
						}
					});
				}
			};
			_timer.schedule(timer, 200);
			if (isDark) {
				ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#1a1a1e")
				,Color.parseColor("#202125"));
				anim.addUpdateListener (new ValueAnimator.AnimatorUpdateListener() {
					@Override	public void onAnimationUpdate(ValueAnimator animator) {
						int value = (int)animator.getAnimatedValue();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							getWindow ().setStatusBarColor(value);
							getWindow ().setNavigationBarColor(value);
						}
					}
				});	
				anim.setDuration(200);
				anim.start();
			}
			else {
				ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#cccccc")
				,Color.parseColor("#ffffff"));
				anim.addUpdateListener (new ValueAnimator.AnimatorUpdateListener() {
					@Override	public void onAnimationUpdate(ValueAnimator animator) {
						int value = (int)animator.getAnimatedValue();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							getWindow ().setStatusBarColor(value);
							getWindow ().setNavigationBarColor(value);
						}
					}
				});	
				anim.setDuration(200);
				anim.start();
			}
			_FabAnimator("alpha", 1, 200);
			_FabAnimator("translationY", 0, 200);
		}
	}
	
	
	/**
	 * Only the end value is given, so the animation starts from the property's current value; a
	 * second call before the first ends retargets from wherever the view is.
	 */
	public void _Animator(final View _view, final String _propertyName, final double _value, final double _duration) {
		ObjectAnimator anim = new ObjectAnimator();
		anim.setTarget(_view);
		anim.setPropertyName(_propertyName);
		anim.setFloatValues((float)(_value));
		anim.setDuration((long)(_duration));
		anim.start();
	}
	
	
	public void _SX_CornerRadius_4(final View _view, final String _color, final String _strokeColor, final double _stroke, final double _topLeft_rad, final double _topRight_rad, final double _bottomRight_rad, final double _bottomLeft_rad) {
		GradientDrawable _gd1 = new GradientDrawable();
		_gd1.setColor(Color.parseColor(_color));
		_gd1.setStroke((int)_stroke, Color.parseColor(_strokeColor));
		// Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
		// bottom-left, so every value is repeated twice.
		_gd1.setCornerRadii(new float[] { (int)_topLeft_rad, (int)_topLeft_rad, (int)_topRight_rad, (int)_topRight_rad, (int)_bottomRight_rad, (int)_bottomRight_rad, (int)_bottomLeft_rad, (int)_bottomLeft_rad });
		_view.setBackground(_gd1);
		// Every call also sets an elevation of 2.
		_view.setElevation(2);
	}
	
	
	public void _LayoutParams(final View _view, final double _width, final double _height) {
		// These LinearLayout parameters suit a view whose parent is a LinearLayout; width and
		// height are pixel counts cast to int.
		LinearLayout.LayoutParams _lp1 = new LinearLayout.LayoutParams((int)_width, (int)_height);
		_view.setLayoutParams(_lp1);
	}
	
	
	/**
	 * Animates the status bar alone between two parsed colours; the navigation bar is left
	 * unchanged.
	 */
	public void _statusbarColorAnim(final String _colorFrom, final String _colorTo, final double _duration) {
		ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor(_colorFrom)
		,Color.parseColor(_colorTo));
		anim.addUpdateListener (new ValueAnimator.AnimatorUpdateListener() {
			@Override	public void onAnimationUpdate(ValueAnimator animator) {
				int value = (int)animator.getAnimatedValue();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow ().setStatusBarColor(value);
				}
			}
		});	
		anim.setDuration((int)_duration);
		anim.start();
	}
	
	
	public void _TransitionManager(final View _view, final double _time) {
		AutoTransition _t = new AutoTransition();
		_t.setDuration((long)(_time));
		// The cast requires a LinearLayout. The transition animates the layout changes made on
		// that view after this call, so call it before changing visibility.
		TransitionManager.beginDelayedTransition((LinearLayout) _view, _t);
	}
	
	
	/**
	 * Shows a centred dialog from dialog_default with a styled title, justified message, 100 px
	 * image and an OK button that dismisses it; the image is looked up by drawable name.
	 */
	public void _custDialog(final String _title, final String _message, final String _imageName) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View inflate = getLayoutInflater().inflate(R.layout.dialog_default, null);
		
		// Clearing these flags lets the dialog's window take focus and keyboard input; the soft
		// input mode then keeps the keyboard hidden when it opens.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_default);
		dialog.getWindow().setDimAmount(0.5f);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setView(inflate);
		dialog.show();
		
		GradientDrawable gd = new GradientDrawable();
		LinearLayout linear1 = inflate.findViewById(R.id.linear1);
		gd.setColor(Color.parseColor("#C0C0C0"));
		gd.setCornerRadius(40);
		gd.setStroke(5,Color.parseColor("#000000"));
		linear1.setBackground(gd);
		TextView title = inflate.findViewById(R.id.title);
		GradientDrawable gd2 = new GradientDrawable();
		gd2.setStroke(5,0xFF00FF00);
		gd2.setColor(0xFFB666DE);
		gd2.setCornerRadius(20);
		title.setElevation(16f);
		title.setBackground(gd2);
		title.setText(_title);
		title.setTextColor(0xFF000000);
		title.setShadowLayer(10.0f, 5, 5,Color.parseColor("#999666"));
		title.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
		title.setTextSize(18);
		TextView message = inflate.findViewById(R.id.message);
		GradientDrawable gd3 = new GradientDrawable();
		gd3.setStroke(5,0xFFFFFF00);
		gd3.setColor(0xFFB0C4FF);
		gd3.setCornerRadius(20);
		message.setElevation(16f);
		message.setBackground(gd3);
		message.setText(_message);
		message.setTextColor(0xFF000000);
		message.setShadowLayer(10.0f, 5, 5,Color.parseColor("#999666"));
		message.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
		message.setTextSize(12);
		ImageView image = inflate.findViewById(R.id.image);
		
		// get the resource id based on the resource_name_string
		int imageResId = getResources().getIdentifier(_imageName, "drawable", getPackageName());
		
		// getIdentifier returns 0 when no drawable has that name.
		image.setImageResource(imageResId);
		image.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
		image.requestLayout();
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		TextView apply = inflate.findViewById(R.id.apply);
		apply.setText("OK");
		apply.setShadowLayer(10.0f, 5, 5,Color.parseColor("#999666"));
		apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialog.dismiss();
			}
		});
	}
	
	
	public void _refresh() {
		// Setting a new adapter resets the list to the top, which is why the saved position is
		// reapplied afterwards.
		listview.setAdapter(new ListviewAdapter(list));
		((BaseAdapter)listview.getAdapter()).notifyDataSetChanged();
		// viewIndex and viewTop are always written together, so a stored viewIndex means viewTop
		// can be parsed too. Both are stored as whole-number strings, parsed as double, then cast
		// back to int.
		if (!data.getString("viewIndex", "").equals("")) {
			viewIndex = Double.parseDouble(data.getString("viewIndex", ""));
			viewTop = Double.parseDouble(data.getString("viewTop", ""));
			listview.setSelectionFromTop((int)viewIndex, (int)viewTop);
		}
	}
	
	
	/**
	 * Same as _Animator but always targets the floating action button.
	 */
	public void _FabAnimator(final String _propertyName, final double _value, final double _duration) {
		ObjectAnimator anim = new ObjectAnimator();
		anim.setTarget(_fab);
		anim.setPropertyName(_propertyName);
		anim.setFloatValues((float)(_value));
		anim.setDuration((long)(_duration));
		anim.start();
	}
	
	
	public void _DARK_ICONS() {
		// setSystemUiVisibility replaces all flags, so this also clears any other system UI flag
		// set earlier.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
	
	
	public void _ICC(final ImageView _img, final String _normal, final String _pressed) {
		// The first state set matches when not pressed and the second when pressed, so the tint
		// switches between the two parsed colours.
		_img.setImageTintList(new android.content.res.ColorStateList(new int[][] {new int[] {-android.R.attr.state_pressed}, new int[] {android.R.attr.state_pressed}}, new int[] { Color.parseColor(_normal), Color.parseColor(_pressed)}));
	}
	
	
	public void _Round(final View _view, final double _radd) {
		GradientDrawable _mDrawable = new GradientDrawable();
		// The cast needs a plain ColorDrawable background; the colour is copied into a rounded
		// shape that replaces it.
		ColorDrawable _background = (ColorDrawable)_view.getBackground();
		_mDrawable.setColor(_background.getColor());
		_mDrawable.setCornerRadius((int)_radd);
		_view.setBackground(_mDrawable);
	}
	
	public void _classMe() {
		
	}
	
	
	/**
	 * Builds one row per map in the list it was given, reusing recycled row views.
	 */
	public class ListviewAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public ListviewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			// A recycled view is reused as is; only a null one is inflated from the custom layout.
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.custom, null);
			}
			
			final LinearLayout background = _view.findViewById(R.id.background);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			// The title text is set again on every bind, since a recycled view still holds the
			// previous row's text.
			_ItemText(textview1, _position, "title", list);
			textview1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font.ttf"), Typeface.NORMAL);
			textview1.setTextColor(0xFF1878F1);
			// Row backgrounds follow isDark, so notifyDataSetChanged after a theme change
			// recolours them.
			if (isDark) {
				_setBackground(background, 15, 0, "#000000", true);
			}
			else {
				_setBackground(background, 15, 0, "#eeeeee", true);
			}
			background.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Saves the scroll position before opening the row, as the floating button
					// does.
					data.edit().putString("viewIndex", String.valueOf(listview.getFirstVisiblePosition())).commit();
					View v = listview.getChildAt(0);
					int top = (v == null) ? 0 : (v.getTop() - listview.getPaddingTop());
					data.edit().putString("viewTop", String.valueOf(top)).commit();
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search.getWindowToken(), 0);
					intent.setClass(getApplicationContext(), TextViewActivity.class);
					// Each of these keys must exist with a non-null value in the row map, because
					// toString is called on each.
					intent.putExtra("id", _data.get(_position).get("id").toString());
					intent.putExtra("type", _data.get(_position).get("type").toString());
					intent.putExtra("title", _data.get(_position).get("title").toString());
					intent.putExtra("text", _data.get(_position).get("text").toString());
					intent.putExtra("date", _data.get(_position).get("date").toString());
					intent.putExtra("updatedDate", _data.get(_position).get("updatedDate").toString());
					intent.putExtra("link", _data.get(_position).get("link").toString());
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}
			});
			
			background.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// Long press builds a confirm dialog from dialog_default, styled with
					// colorPrimary, which _UI last set.
					AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(MainActivity.this);
					View deleteDialogView = MainActivity.this.getLayoutInflater().inflate(R.layout.dialog_default, null);
					final TextView apply = deleteDialogView.findViewById(R.id.apply);
					final TextView cnsl = deleteDialogView.findViewById(R.id.cancel);
					final TextView t1 = deleteDialogView.findViewById(R.id.title);
					final TextView t2 = deleteDialogView.findViewById(R.id.message);
					final ImageView img = deleteDialogView.findViewById(R.id.image);
					final LinearLayout par = deleteDialogView.findViewById(R.id.parent);
					deleteDialogBuilder.setView(deleteDialogView);
					final AlertDialog deleteDialog = deleteDialogBuilder.create();
					_setBackground(par, 50, 5, colorPrimary, false);
					_setBackground(apply, 50, 0, colorPrimary, true);
					_setBackground(cnsl, 50, 0, colorPrimary, true);
					// The dialog body grows from 0.8 to full size while fading in over 300 ms.
					ObjectAnimator scaleX = new ObjectAnimator();
					scaleX.setTarget(par);
					scaleX.setPropertyName("scaleX");
					scaleX.setFloatValues(0.8f, 1f);
					scaleX.setDuration(300);
					scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
					scaleX.start();
					ObjectAnimator scaleY = new ObjectAnimator();
					scaleY.setTarget(par);
					scaleY.setPropertyName("scaleY");
					scaleY.setFloatValues(0.8f, 1f);
					scaleY.setDuration(300);
					scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
					scaleY.start();
					ObjectAnimator alpha = new ObjectAnimator();
					alpha.setTarget(par);
					alpha.setPropertyName("alpha");
					alpha.setFloatValues(0f, 1f);
					alpha.setDuration(300);
					alpha.setInterpolator(new AccelerateDecelerateInterpolator());
					alpha.start();
					
					t1.setText("DESTROY");
					t2.setText("You want to destroy this text");
					apply.setText("DESTROY");
					cnsl.setText("CANCEL");
					if (isDark) {
						apply.setTextColor(Color.parseColor("#ffffff"));
						cnsl.setTextColor(Color.parseColor("#ffffff"));
						t1.setTextColor(Color.parseColor("#ffffff"));
						t2.setTextColor(Color.parseColor("#ffffff"));
						img.setImageResource(R.drawable.delete_white);
					}
					else {
						apply.setTextColor(Color.parseColor("#424242"));
						cnsl.setTextColor(Color.parseColor("#424242"));
						t1.setTextColor(Color.parseColor("#424242"));
						t2.setTextColor(Color.parseColor("#424242"));
						img.setImageResource(R.drawable.delete_black);
					}
					deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					apply.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							data.edit().putString("viewIndex", String.valueOf(listview.getFirstVisiblePosition())).commit();
							View v2 = listview.getChildAt(0);
							int top = (v2 == null) ? 0 : (v2.getTop() - listview.getPaddingTop());
							data.edit().putString("viewTop", String.valueOf(top)).commit();
							// Removes by position from the shown list, which may be a filtered
							// subset.
							final HashMap<String, Object> _removed = list.remove(_position);
							// the shown list may be filtered by the search, so remove the item from the full stored list
							ArrayList<HashMap<String, Object>> _all = new Gson().fromJson(data.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
							if (_all == null) {
								_all = list;
							}
							else {
								// HashMap.equals compares contents, so this removes the first
								// stored row equal to the removed one. A null parse, when nothing
								// is stored, makes the shown list the new stored list.
								_all.remove(_removed);
							}
							// The edited list is written back as JSON before _refresh redraws the
							// remaining rows.
							data.edit().putString("list", new Gson().toJson(_all)).commit();
							_refresh();
							SketchwareUtil.showMessage(getApplicationContext(), "Removed");
							deleteDialog.dismiss();
						}
					});
					cnsl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteDialog.dismiss();
						}
					});
					deleteDialog.show();
					return true;
				}
			});
			return _view;
		}
	}
	
	/**
	 * Holds the same row maps; binding looks up the row's views but sets no content on them.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _inflater.inflate(R.layout.custom, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout background = _view.findViewById(R.id.background);
			final TextView textview1 = _view.findViewById(R.id.textview1);
		}
		
		@Override
		public int getItemCount() {
			// The count follows the list handed to the constructor.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}

    @Deprecated
    public void showMessage(String _s) {
        // Shows a short toast using the application context.
        Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
    }

    @Deprecated
    public int getLocationX(View _v) {
        int _location[] = new int[2];
        // Position in the window's coordinates: index 0 is x and index 1 is y.
        _v.getLocationInWindow(_location);
        return _location[0];
    }

    @Deprecated
    public int getLocationY(View _v) {
        int _location[] = new int[2];
        _v.getLocationInWindow(_location);
        return _location[1];
    }

    @Deprecated
    public int getRandom(int _min, int _max) {
        Random random = new Random();
        // Inclusive on both ends: min 3 and max 5 give nextInt(3), so 0 to 2 plus 3, a value from
        // 3 to 5.
        return random.nextInt(_max - _min + 1) + _min;
    }

    @Deprecated
    public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
        // Returns, as doubles, only the positions whose checked flag is true; entries set to false
        // are skipped.
        ArrayList<Double> _result = new ArrayList<Double>();
        SparseBooleanArray _arr = _list.getCheckedItemPositions();
        for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
            if (_arr.valueAt(_iIdx))
                _result.add((double)_arr.keyAt(_iIdx));
        }
        return _result;
    }

    @Deprecated
    public float getDip(int _input){
        // Converts density-independent pixels to pixels: 61 dp at a density of 3.0 gives 183 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
    }

    @Deprecated
    public int getDisplayWidthPixels(){
        // Current display width and height in pixels, read from the resources' display metrics.
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Deprecated
    public int getDisplayHeightPixels(){
        return getResources().getDisplayMetrics().heightPixels;
    }

}
