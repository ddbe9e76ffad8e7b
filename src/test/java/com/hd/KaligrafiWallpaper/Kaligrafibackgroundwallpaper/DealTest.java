/*
 * Drives deal's main screen through its gallery and buttons and checks what each button leaves
 * behind: the system wallpaper, a file in Downloads with its media-store row, a share intent,
 * counters in the keyword preferences and the thank-you screen killer. Each test starts from
 * launch, which seeds equations with 7 and runs deal through setup with AsyncTasks inline. choose
 * selects a gallery position and drains the looper. Pictures are compared by their pixel at (1, 1)
 * against the decoded drawable; saved files are compared byte for byte against the raw resource.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DealTest {

    deal activity;
    SharedPreferences prefs;

    @Before
    public void launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Seeded before start so the first test can see deal reset it to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("keyword", 0).edit().putLong("equations", 7).apply();
        activity = Robolectric.buildActivity(deal.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        prefs = activity.getSharedPreferences("keyword", 0);
    }

    /** The colour of the wallpaper that the preview shows. */
    int previewColour() {
        ImageView preview = activity.findViewById(R.id.cocoa);
        // Reads the preview's bitmap at (1, 1); the cast requires the preview to hold a
        // BitmapDrawable.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(1, 1);
    }

    int wallpaperColour(int resId) {
        return BitmapFactory.decodeResource(activity.getResources(), resId).getPixel(1, 1);
    }

    @Test
    public void startDecodesSettingsAndShowsGalleryWithFirstWallpaper() {
        // Start leaves these values in preferences, and equations drops from the seeded 7 to 0.
        assertEquals("drawable", prefs.getString("avery", null));
        assertEquals("com.android.vending", prefs.getString("employ", null));
        assertEquals(1, prefs.getLong("outpatient", 0));
        assertEquals(0, prefs.getLong("equations", -1));
        Gallery gallery = activity.findViewById(R.id.farukhfarokh);
        // There is one gallery item for each entry of the sajan array, and position 0 shows
        // wallpaper1.
        assertEquals(activity.getResources().getStringArray(R.array.sajan).length, gallery.getCount());
        assertEquals(wallpaperColour(R.drawable.wallpaper1), previewColour());
    }

    /** Chooses the gallery item at that position as a user does. */
    void choose(int position) {
        Gallery gallery = activity.findViewById(R.id.farukhfarokh);
        // The looper is drained so any selection callback the Gallery posts has run before the
        // preview is read.
        gallery.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAnotherItemShowsItInThePreview() {
        // Positions are zero-based, so position 2 is wallpaper3.
        choose(2);
        assertEquals(wallpaperColour(R.drawable.wallpaper3), previewColour());
    }

    @Test
    public void setWallpaperSetsTheSelectedOneCountsAndThanks() {
        choose(1);
        // cocks sets the wallpaper from the current selection, here wallpaper2.
        activity.findViewById(R.id.cocks).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        assertEquals(wallpaperColour(R.drawable.wallpaper2),
                shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        // Setting the wallpaper raises equations and authors by one each and copies locals into
        // toes.
        assertEquals(1, prefs.getLong("equations", 0));
        assertEquals(1, prefs.getLong("authors", 0));
        assertEquals(prefs.getString("locals", null), prefs.getString("toes", null));
        assertEquals(killer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForPermissionThenWritesTheSelectedWallpaperIntoDownloads() throws Exception {
        choose(2);
        // Without the permission, jaidhara only asks for WRITE_EXTERNAL_STORAGE and writes nothing
        // yet.
        activity.findViewById(R.id.jaidhara).performClick();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "calligraphy_wallpaper3_hd.png");
        assertFalse(file.exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is made and onRequestPermissionsResult is called by hand, because no dialog
        // answers the request here.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The file holds the drawable's bytes unchanged, not a re-encoded bitmap.
        assertArrayEquals(readAll(activity.getResources().openRawResource(R.drawable.wallpaper3)),
                readAll(new FileInputStream(file)));
        // The save is also recorded in the media store, with the file path, a wildcard image MIME
        // type and a date taken.
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/*", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(values.containsKey(MediaStore.Images.ImageColumns.DATE_TAKEN));
        // catalog and enron each count the save once, and toes ends with the file's name.
        assertEquals(1, prefs.getLong("catalog", 0));
        assertEquals(1, prefs.getLong("enron", 0));
        assertTrue(prefs.getString("toes", "").endsWith(file.getName()));
        assertEquals(killer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the permission already held, a second click writes again at once and the file keeps
        // the same bytes.
        activity.findViewById(R.id.jaidhara).performClick();
        assertArrayEquals(readAll(activity.getResources().openRawResource(R.drawable.wallpaper3)),
                readAll(new FileInputStream(file)));
    }

    @Test
    public void aRefusedPermissionSavesNothing() {
        activity.findViewById(R.id.jaidhara).performClick();
        // A denied result leaves no media row and no counts.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals(0, prefs.getLong("catalog", 0));
        assertEquals(0, prefs.getLong("enron", 0));
    }

    @Test
    public void shareOffersAPngOfTheSelectedWallpaperThroughTheFileProvider() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(1);
        activity.findViewById(R.id.indumat).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND whose stream is a content URI under the app's package
        // authority, with read access granted to the receiver.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper/shared/image_hd.png",
                uri.toString());
        // The URI path shared/image_hd.png maps to that name inside the cache directory; the PNG
        // there is compared by pixel, not by bytes.
        File file = new File(new File(activity.getCacheDir(), "shared"), "image_hd.png");
        assertEquals(wallpaperColour(R.drawable.wallpaper2), BitmapFactory.decodeFile(file.getPath()).getPixel(1, 1));
    }

    static byte[] readAll(InputStream in) throws Exception {
        // try-with-resources closes the stream even if reading throws.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
