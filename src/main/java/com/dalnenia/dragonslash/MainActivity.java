/*
 * Hosts the libGDX game on Android. onCreate builds the game view around an AndroidAds bridge that
 * points back to this activity, lays a hidden placeholder ad over it in one FrameLayout, and sets
 * Data.FB from a package-manager query. The public methods are the hooks the bridge calls. Those
 * that touch views or dialogs post their work with runOnUiThread. publishFB reuses shareIntent, so
 * the share goes to the same package that onCreate queried.
 */
package com.dalnenia.dragonslash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The Android start: the game view with the ad over it, and the platform hooks AndroidAds calls.
 */
public class MainActivity extends AndroidApplication {

	/**
	 * Set only in onCreate, so the ad hooks assume onCreate has run. The posted runnables read it
	 * on the UI thread.
	 */
	View adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		// initializeForView returns the view libGDX renders into instead of making it the content,
		// which is what lets the ad be stacked over it.
		View gameView = initializeForView(new DragonSlash(new AndroidAds(this)), config);

		adView = new AdPlaceholder(this);
		// Starts hidden; only showAd makes it visible.
		adView.setVisibility(View.GONE);

		FrameLayout layout = new FrameLayout(this);
		layout.addView(gameView);
		// Added after the game view, so a FrameLayout draws it on top. MATCH_PARENT makes it cover
		// the whole screen while it is visible.
		layout.addView(adView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(layout);

		// SHARE is only offered where the Facebook app can take it
		Data.FB = !getPackageManager().queryIntentActivities(shareIntent(), 0).isEmpty();
	}

	public void showAd() {
		setAdVisibility(View.VISIBLE);
	}

	public void hideAd() {
		setAdVisibility(View.GONE);
	}

	// The game calls from its GL thread; views change on the UI thread only.
	void setAdVisibility(final int visibility) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(visibility);
			}
		});
	}

	public void showExitDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this)
						.setMessage("Exit the game?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only closes the dialog; the activity and the game carry on.
								dialog.cancel();
							}
						})
						.show();
			}
		});
	}

	public void publishFB() {
		Intent intent = shareIntent();
		// The text carries Score.gold, not Score.score.
		intent.putExtra(Intent.EXTRA_TEXT, "My score: " + Score.gold);
		// Not posted to the UI thread, unlike the view hooks. If no activity matches,
		// startActivity throws ActivityNotFoundException.
		startActivity(intent);
	}

	Intent shareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// With a package set, only that app's activities resolve, so no chooser appears, and the
		// onCreate query sees only them.
		intent.setPackage("com.facebook.katana");
		return intent;
	}
}
