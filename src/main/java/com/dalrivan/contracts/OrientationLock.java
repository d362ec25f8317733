/*
 * Locks an activity to portrait only when the portrait_only boolean resource is true; otherwise
 * the requested orientation is left unchanged.
 */
package com.dalrivan.contracts;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;

import com.dalrivan.R;

public final class OrientationLock {

	private OrientationLock() {
	}

	public static void applyOrientation(AppCompatActivity activity) {
		if (activity.getResources().getBoolean(R.bool.portrait_only)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

}
