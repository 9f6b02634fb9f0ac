/*
 * Callback for a tap on a photo, given that photo's id.
 */
package com.elnorix.Neon.Wallpaper.HD;

public interface ItemClickListener {
	void onPhotoClicked(int id);
}
