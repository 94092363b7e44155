// Stand-in for Unity's UnityPlayer, holding only what the plug-in reads. A Unity game brings the real class.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	/**
	 * Null here until a test sets it, while Unity's player sets it itself.
	 */
	public static Activity currentActivity;
}
