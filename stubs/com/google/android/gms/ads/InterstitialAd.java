// Stand-in for the ad service's full-screen ad, which no package registry serves: it loads and
// shows nothing and calls no listener by itself.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	
	public InterstitialAd(Context context) {
	}
	
	public void setAdListener(AdListener listener) {
	}
	
	public void setAdUnitId(String adUnitId) {
	}
	
	public void loadAd(AdRequest request) {
	}
	
	public void show() {
	}
}
