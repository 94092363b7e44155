/*
 * Plays Unity's part for tests: it builds a Robolectric activity, publishes it as
 * UnityPlayer.currentActivity, and asks MainActivity to show the dialog. It then returns the
 * dialog of the fragment found by RateFragment.TAG.
 */
package com.galrafen.ratedlg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Unity's part: the game's activity, then the game script's call.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	static Dialog start(String packageName) {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		new MainActivity().show(packageName);
		// Runs work that show queued on the main looper, so the fragment is attached before it is
		// looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		return ((RateFragment) UnityPlayer.currentActivity.getFragmentManager().findFragmentByTag(RateFragment.TAG)).getDialog();
	}

	@Test
	public void run() {
		boolean showing = start("com.example.game").isShowing();
		System.out.println("Rate dialog " + (showing ? "is showing" : "is not showing") + " for com.example.game");
	}
}
