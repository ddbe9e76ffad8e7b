package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DealTest {

    deal activity;
    SharedPreferences prefs;

    @Before
    public void launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(deal.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        prefs = activity.getSharedPreferences("keyword", 0);
    }

    /** The colour of the wallpaper that the preview shows. */
    int previewColour() {
        ImageView preview = activity.findViewById(R.id.cocoa);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(1, 1);
    }

    int wallpaperColour(int resId) {
        return BitmapFactory.decodeResource(activity.getResources(), resId).getPixel(1, 1);
    }

    @Test
    public void startDecodesSettingsAndShowsGalleryWithFirstWallpaper() {
        assertEquals("drawable", prefs.getString("avery", null));
        assertEquals("com.android.vending", prefs.getString("employ", null));
        assertEquals(1, prefs.getLong("outpatient", 0));
        assertEquals(0, prefs.getLong("equations", -1));
        Gallery gallery = activity.findViewById(R.id.farukhfarokh);
        assertEquals(activity.getResources().getStringArray(R.array.sajan).length, gallery.getCount());
        assertEquals(wallpaperColour(R.drawable.wallpaper1), previewColour());
    }
}
