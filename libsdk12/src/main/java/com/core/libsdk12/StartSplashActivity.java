/*
 * Shows the app icon on white for SPLASH_DELAY milliseconds, then starts MainActivity by class
 * name in the app's own package and finishes.
 */
package com.core.libsdk12;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the app's icon for a moment, then starts the app's MainActivity and finishes.
 */
public class StartSplashActivity extends Activity {
	static final long SPLASH_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView icon = new ImageView(this);
		icon.setBackgroundColor(Color.WHITE);
		icon.setImageResource(getApplicationInfo().icon);
		setContentView(icon);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				// The name is built at run time, so the app must declare an activity named
				// MainActivity in its package, or startActivity throws.
				intent.setClassName(StartSplashActivity.this, getPackageName()
						+ ".MainActivity");
				startActivity(intent);
				finish();
			}
		}, SPLASH_DELAY);
	}
}
