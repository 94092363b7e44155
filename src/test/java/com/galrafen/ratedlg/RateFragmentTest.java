/*
 * Tests the rating dialog that setUp opens through UnityHostExample. Each test sets stars on the
 * dialog's RatingBar and checks the intent or toast that follows. The activity comes from
 * UnityPlayer.currentActivity, and Robolectric's shadow hands back started intents oldest first,
 * so each rate call needs exactly one matching started call. Turning on checkActivities makes
 * starts fail for intents no activity resolves, which reaches the fallback paths.
 */
package com.galrafen.ratedlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateFragmentTest {
	static final String PKG = "com.example.game";
	Dialog dialog;
	Activity activity;

	@Before
	public void setUp() {
		dialog = UnityHostExample.start(PKG);
		activity = UnityPlayer.currentActivity;
	}

	/**
	 * setRating fires the bar's change listener, so this acts in place of a user's tap.
	 */
	void rate(float stars) {
		((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
	}

	/**
	 * Takes the oldest started intent not yet read and fails the test unless its action matches.
	 */
	Intent started(String action) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent;
	}

	@Test
	public void showShowsTheDialog() {
		assertTrue(dialog.isShowing());
	}

	@Test
	public void closeDismissesTheDialog() {
		dialog.findViewById(R.id.closeBtn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void fourOrFiveStarsOpenTheStoreListingElseTheWebOne() {
		// Activity checking is off here, so the market intent starts even though nothing resolves
		// it.
		for (float stars : new float[] {4, 5}) {
			rate(stars);
			assertEquals("market://details?id=" + PKG, started(Intent.ACTION_VIEW).getDataString());
		}
		String web = "http://play.google.com/store/apps/details?id=" + PKG;
		// Only the web URL is made resolvable, so the market intent fails and the dialog falls
		// back to the web listing.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		rate(4);
		assertEquals(web, started(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void otherRatingsOpenAnEmailChooserElseAToast() {
		// 4.5 lands here, so only whole 4 or 5 opens the store.
		for (float stars : new float[] {1, 4.5f}) {
			rate(stars);
			Intent email = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SENDTO, email.getAction());
			assertEquals("mailto:support@feedback.example", email.getDataString());
			assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback From "));
		}
		// No activity resolves the email chooser now, so starting it fails and a toast appears.
		shadowOf(activity.getApplication()).checkActivities(true);
		rate(2);
		assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
	}
}
