/*
 * Launches whatever activity the manifest marks as the launcher, as a phone's launcher would. It
 * then prints the activity's title, the grid's photo count, its on-screen count and its column
 * count.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, run only when asked (mvn -q test -Dtest=Start): launches the activity that the
 * manifest names as the launcher, as the phone would, and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Gives null when no activity has MAIN and LAUNCHER, which fails the run with a
		// NullPointerException.
		final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		final RecyclerView grid = activity.findViewById(R.id.recycler);

		System.out.println(activity.getClass().getSimpleName() + ": " + activity.getTitle());
		// Adapter count minus child count shows how many photos lie off screen.
		System.out.println(grid.getAdapter().getItemCount() + " photos shown, "
				+ grid.getChildCount() + " on screen, in "
				+ ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() + " columns");
	}
}
