/*
 * Pairs an ImageView with the asset path it waits for; BitmapCache calls onImageLoaded on the main
 * thread once that path is decoded.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Shows a loaded bitmap in its view, unless the view has been bound to another path meanwhile. */
public class ImageLoadCallback {
	private final ImageView imageView;
	private final String path;

	public ImageLoadCallback(final ImageView imageView, final String path) {
		this.imageView = imageView;
		this.path = path;
	}

	public void onImageLoaded(final BitmapDrawable drawable) {
		if (path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			// Clearing the tag makes a repeated delivery of this path a no-op.
			imageView.setTag(null);
		}
	}
}
