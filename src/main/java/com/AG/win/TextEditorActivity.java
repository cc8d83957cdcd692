/*
 * Lets the user write a new text note or edit an existing one, and saves it into a JSON list of
 * maps kept under the "list" key of the "data" preferences. onCreate binds views and listeners in
 * initialize, then runs initializeLogic either right away or after the storage permission request
 * returns. initializeLogic applies the theme, fills the fields for an edit, sets the font and
 * loads the ads. The done button writes the note back: an edit replaces the entry whose id matches
 * ID, and a new note is appended with a random id. The folder button loads a picked text file into
 * the title and body.
 */
package com.AG.win;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TextEditorActivity extends AppCompatActivity {
	
	/**
	 * Request code for the file picker; onActivityResult only handles results that carry this
	 * code.
	 */
	public final int REQ_CD_TEXTPATH = 101;
	
	private Timer _timer = new Timer();
	
	private LinearLayout parent;
	private LinearLayout fragment1;
	private LinearLayout action;
	private LinearLayout linear4;
	private ImageView close;
	private TextView textview1;
	private ImageView imageview1;
	private ImageView cut;
	private ImageView copy;
	private ImageView folder;
	private ImageView done;
	private EditText title;
	private EditText text;
	private AdView adview1;
	
	private AlertDialog.Builder cutDialog;
	/**
	 * Picker intent configured in initialize for any text MIME type, with multiple selection
	 * allowed.
	 */
	private Intent textPath = new Intent(Intent.ACTION_GET_CONTENT);
	
	/**
	 * Preferences file holding "list", "theme" and "accent"; assigned in initialize, so it is null
	 * until that has run.
	 */
	private SharedPreferences data;
	
	/**
	 * Background colour chosen by _Ui; the cut dialog reads it later, so it must be set before
	 * that button is pressed.
	 */
	private String primaryColor = "";
	private HashMap<String, Object> map = new HashMap<>();
	private String filePath = "";
	private String generateID = "";
	/**
	 * Id of the note being edited, copied from the launching intent by _detectActivity; the done
	 * button matches it against stored entries.
	 */
	private String ID = "";
	private String Date = "";
	private String UpdatedDate = "";
	private String type = "";
	/**
	 * Loop index into list during an edit save; kept as a double and cast at each use.
	 */
	private double n = 0;
	private double listLength = 0;
	private double test = 0;
	private boolean isDark = false;
	private String fontName = "";
	private String typeace = "";
	/**
	 * Link of the edited note, carried unchanged into the saved entry.
	 */
	private String link = "";
	
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	private ArrayList<String> path = new ArrayList<>();
	
	private Calendar calendar = Calendar.getInstance();
	private Intent intent = new Intent();
	private InterstitialAd interstitial;
	private AdListener _interstitial_ad_listener;
	private TimerTask timer;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.text_editor);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// When the permission is still missing, initializeLogic is deferred until
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Must run before initializeLogic, because it assigns data and the interstitial listener that
	 * initializeLogic passes to the ad.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		parent = findViewById(R.id.parent);
		fragment1 = findViewById(R.id.fragment1);
		action = findViewById(R.id.action);
		linear4 = findViewById(R.id.linear4);
		close = findViewById(R.id.close);
		textview1 = findViewById(R.id.textview1);
		imageview1 = findViewById(R.id.imageview1);
		cut = findViewById(R.id.cut);
		copy = findViewById(R.id.copy);
		folder = findViewById(R.id.folder);
		done = findViewById(R.id.done);
		title = findViewById(R.id.title);
		text = findViewById(R.id.text);
		adview1 = findViewById(R.id.adview1);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		cutDialog = new AlertDialog.Builder(this);
		textPath.setType("text/*");
		// Lets the picker return several files; onActivityResult then reads only the first one.
		textPath.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Hides the keyboard before finishing so it does not stay open over the previous
				// screen.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				finish();
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final BottomSheetDialog dialog = new BottomSheetDialog(TextEditorActivity.this);
				View bottomSheetView = getLayoutInflater().inflate(R.layout.color, null);
				dialog.setContentView(bottomSheetView);
				// Clears the sheet container's default background so the rounded corners drawn on
				// the panel show through.
				dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
				LinearLayout parent = bottomSheetView.findViewById(R.id.bg);
				_SX_CornerRadius_4(parent, "#FFFFFF", "#FFFFFF", 0, 30, 30, 30, 30);
				// An empty listener makes the panel clickable, so taps on it are taken in with no
				// action.
				parent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
					}
				});
				dialog.setCancelable(true);
				dialog.show();
			}
		});
		
		cut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final AlertDialog.Builder dialog = new AlertDialog.Builder(TextEditorActivity.this);
				View _view_1 = getLayoutInflater().inflate(R.layout.neutral_dialog, null);
				dialog.setView(_view_1);
				final AlertDialog dialogg = dialog.create();
				final LinearLayout parent = _view_1.findViewById(R.id.parent);
				final TextView apply = _view_1.findViewById(R.id.apply);
				final TextView cancel = _view_1.findViewById(R.id.cancel);
				final TextView title = _view_1.findViewById(R.id.title);
				final TextView message = _view_1.findViewById(R.id.message);
				final TextView neutral = _view_1.findViewById(R.id.neutral);
				final ImageView img = _view_1.findViewById(R.id.image);
				// primaryColor comes from _Ui, so the dialog matches the current theme.
				_setBackground(parent, 50, 5, primaryColor, false);
				_setBackground(apply, 50, 0, primaryColor, true);
				_setBackground(cancel, 50, 0, primaryColor, true);
				_setBackground(neutral, 50, 0, primaryColor, true);
				// The three animators start together, so the card grows from 80% scale to full
				// while fading in over 300 ms.
				final ObjectAnimator anim1 = new ObjectAnimator();
				anim1.setTarget(parent);
				anim1.setPropertyName("scaleX");
				anim1.setFloatValues(0.8f, 1.0f);
				anim1.setDuration(300);
				anim1.setInterpolator(new AccelerateDecelerateInterpolator());
				anim1.start();
				final ObjectAnimator anim2 = new ObjectAnimator();
				anim2.setTarget(parent);
				anim2.setPropertyName("scaleY");
				anim2.setFloatValues(0.8f, 1.0f);
				anim2.setDuration(300);
				anim2.setInterpolator(new AccelerateDecelerateInterpolator());
				anim2.start();
				final ObjectAnimator anim3 = new ObjectAnimator();
				anim3.setTarget(parent);
				anim3.setPropertyName("alpha");
				anim3.setFloatValues(0.0f, 1.0f);
				anim3.setDuration(300);
				anim3.setInterpolator(new AccelerateDecelerateInterpolator());
				anim3.start();
				title.setText("Clean");
				message.setText("Would you like to clean it all up?");
				apply.setText("CLEAN");
				cancel.setText("CANCEL");
				neutral.setText("Copy&Clean");
				// Text and icon colours are switched so they stay readable on the dark or light
				// card background.
				if (isDark) {
					apply.setTextColor(Color.parseColor("#ffffff"));
					cancel.setTextColor(Color.parseColor("#ffffff"));
					neutral.setTextColor(Color.parseColor("#ffffff"));
					title.setTextColor(Color.parseColor("#ffffff"));
					message.setTextColor(Color.parseColor("#ffffff"));
					img.setImageResource(R.drawable.cut_white);
				}
				else {
					apply.setTextColor(Color.parseColor("#424242"));
					cancel.setTextColor(Color.parseColor("#424242"));
					neutral.setTextColor(Color.parseColor("#424242"));
					title.setTextColor(Color.parseColor("#424242"));
					message.setTextColor(Color.parseColor("#424242"));
					img.setImageResource(R.drawable.cut_black);
				}
				// A transparent window background lets the rounded card shape from _setBackground
				// show instead of the default dialog frame.
				dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				apply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						text.setText("");
						SketchwareUtil.showMessage(getApplicationContext(), "Cleaned");
						dialogg.dismiss();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						dialogg.dismiss();
					}
				});
				// Copies the body to the clipboard before clearing it; with the order reversed, an
				// empty string would be copied.
				neutral.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", text.getText().toString()));
						text.setText("");
						SketchwareUtil.showMessage(getApplicationContext(), "Copied and cleaned");
						dialogg.dismiss();
					}
				});
				dialogg.show();
			}
		});
		
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", text.getText().toString()));
				SketchwareUtil.showMessage(getApplicationContext(), "Copied");
			}
		});
		
		folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(textPath, REQ_CD_TEXTPATH);
			}
		});
		
		// The "activity" extra decides the branch: "Edit" rewrites the matching stored entry, and
		// anything else creates a new entry.
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				list.clear();
				if (getIntent().getStringExtra("activity").equals("Edit")) {
					// For an edit, the stored list is reloaded so the replacement happens on the
					// current saved data rather than on this activity's list.
					list = new Gson().fromJson(data.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					test = 0;
					n = 0;
					// The length is taken once before the loop, and the add-then-remove below
					// leaves the size unchanged, so the loop visits each original position exactly
					// once.
					listLength = list.size();
					for(int _repeat20 = 0; _repeat20 < (int)(listLength); _repeat20++) {
						if (list.get((int)n).get("id").toString().equals(ID)) {
							calendar = Calendar.getInstance();
							map = new HashMap<>();
							map.put("link", link);
							map.put("id", ID);
							map.put("type", "text");
							map.put("title", title.getText().toString());
							map.put("text", text.getText().toString());
							// The creation date is kept from the stored entry, and only
							// updatedDate gets the current time.
							map.put("date", list.get((int)n).get("date").toString());
							map.put("updatedDate", new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss").format(calendar.getTime()));
							// replace the edited entry in place
							list.add((int)(n), map);
							// Removing index n+1 drops the old entry that the insert pushed
							// forward. For example, with [A,B,C] and a match at n=1, the insert
							// gives [A,M,B,C] and the remove gives [A,M,C].
							list.remove((int)(1 + n));
							// commit writes synchronously, so the list is stored before finish
							// closes the screen.
							data.edit().putString("list", new Gson().toJson(list)).commit();
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
							interstitial.show();
							finish();
						}
						n++;
					}
				}
				else {
					// A new note is saved only when both title and body contain something besides
					// whitespace.
					if ((title.getText().toString().trim().length() != 0) && (text.getText().toString().trim().length() != 0)) {
						interstitial.show();
						// With no saved list yet, list stays as the empty list cleared above, and
						// the new entry becomes its first item.
						if (!data.getString("list", "").equals("")) {
							list = new Gson().fromJson(data.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						}
						// The new id is a random number between the two bounds passed, stored as a
						// string like the ids of existing entries.
						generateID = SketchwareUtil.getRandom(100000000, 999999999) + "";
						calendar = Calendar.getInstance();
						map = new HashMap<>();
						map.put("link", "");
						map.put("id", generateID);
						map.put("type", "text");
						map.put("title", title.getText().toString());
						map.put("text", text.getText().toString());
						// date and updatedDate are formatted from the same Calendar instant, so
						// they are equal for a new note; the pattern gives the weekday name, day,
						// month name, year and 24-hour time.
						map.put("date", new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss").format(calendar.getTime()));
						map.put("updatedDate", new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss").format(calendar.getTime()));
						list.add(map);
						data.edit().putString("list", new Gson().toJson(list)).commit();
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
						finish();
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "there is a gap");
						interstitial.show();
					}
				}
			}
		});
		
		// After an interstitial is closed or fails to load, a new one is created and loaded with
		// this same listener, so a fresh ad is being prepared for the next show call.
		_interstitial_ad_listener = new AdListener() {
			@Override
			public void onAdClosed() {
				interstitial = new InterstitialAd(getApplicationContext());
				interstitial.setAdListener(_interstitial_ad_listener);
				interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
				interstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
			}
			@Override
			public void onAdFailedToLoad(int _param1) {
				interstitial = new InterstitialAd(getApplicationContext());
				interstitial.setAdListener(_interstitial_ad_listener);
				interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
				interstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
			}
			@Override
			public void onAdLoaded() {
			}
			@Override
			public void onAdOpened() {
			}
		};
	}
	
	private void initializeLogic() {
		// Dark mode is on only when the stored theme is exactly "dark"; a missing key gives "" and
		// therefore the light theme.
		isDark = data.getString("theme", "").equals("dark");
		_Ui(data.getString("accent", ""), isDark);
		overridePendingTransition(0, 0);
		// For an edit, this fills the fields from the intent extras before the font is applied to
		// the whole view tree.
		_detectActivity(getIntent().getStringExtra("activity"));
		// Passing "font" makes the asset path "fonts/font.ttf".
		_changeActivityFont("font");
		adview1.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
		interstitial = new InterstitialAd(getApplicationContext());
		interstitial.setAdListener(_interstitial_ad_listener);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		interstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_TEXTPATH:
				if (_resultCode == Activity.RESULT_OK) {
					ArrayList<String> _filePath = new ArrayList<>();
					// Several picked files arrive as ClipData and a single file arrives as
					// getData; both are turned into file paths in the same list.
					if (_data != null) {
						if (_data.getClipData() != null) {
							for(int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
								ClipData.Item _item = _data.getClipData().getItemAt(_index);
								_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
							}
						}
						else if (_data.getData() != null) {
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
						}
					}
					// Nothing picked, or a path that can't be found, leaves the note as it is.
					if (_filePath.isEmpty() || (_filePath.get(0) == null) || _filePath.get(0).equals("")) {
						break;
					}
					filePath = Uri.parse(_filePath.get(0)).getLastPathSegment();
					title.setText(filePath);
					// The file's content replaces the body completely; any text typed before is
					// lost.
					text.setText(FileUtil.readFile(_filePath.get(0)));
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Passing zeros suppresses the transition animation when the screen is left.
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Paints the window bars, the toolbar buttons and both input fields for the dark or light
	 * theme. It also sets primaryColor, which the cut dialog uses later.
	 */
	public void _Ui(final String _color, final boolean _isDark) {
		if (_isDark) {
			primaryColor = "#202125";
			getWindow().setStatusBarColor(Color.parseColor(primaryColor));
			getWindow().setNavigationBarColor(Color.parseColor(primaryColor));
			// Clearing the flags gives light status bar icons on the dark bar; the light branch
			// sets LIGHT_STATUS_BAR on API 23+ to get dark icons instead.
			getWindow().getDecorView().setSystemUiVisibility(0);
			_GradientDrawable(parent, 0, 0, 0, primaryColor, primaryColor, false, false, 200);
			_GradientDrawable(action, 0, 0, 10, primaryColor, primaryColor, false, false, 0);
			_GradientDrawable(close, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			_GradientDrawable(cut, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			_GradientDrawable(copy, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			_GradientDrawable(folder, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			_GradientDrawable(done, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			textview1.setTextColor(0xFF1878F1);
			// The anonymous GradientDrawable subclass exists only so that corner radius and fill
			// can be set inside one expression through getIns.
			title.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFF000000));
			text.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFF000000));
		}
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); }
			primaryColor = "#ffffff";
			getWindow().setStatusBarColor(Color.parseColor(primaryColor));
			getWindow().setNavigationBarColor(Color.parseColor(primaryColor));
			_GradientDrawable(parent, 0, 0, 0, primaryColor, primaryColor, false, false, 200);
			_GradientDrawable(action, 0, 0, 10, primaryColor, primaryColor, false, false, 0);
			_GradientDrawable(close, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			_GradientDrawable(cut, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			_GradientDrawable(copy, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			_GradientDrawable(folder, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			_GradientDrawable(done, 50, 0, 0, primaryColor, primaryColor, true, true, 200);
			textview1.setTextColor(0xFF1878F1);
			title.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFFEEEEEE));
			text.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFFEEEEEE));
		}
		// Text colour and icon tint are applied after either branch, so both themes share the same
		// accent colour.
		title.setTextColor(0xFF1878F1);
		text.setTextColor(0xFF1878F1);
		// MULTIPLY tints the icon pixels with the accent colour, keeping their transparency.
		close.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		cut.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		copy.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		folder.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
		done.setColorFilter(0xFF1878F1, PorterDuff.Mode.MULTIPLY);
	}
	
	
	/**
	 * Builds a rounded, optionally stroked background from string colours. With _ripple it wraps
	 * the shape in a grey RippleDrawable and makes the view clickable. With _animation it adds
	 * press feedback that scales the view to 90% on touch down and back to 100% on touch up over
	 * _animDuration ms.
	 */
	public void _GradientDrawable(final View _view, final double _radius, final double _stroke, final double _elevation, final String _color, final String _strokeColor, final boolean _ripple, final boolean _animation, final double _animDuration) {
		if (_ripple) {
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor(_color));
			// The double radius is truncated to an int, so 12.9 becomes 12 px.
			gd.setCornerRadius((int)_radius);
			gd.setStroke((int)_stroke, Color.parseColor(_strokeColor));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				_view.setElevation((int)_elevation);
			}
			// A single empty state set matches every state, so the ripple colour is the same grey
			// whatever the view's state.
			android.content.res.ColorStateList clr = new android.content.res.ColorStateList(new int[][]{ new int[]{}}, new int[]{ Color.parseColor("#9e9e9e")});
			android.graphics.drawable.RippleDrawable ripdr = new android.graphics.drawable.RippleDrawable(clr, gd, null);
			_view.setClickable(true);
			_view.setBackground(ripdr);
		}
		else {
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor(_color));
			gd.setCornerRadius((int)_radius);
			gd.setStroke((int)_stroke, Color.parseColor(_strokeColor));
			_view.setBackground(gd);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				_view.setElevation((int)_elevation);
			}
		}
		if (_animation) {
			_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View _view, MotionEvent _motionEvent) {
					switch (_motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN:
						final ObjectAnimator anim0 = new ObjectAnimator();
						anim0.setTarget(_view);
						anim0.setPropertyName("scaleX");
						anim0.setFloatValues(0.9f);
						anim0.setDuration((int)_animDuration);
						anim0.start();
						final ObjectAnimator anim1 = new ObjectAnimator();
						anim1.setTarget(_view);
						anim1.setPropertyName("scaleY");
						anim1.setFloatValues(0.9f);
						anim1.setDuration((int)_animDuration);
						anim1.start();
						break;
						case MotionEvent.ACTION_UP:
						final ObjectAnimator anim2 = new ObjectAnimator();
						anim2.setTarget(_view);
						anim2.setPropertyName("scaleX");
						anim2.setFloatValues(1.0f);
						anim2.setDuration((int)_animDuration);
						anim2.start();
						final ObjectAnimator anim3 = new ObjectAnimator();
						anim3.setTarget(_view);
						anim3.setPropertyName("scaleY");
						anim3.setFloatValues(1.0f);
						anim3.setDuration((int)_animDuration);
						anim3.start();
						break;
						default:
						break;
					}
					// Returning false leaves the touch unconsumed, so the view's click listener
					// still receives the tap after the scale animation starts.
					return false;
				}
			});
		}
	}
	
	
	/**
	 * Only the value "Edit" has an effect: it copies the note's fields from the intent into this
	 * activity's fields and views. Any other value leaves the fields empty for a new note.
	 */
	public void _detectActivity(final String _activity) {
		if (_activity.equals("Edit")) {
			ID = getIntent().getStringExtra("id");
			Date = getIntent().getStringExtra("date");
			UpdatedDate = getIntent().getStringExtra("updatedDate");
			type = getIntent().getStringExtra("type");
			link = getIntent().getStringExtra("link");
			title.setText(getIntent().getStringExtra("title"));
			text.setText(getIntent().getStringExtra("text"));
			// Focus is put on the body and the keyboard is forced open, so editing can start at
			// once.
			text.requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) { imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); }
		}
	}
	
	
	/**
	 * Rounded background with no stroke, optionally wrapped in the same grey ripple as
	 * _GradientDrawable; it is used for the cut dialog's card and buttons.
	 */
	public void _setBackground(final View _view, final double _radius, final double _elevation, final String _color, final boolean _ripple) {
		if (_ripple) {
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor(_color));
			gd.setCornerRadius((int)_radius);
			_view.setElevation((int)_elevation);
			android.content.res.ColorStateList clr = new android.content.res.ColorStateList(new int[][]{ new int[]{}}, new int[]{ Color.parseColor("#9e9e9e")});
			android.graphics.drawable.RippleDrawable ripdr = new android.graphics.drawable.RippleDrawable(clr, gd, null);
			_view.setClickable(true);
			_view.setBackground(ripdr);
		}
		else {
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor(_color));
			gd.setCornerRadius((int)_radius);
			_view.setBackground(gd);
			_view.setElevation((int)_elevation);
		}
	}
	
	
	/**
	 * Builds the asset path as "fonts/" + name + ".ttf" and applies that typeface to every text
	 * view under the window's decor view.
	 */
	public void _changeActivityFont(final String _fontname) {
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(this, getWindow().getDecorView());
	}
	
	
	/**
	 * Walks the view tree depth first and sets the typeface on each TextView leaf. The typeface is
	 * loaded again at each level of recursion.
	 */
	private void overrideFonts(final Context _context, final View _view) {
		try {
			final Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
			{
				if (_view instanceof ViewGroup) {
					ViewGroup vg = (ViewGroup) _view;
					for (int i = 0; i < vg.getChildCount(); i++) {
						overrideFonts(_context, vg.getChildAt(i));
					}
				}
				else if (_view instanceof TextView) {
					((TextView) _view).setTypeface(typeface);
				}
				else if (_view instanceof EditText) {
					((EditText) _view).setTypeface(typeface);
				}
				else if (_view instanceof Button) {
					((Button) _view).setTypeface(typeface);
				}
			}
		} catch (Exception e) {
			// If the font asset cannot be loaded, the exception is caught here and the views keep
			// their current typeface; a failure at the root stops the walk before any child is
			// visited.
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	/**
	 * Each corner radius is used for both x and y of its corner.
	 */
	public void _SX_CornerRadius_4(final View _view, final String _color, final String _strokeColor, final double _stroke, final double _topLeft_rad, final double _topRight_rad, final double _bottomRight_rad, final double _bottomLeft_rad) {
		// The view receives its own new drawable, so changing this shape later does not affect
		// other views.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(_color));
		drawable.setStroke((int)_stroke, Color.parseColor(_strokeColor));
		// The eight entries are x/y pairs for each corner in the order top-left, top-right,
		// bottom-right, bottom-left; each double is truncated to an int first.
		float[] radii = new float[8];
		radii[0] = radii[1] = (int)_topLeft_rad;
		radii[2] = radii[3] = (int)_topRight_rad;
		radii[4] = radii[5] = (int)_bottomRight_rad;
		radii[6] = radii[7] = (int)_bottomLeft_rad;
		drawable.setCornerRadii(radii);
		_view.setBackground(drawable);
		// Elevation is always 8 px here, whatever the other arguments.
		_view.setElevation(8);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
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
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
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
		// Converts dp to pixels using the screen density; 16 dp at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Pixel width of the current display metrics, which follows the current orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
