/*
 * Shows a grid of photos bundled as app assets and lets the user open one, set it as wallpaper or
 * share it. onCreate sizes square thumbnails to fill the screen width and builds a PhotoAdapter
 * that reads the thumbnail names from a string array. Each view holder reports taps to the
 * activity through ItemClickListener. On a long press, the holder builds a context menu whose item
 * id is the adapter position and whose group id picks the action. The wallpaper action may first
 * ask for storage permission, keeping the position in pendingItemId until the result arrives. The
 * activity and WallpaperReceiver share the wallpaperPending flag, so a success toast appears only
 * for wallpaper changes started here.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery83586 extends AndromoActivity implements ItemClickListener {
	/**
	 * Static, so the static nested PhotoViewHolder can read both flags when it decides which
	 * context menu entries to offer; the wallpaper flag is the inverse of
	 * FeatureFlags.isEnabled().
	 */
	private static boolean isWallpaperEnabled = !FeatureFlags.isEnabled();
	private static boolean isShareEnabled = true;
	
	/**
	 * Shared by every instance; isParentReachable asks it whether the "material" theme is active.
	 */
	private static AndromoActivity.AndromoHelper themeHelper = new AndromoActivity.AndromoHelper();
	
	/**
	 * -1 means not yet computed; onCreate fills it once from ColumnHelper.
	 */
	int columnMode = -1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter photoAdapter;
	
	private int selectedIndex = -1;
	/**
	 * Set true just before a wallpaper stream is applied and cleared on failure, or by
	 * WallpaperReceiver after it shows the success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both are derived in onCreate from the display size; thumbnailSize is the side of each square
	 * cell in pixels.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	
	/**
	 * 1 gives a grid with spacing decoration; 0 or any other value gives a single-column list.
	 */
	private int layoutStyle = 1;
	/**
	 * The request code and photo position are kept across a runtime permission request so that
	 * onRequestPermissionsResult can finish the wallpaper action for the right photo.
	 */
	int pendingRequestCode;
	private int pendingItemId;
	
	private Uri exportPhoto(final int id, final boolean isWallpaper) {
		Uri sourceUri = null;

		final String photoPath = getPhotoPath(id);
		if (photoPath != "") {
			sourceUri = Uri.parse(photoPath);

			if (sourceUri != null) {
				Uri destUri = null;
				File destFile = null;

				String fileBaseName = sourceUri.getLastPathSegment();
				// The extension keeps its dot and starts at the last one, so "a.b.jpg" gives
				// ".jpg".
				String fileExtension = fileBaseName.substring(fileBaseName.lastIndexOf("."));

				if (isWallpaper) {
					if ((fileBaseName == null) || ("".equals(fileBaseName))) {
						fileBaseName = "wallpaper";
						fileExtension = ".jpg";
					} else {
						fileExtension = fileBaseName.substring(fileBaseName.lastIndexOf("."));
						fileBaseName = "wallpaper";
					}
				} else {
					if ((fileBaseName == null) || ("".equals(fileBaseName))) {
						fileBaseName = "image";
						fileExtension = ".jpg";
					}
				}

				File dir;
				// FROYO is API 8; both branches give the same Pictures/subfolder layout, and older
				// releases build it by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES),
							File.separator + "Neon Wallpaper HD..");
				} else {
					dir = new File(
							Environment.getExternalStorageDirectory()
							+ File.separator
							+ "Pictures"
							+ File.separator
							+ "Neon Wallpaper HD..");
				}

				// The folder is created on the first export so that the output stream has a parent
				// directory to write into.
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String destFileUrl = dir.getAbsolutePath();
				if (destFileUrl != null) {
					destFileUrl = uniqueFileUrl(destFileUrl, fileBaseName, fileExtension);
				}

				if (destFileUrl != null) {
					destUri = Uri.parse(destFileUrl);
					if (destUri != null) {
						destFile = new File(destUri.getPath());
					}
				}

				if (destFile != null) {
					try {
						// openFd works only on assets stored uncompressed in the package; an
						// IOException here or during the copy deletes the partial file.
						final AssetFileDescriptor fd = getResources().getAssets().openFd(photoPath);
						copyAssetToFile(fd, destFile);

						// Asks the media scanner to index the new file so that it shows up in
						// gallery apps and MediaStore.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
					} catch (IOException e) {
						e.printStackTrace();
						destFile.delete();

						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				// Returns the destination URI even when the copy threw: the failed copy is deleted
				// and a toast tells the user. It is null when no destination could be built.
				sourceUri = destUri;
			}
		}

		return sourceUri;
	}
	
	/**
	 * Resolves a file to a MediaStore content URI by matching its absolute path against the DATA
	 * column. A matching row gives EXTERNAL_CONTENT_URI/<id>. With no match, an existing file is
	 * inserted as a new row and that insert's URI is returned. The cursor is closed on both paths,
	 * and null comes back only when there is no row and no file.
	 */
	private static Uri findMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();

		Cursor mediaCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path },
				null);

		if ((mediaCursor != null) && (mediaCursor.moveToFirst())) {
			final int imageId = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Images.Media._ID));
			mediaCursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
		} else {
			if (mediaCursor != null) {
				mediaCursor.close();
			}

			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);

				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		return null;
	}

	private static String uniqueFileUrl(final String baseDirName, final String baseFileName, final String ext) {
		String dirName = baseDirName;
		String fileName = baseFileName + ext;

		int fileNumber = 0;

		File file = new File(dirName, fileName);

		while (file.exists()) {
			++fileNumber;
			fileName = baseFileName + fileNumber + ext;
			file = new File(dirName, fileName);
		}

		return "file://" + dirName + File.separator + fileName;
	}

	/**
	 * Streams the asset in 8 KB chunks, logging and rethrowing any IOException so that exportPhoto
	 * can delete the partial file.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor fd, final File destFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;

		try {
			final byte[] assetBytes = new byte[8192];

			is = new BufferedInputStream(fd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destFile));

			int n;
			while ((n = is.read(assetBytes)) != -1) {
				os.write(assetBytes, 0, n);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			
			throw ex;
		} finally {
			// Closing the buffered output also flushes its last bytes, so a failure here is
			// rethrown as a failed copy too.
			try {
				if (is != null) {
					is.close();
				}
				
				if (os != null) {
					os.close();
				}
			} catch (IOException ex2) {
				ex2.printStackTrace();
				
				throw ex2;
			}
		}
	}

	/**
	 * Positions index both this array (full photos) and the adapter's thumbnail array, so the two
	 * arrays must list the same photos in the same order. An empty entry yields "", which every
	 * caller treats as "no photo".
	 */
	private String getPhotoPath(final int id) {
		final String[] photoFiles = getResources().getStringArray(R.array.Gallery83586_photo_files);
		if (!"".equals(photoFiles[id])) {
			return "Gallery83586/gallery_0/" + photoFiles[id];
		}
		
		return "";
	}
	
	/**
	 * On GINGERBREAD or later, or when WallpaperSupport.isSupported() holds, the photo goes
	 * through setAsPhoto and the system's "set as" chooser; otherwise the asset is streamed
	 * straight to WallpaperManager.
	 */
	private void setWallpaper(final int id) {
		if (isWallpaperEnabled) {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperSupport.isSupported())) {
				setAsPhoto(id);
			} else {
				final String photoPath = getPhotoPath(id);

				if (photoPath != "") {
					try {
						// Raised before setStream because applying the stream triggers
						// ACTION_WALLPAPER_CHANGED, and the receiver only shows the success toast
						// while this flag is set.
						wallpaperPending = true;
						
						final InputStream is = getResources().getAssets().open(photoPath);
						
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						
						getActivityTitleForAnalytics();
					} catch (IOException ex) {
						wallpaperPending = false;
						
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Exports a wallpaper-named copy, finds its MediaStore URI and offers it through an
	 * ACTION_ATTACH_DATA chooser. If no activity can handle the chooser, it either shows
	 * WallpaperSupport's dialog or falls back to streaming the asset into WallpaperManager.
	 */
	private void setAsPhoto(final int id) {
		if (isWallpaperEnabled) {
			final String photoPath = getPhotoPath(id);
	
			if (photoPath != "") {
				// Inside this branch isWallpaperEnabled is true, so the copy is always named
				// "wallpaper" plus the source extension.
				final Uri destUri = exportPhoto(id, isWallpaperEnabled);
				final File destFile = new File(destUri.getPath());
	
				final Uri mediaUri = findMediaUri(this, destFile);
	
				if (mediaUri != null) {
					final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(mediaUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");
					
					// The grants let the app the user picks open the MediaStore URI.
					attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					final Intent destIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
					destIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getActivityTitleForAnalytics();
		
					try {
						startActivity(destIntent);
					} catch (ActivityNotFoundException ex) {
						if (WallpaperSupport.isChooserUnavailable()) {
							WallpaperSupport.showUnavailableDialog(this);
						} else {
							try {
								if (photoPath != "") {
	
									try {
										wallpaperPending = true;
										final InputStream is = getResources().getAssets().open(photoPath);
	
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
	
										getActivityTitleForAnalytics();
									} catch (IOException ex2) {
										wallpaperPending = false;
	
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ex2) {
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Supplies one square thumbnail cell per entry of the thumbnail-name array, loading images
	 * through the shared BitmapCache. Click and context menu handling are delegated to the
	 * holders.
	 */
	public final static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
		private final LayoutInflater inflater;
		private int thumbnailSize;
		
		private BitmapCache bitmapCache = null;

		/**
		 * Thumbnail file names read from the same asset folder as getPhotoPath, indexed by the
		 * same positions.
		 */
		int photoFilesResId = R.array.Gallery83586_photo_index_files;
		Resources resources;
		String[] photoFiles;
		
		private ItemClickListener clickListener;

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(final PhotoViewHolder holder, final int position) {
			if ((holder != null) && (holder.thumbnail != null)) {
				final String thumbPath = "Gallery83586/gallery_0" + "/" + photoFiles[position];

				ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, thumbPath);

				// The tag marks the view as waiting for this path; on a cache hit the drawable is
				// set at once and the tag is cleared.
				holder.thumbnail.setTag(thumbPath);

				// A null result means the bitmap was not cached, and the image is left to the
				// callback passed in here.
				final BitmapDrawable cachedBitmap = bitmapCache.load(thumbPath, callback);
				if (cachedBitmap != null) {
					
					holder.thumbnail.setImageDrawable(cachedBitmap);
					holder.thumbnail.setTag(null);
					
				}
			}
		}

		@Override
		public final PhotoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			final View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			// Every holder receives the same pixel size, so all cells come out square and equal.
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		public PhotoAdapter(final Context context, final int itemSize, ItemClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			
	 		bitmapCache = BitmapCache.get(context);

			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesResId);
			thumbnailSize = itemSize;
			
			this.clickListener = listener;
		}
		
		/**
		 * Routes a tap to listener.onPhotoClicked with the adapter position. It also builds the
		 * long-press menu, where group Menu.FIRST means wallpaper and group 3 means share, and
		 * each item's id carries the position for onContextItemSelected.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;
			
			public PhotoViewHolder(View itemView, final int thumbSize, ItemClickListener listener) {
				super(itemView);
				
				this.listener = listener;
				
				itemView.setOnClickListener(this);
				
				// The menu listener is attached only when at least one action is enabled, so a
				// long press never opens an empty menu.
				if (isWallpaperEnabled || isShareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// The thumbnail is forced to thumbSize by thumbSize pixels, the cell size
					// onCreate computed.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					final int id = getAdapterPosition();
					
					listener.onPhotoClicked(id);
				}
			}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu,
					final View v,
					final ContextMenu.ContextMenuInfo menuInfo) { 
				final int id = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (isWallpaperEnabled) {
					menu.add(Menu.FIRST, id, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				
				if (isShareEnabled) {
					menu.add(3, id, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}
	
	/**
	 * An inner class, so it can read and clear the activity's wallpaperPending; changes made
	 * elsewhere arrive while the flag is false and show nothing.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}


	@Override
	public final void onPhotoClicked(int id) {
		try {
			final Intent intent = new Intent(this, Class.forName("com.elnorix.Neon.Wallpaper.HD.Gallery83586_Content"));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", id);

			IntentLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery83586_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return themeHelper.hasTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final int id = item.getItemId();

		// A stale holder, with no adapter position, gives NO_POSITION as the id.
		if (id != RecyclerView.NO_POSITION) {
			// Group ids come from PhotoViewHolder.onCreateContextMenu: Menu.FIRST (1) means
			// wallpaper and 3 means share.
			switch (item.getGroupId()) {
				case Menu.FIRST: {
					if (isWallpaperEnabled) {
						pendingRequestCode = 2;
						pendingItemId = id;

						// Without the write permission, the request goes out either after a
						// rationale dialog, when the system asks for one, or directly. Both use
						// code 2, and the answer comes back in onRequestPermissionsResult, which
						// reuses pendingItemId.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String message = getString(R.string.file_save_permission_request);

								final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
								{
									@Override
									public final void onClick(DialogInterface dialog, final int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery83586.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														pendingRequestCode);

												break;
											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};

								new AlertDialog.Builder(this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, clickListener)
										.setNegativeButton(android.R.string.cancel, clickListener)
										.create()
										.show();
							} else {
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
						} else {
							setWallpaper(pendingItemId);
						}
					}

					return true;
				}

				// Group 2 is consumed with no action.
				case 2: {
					return true;
				}
				
				case 3: {
					if (isShareEnabled) {
						Intent shareIntent = null;
						
						if (isShareEnabled) {
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");

							final String photoPath = getPhotoPath(id);
							if (photoPath != "") {
								// The asset is shared through a content URI made of the app's
								// provider authority plus the asset path, so the receiving app
								// reads it without a file copy; the type is always image/jpeg.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.elnorix.Neon.Wallpaper.HD.provider.FileAssetProvider/".concat(photoPath)));
								
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}

						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					
					return true;
				}

				default: {
					return super.onContextItemSelected(item);
				}
			}
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the receiver lives as long as the activity.
		registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

		if (columnMode == -1) {
			columnMode = ColumnHelper.computeColumnMode(this);
		}

		setToolbarTitle(R.string.Gallery83586_activity_title);
		
		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Pick enough columns so that the thumbnails fill the whole display width
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// Worked example: on a 1000x1920 display the start size is min(333, 640) = 333.
			// 1000/333 gives 3 columns, but 3 < 3.003 rounds that up to 4, and the final size is
			// 1000/4 = 250. On a 1080-wide display, 1080/360 is exactly 3, so there is no
			// increment.
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
				columnCount++;
			}

			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutStyle) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);
			
			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
			
			if (layoutStyle == 1) {
				// Spacing applies only to the grid layout; 4.0f is passed to GridSpacingDecoration
				// as given.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}

			recyclerView.setAdapter(photoAdapter);
		}

		// Fills contentAdLayout now, and onDelayedAdLoad repeats the same load.
		AdLoader.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Matches the registration in onCreate; skipping it would leak the receiver with the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults)
	{
		switch (requestCode) {
			case 2:
			{
				// grantResults is empty when the permission dialog is dismissed without an answer,
				// so the length check comes before reading the first entry.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingItemId);
				}

				break;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);

				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// Supplies the layout whose recycler and ad container onCreate looks up by id.
		setContentView(R.layout.photo_index_main);
	}

}
