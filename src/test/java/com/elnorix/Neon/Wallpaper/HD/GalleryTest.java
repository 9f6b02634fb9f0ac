/*
 * Drives the gallery and its detail screen under Robolectric. Each test builds Gallery83586
 * through start, acts on the grid's child views, and checks started intents, dialogs, files, the
 * wallpaper shadow and toasts. Photo bitmaps arrive from BitmapCache's background thread, so tests
 * wait with waitForBitmap, which also idles the main looper. Permission and device conditions are
 * set on the shadows before the long-press action that depends on them.
 */
package com.elnorix.Neon.Wallpaper.HD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/**
	 * The wallpaper action's copies are read back from here; the folder name is used exactly as
	 * the tests expect it.
	 */
	private final File wallpaperDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Neon Wallpaper HD..");

	/**
	 * A 1920 by 1080 dp display lays out every photo at once, so each adapter row has a child view
	 * to check.
	 */
	@Test
	@Config(qualifiers = "w1920dp-h1080dp")
	public void startShowsEveryPhotoInTheColumnsTheDisplayGives() throws Exception {
		final Gallery83586 gallery = start();
		final RecyclerView grid = gallery.findViewById(R.id.recycler);

		assertEquals("Neon Wallpapers", gallery.getSupportActionBar().getTitle());
		// The worked example in onCreate: 1920 / 360 rounds up to 6 columns of 320 px.
		assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingDecoration);
		// Child count equals the index file count, which only holds while every row fits on
		// screen.
		assertEquals(gallery.getResources().getStringArray(R.array.Gallery83586_photo_index_files).length, grid.getChildCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			waitForBitmap(thumbnail);
			assertEquals(320, thumbnail.getLayoutParams().width);
			// A null tag means the bitmap reached the view and the waiting mark was cleared.
			assertNull(thumbnail.getTag());
		}
	}

	@Test
	public void tapOpensThePhotoAndUpLeadsBackToTheGallery() throws Exception {
		final Gallery83586 gallery = start();
		final View second = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1);
		final ImageView thumbnail = second.findViewById(R.id.thumbnail);
		waitForBitmap(thumbnail);
		second.performClick();

		final Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery83586_Content.class.getName(), intent.getComponent().getClassName());
		// The extra carries the tapped adapter position, 1.
		assertEquals(1, intent.getIntExtra("index_position", -1));

		// The detail screen is built from the very intent the tap started, as the system would
		// build it.
		final Gallery83586_Content content = Robolectric.buildActivity(Gallery83586_Content.class, intent).setup().get();
		final ImageView photo = content.findViewById(R.id.photo);
		// The gallery's thumbnail put the bitmap in the cache, so the photo shows at once.
		assertSame(thumbnail.getDrawable(), photo.getDrawable());
		// The test photos are 64 by 64 pixels.
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());

		// Only the detail screen offers Up, since the app's theme is not a material one.
		assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// Up runs AndromoActivity's handler, which starts the first parent class and finishes the
		// detail screen.
		shadowOf(content).clickMenuItem(android.R.id.home);
		assertEquals(Gallery83586.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
		assertTrue(content.isFinishing());
	}

	@Test
	public void longPressOffersWallpaperAndShareForThatPhoto() throws Exception {
		final Gallery83586 gallery = start();
		final AlertDialog menu = longPress(gallery, 2);

		assertEquals("Photo", shadowOf(menu).getTitle());
		final MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
		final MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
		assertEquals(2, menu.getListView().getAdapter().getCount());
		assertEquals("Set as wallpaper", wallpaper.getTitle());
		// Both items carry the pressed position, 2, as their item id; the group id names the
		// action: Menu.FIRST for wallpaper, 3 for share.
		assertEquals(Menu.FIRST, wallpaper.getGroupId());
		assertEquals(2, wallpaper.getItemId());
		assertEquals("Share", share.getTitle());
		assertEquals(3, share.getGroupId());
		assertEquals(2, share.getItemId());
	}

	@Test
	public void wallpaperCopiesThePhotoAndOffersSetAs() throws Exception {
		final Gallery83586 gallery = start();
		// Granting before the tap skips the permission request, so the copy and the chooser happen
		// straight away.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);

		choose(gallery, 1, 0);
		// The started activity is a chooser; the attach-data intent it offers sits in
		// EXTRA_INTENT.
		final Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The data is a MediaStore images URI with a row appended.
		assertTrue(attach.getData().toString().startsWith(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		// Position 1 is neon_cyan.jpg, copied byte for byte as wallpaper.jpg.
		assertArrayEquals(asset(gallery, "neon_cyan.jpg"), read(new FileInputStream(new File(wallpaperDir, "wallpaper.jpg"))));

		choose(gallery, 2, 0);
		assertNotNull(shadowOf(gallery).getNextStartedActivity());
		// With wallpaper.jpg already there, the second copy is named wallpaper1.jpg rather than
		// overwriting it.
		assertArrayEquals(asset(gallery, "neon_green.jpg"), read(new FileInputStream(new File(wallpaperDir, "wallpaper1.jpg"))));
	}

	@Test
	public void wallpaperWithoutPermissionRequestsItAndGoesOnOnlyWhenGranted() throws Exception {
		final Gallery83586 gallery = start();
		choose(gallery, 1, 0);

		// No grant was made, so the tap requests WRITE_EXTERNAL_STORAGE with request code 2
		// instead of copying.
		final ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] { WRITE }, request.requestedPermissions);
		// Clears the queue so the null check below sees only what the results start.
		shadowOf(gallery).clearNextStartedActivities();

		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		// An empty result array, as from a cancelled request, must count as a refusal too.
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
		assertNull(shadowOf(gallery).getNextStartedActivity());

		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
		assertTrue(new File(wallpaperDir, "wallpaper.jpg").exists());
	}

	@Test
	public void rationaleShowsFirstAndItsOkSendsTheRequest() throws Exception {
		final Gallery83586 gallery = start();
		// With a rationale wanted, the tap shows an explanation dialog and holds the request back
		// until OK is pressed.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		choose(gallery, 1, 0);

		assertNull(shadowOf(gallery).getLastRequestedPermission());
		final android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
		rationale.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the button click posted to the main looper; the request appears
		// only after that.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoSetAsAppThePhotoIsStreamedAndOnlyThatChangeShowsTheToast() throws Exception {
		final Gallery83586 gallery = start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		// checkActivities makes startActivity fail when nothing resolves the intent, which leaves
		// the app with no set-as app, so it must set the wallpaper itself.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		choose(gallery, 1, 0);
		// The 64-pixel width shows that the photo's bitmap reached the system wallpaper.
		assertEquals(64, shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// Two change broadcasts give one toast, so only the change the app made itself is
		// reported.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whereNoChooserCanExistTheDialogSaysSo() throws Exception {
		// Build fields are set before start so the device check sees a first Kindle Fire.
		ShadowBuild.setManufacturer("Amazon");
		ShadowBuild.setModel("Kindle Fire");
		final Gallery83586 gallery = start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		choose(gallery, 1, 0);
		final android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(gallery.getString(R.string.wallpaper_unavailable), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// No bitmap reached WallpaperManager; the dialog replaced the whole action.
		assertNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void shareSendsAUriThatTheProviderServes() throws Exception {
		final Gallery83586 gallery = start();
		choose(gallery, 1, 1);

		final Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The authority is the provider's class name, and the path is the asset path that
		// FileAssetProvider strips of its slash.
		assertEquals("content://com.elnorix.Neon.Wallpaper.HD.provider.FileAssetProvider/Gallery83586/gallery_0/neon_cyan.jpg", stream.toString());
		assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
		assertArrayEquals(asset(gallery, "neon_cyan.jpg"), read(gallery.getContentResolver().openInputStream(stream)));

		try {
			// A path with no asset behind it must fail as FileNotFoundException, not as some other
			// IOException.
			gallery.getContentResolver().openInputStream(Uri.withAppendedPath(stream, "missing.jpg"));
			fail();
		} catch (FileNotFoundException expected) {
		}
	}

	private static Gallery83586 start() {
		// setup runs create, start, post-create and resume, and makes the window visible, so the
		// grid is laid out.
		return Robolectric.buildActivity(Gallery83586.class).setup().get();
	}

	private static AlertDialog longPress(final Gallery83586 gallery, final int position) {
		// performLongClick returns true only if a listener handled the press; the menu it shows is
		// then the latest dialog.
		assertTrue(((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).performLongClick());

		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Long-presses the photo at the position and picks the menu's item at the index. */
	private static void choose(final Gallery83586 gallery, final int position, final int item) {
		final ListView items = longPress(gallery, position).getListView();
		// performItemClick selects the row at that index as if it were tapped.
		shadowOf(items).performItemClick(item);
	}

	private static void waitForBitmap(final ImageView view) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds: the sleep lets the decode thread
		// finish, and idle runs the posted callback.
		for (int i = 0; (i < 500) && (view.getDrawable() == null); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(view.getDrawable());
	}

	private static byte[] asset(final Gallery83586 gallery, final String name) throws IOException {
		// Reads the same asset file the app copies or serves, for a byte comparison.
		return read(gallery.getAssets().open("Gallery83586/gallery_0/" + name));
	}

	private static byte[] read(final InputStream is) throws IOException {
		// The try closes the given stream, so callers can pass freshly opened streams without
		// closing them.
		try (InputStream in = is) {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}

			return out.toByteArray();
		}
	}
}
