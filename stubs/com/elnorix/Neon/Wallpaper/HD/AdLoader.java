// Stand-in for the ad service, which is not rebuilt here: no ad is loaded, and the ad slot stays hidden.
package com.elnorix.Neon.Wallpaper.HD;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
	public static void load(final Activity activity, final LinearLayout adLayout) {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}
}
