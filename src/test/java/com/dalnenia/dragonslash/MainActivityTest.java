/*
 * Robolectric tests of MainActivity's platform work: the layout, ad visibility changed from
 * another thread, the exit dialog's buttons, and the Facebook share check. Views are found by
 * position: the content frame's first child is the FrameLayout, and its second child is the ad.
 * The activity posts to the UI thread, so each check first idles the main looper. Each start
 * builds a new DragonSlash and bridge, and the tests reach them through the static
 * DragonSlash.ads.
 */
package com.dalnenia.dragonslash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity as Robolectric starts it; the game's GL thread waits there for a surface that never
 * comes, so these are the platform's jobs only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

	MainActivity start() {
		// setup() runs the lifecycle through resume and visible, so onCreate's layout and its
		// Data.FB query are done when it returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	View adView(MainActivity activity) {
		// Index 0 would be the game view; the ad is always added second.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return layout.getChildAt(1);
	}

	@Test
	public void startShowsTheGameWithTheAdHidden() {
		MainActivity activity = start();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, layout.getChildCount());
		assertTrue(adView(activity) instanceof AdPlaceholder);
		assertEquals(View.GONE, adView(activity).getVisibility());
		// The bridge built in onCreate holds this activity, so later hooks act on it.
		assertSame(activity, ((AndroidAds) DragonSlash.ads).main);
	}

	@Test
	public void adsShowAndHideOnTheUiThread() throws Exception {
		MainActivity activity = start();
		// Calls showAd from another thread, as the GL thread would. The change only lands once the
		// main looper runs the posted runnable.
		Thread gl = new Thread(new Runnable() {
			public void run() {
				DragonSlash.ads.showAd();
			}
		});
		gl.start();
		gl.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, adView(activity).getVisibility());
		DragonSlash.ads.hideAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, adView(activity).getVisibility());
	}

	AlertDialog exitDialog() {
		DragonSlash.ads.showExitDialog();
		shadowOf(Looper.getMainLooper()).idle();
		// The newest dialog shown, so a second call in one test gets the second dialog, not the
		// cancelled first one.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void exitDialogYesFinishesAndNoPlaysOn() {
		MainActivity activity = start();
		// No comes first: it leaves the activity running, so the same activity can then take Yes.
		exitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareGoesToTheFacebookAppWhereItIsInstalled() throws Exception {
		start();
		// Robolectric's package manager starts with no activity in the Facebook package, so the
		// query finds nothing.
		assertFalse(Data.FB);

		ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		// Registers an activity with a SEND text/plain filter in that package. A second start is
		// needed, because Data.FB is only set in onCreate.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(facebook);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(facebook, filter);
		MainActivity activity = start();
		assertTrue(Data.FB);

		Score.gold = 321;
		// The shadow records startActivity instead of launching, and getNextStartedActivity hands
		// the intent back.
		DragonSlash.ads.shareFacebook();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.facebook.katana", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("321"));
	}
}
