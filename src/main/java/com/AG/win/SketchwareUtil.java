/*
 * Small static helpers over a Context: a short toast, dp-to-pixel conversion, the display's size
 * in pixels and a random whole number.
 */
package com.AG.win;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import java.util.Random;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Scales a dp count by the display's density, so 16 at density 2.0 gives 32.0 pixels.
	 */
	public static float getDip(Context _context, int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, _context.getResources().getDisplayMetrics());
	}
	
	public static int getDisplayWidthPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getDisplayHeightPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().heightPixels;
	}
	
	public static int getRandom(int _min, int _max) {
		// The range width is _max - _min + 1, so 3 and 5 give nextInt(3) + 3: one of 3, 4 or 5. A
		// _max below _min makes nextInt throw.
		Random random = new Random();
		// Both bounds are inclusive.
		return random.nextInt(_max - _min + 1) + _min;
	}
}
