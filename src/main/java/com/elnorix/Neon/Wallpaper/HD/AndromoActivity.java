/*
 * Gives each screen a shared setup: onCreate asks the subclass for its layout, then hides the
 * support action bar or turns on its Up arrow, depending on the subclass's answers. Pressing Up
 * starts the first class named by getParentClassNamesArray with CLEAR_TOP and finishes this
 * screen. When there is no such class, the press goes to the default handling. AndromoHelper
 * separately tests the manifest's application theme by name.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: the subclass sets its own layout and says whether it has a toolbar
 * and an Up button, and which screens are its parents.
 */
public abstract class AndromoActivity extends AppCompatActivity {
	public static class AndromoHelper {
		/** Whether the app's theme, as the manifest names it, goes by the given name. */
		public boolean hasTheme(final Context context, final String name) {
			// Zero means the manifest sets no application theme; the check below skips the lookup
			// then, since getResourceEntryName would throw for it.
			final int theme = context.getApplicationInfo().theme;

			return (theme != 0) && context.getResources().getResourceEntryName(theme).toLowerCase().contains(name.toLowerCase());
		}
	}

	protected abstract void setContentView();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView();

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (!isToolbarEnabled()) {
				actionBar.hide();
			} else if (isParentReachable()) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final String[] parents = getParentClassNamesArray();

		// Up opens the first parent screen.
		if ((item.getItemId() == android.R.id.home) && (parents.length > 0)) {
			try {
				// Class.forName needs the fully qualified name; an unknown name is caught below
				// and the press goes to the default handling.
				final Intent intent = new Intent(this, Class.forName(parents[0]));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

				return true;
			} catch (ClassNotFoundException e) {
			}
		}

		return super.onOptionsItemSelected(item);
	}

	public void setToolbarTitle(final int resId) {
		setTitle(resId);
	}

	/** A hook for subclasses that load an ad once the screen has settled. */
	public void onDelayedAdLoad() {
	}
}
