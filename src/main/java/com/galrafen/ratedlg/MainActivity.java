/*
 * Lets Unity code open the rating dialog by showing a RateFragment for the given package name on
 * the current Unity activity.
 */
package com.galrafen.ratedlg;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class MainActivity {

	public void show(final String package_name) {
		final Activity activity = UnityPlayer.currentActivity;
		// Fragments must be shown from the UI thread.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				RateFragment rateFragment = new RateFragment();
				rateFragment.setPackageName(package_name);
		        rateFragment.show(activity.getFragmentManager(), RateFragment.TAG);
			}
		});
	}
}
