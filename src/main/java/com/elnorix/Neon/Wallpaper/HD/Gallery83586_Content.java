/*
 * Detail screen for one gallery photo: it reads the position extra, maps it through the photo file
 * array to an asset path, and shows that asset in the photo view through BitmapCache. The view's
 * tag holds the awaited path, which is how a late ImageLoadCallback knows the view still wants the
 * bitmap.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the gallery's photo at the "index_position" extra. */
public class Gallery83586_Content extends AndromoActivity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery83586_activity_title);

		final int position = getIntent().getIntExtra("index_position", 0);
		// A missing extra gives position 0, the first file; a position beyond the array throws
		// ArrayIndexOutOfBoundsException.
		final String photoPath = "Gallery83586/gallery_0/" + getResources().getStringArray(R.array.Gallery83586_photo_files)[position];

		final ImageView photo = findViewById(R.id.photo);
		photo.setTag(photoPath);

		final BitmapDrawable cachedBitmap = BitmapCache.get(this).load(photoPath, new ImageLoadCallback(photo, photoPath));
		if (cachedBitmap != null) {
			photo.setImageDrawable(cachedBitmap);
			photo.setTag(null);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery83586_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Up in AndromoActivity starts the first class in this array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content_main);
	}
}
