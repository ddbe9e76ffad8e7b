/*
 * Checks offerings, the more-apps screen: its eight app rows, the links they open, closing, the
 * share menu item and a direct ad from times41. open reaches the screen as the app would. It
 * stores times41 and a show count for today, then clicks through deal and killer, building each
 * activity from the intent its predecessor started. The four arrays are parallel, so index i gives
 * the title, icon, caption and package suffix of the same app.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.sql.Date;

@RunWith(RobolectricTestRunner.class)
public class OfferingsTest {

    static final int[] NAMES = {R.id.copy, R.id.rewritten, R.id.weighting, R.id.counter, R.id.toddler,
            R.id.campaign, R.id.gimp, R.id.fires};
    static final int[] ICONS = {R.id.electoral, R.id.accessed, R.id.pandhari, R.id.dinners, R.id.carried,
            R.id.sammy, R.id.pissed, R.id.adhd};
    static final int[] CAPTIONS = {R.id.brahmabrata, R.id.fucks, R.id.mindless, R.id.deepthroat, R.id.clemson,
            R.id.greetings, R.id.faisal, R.id.yadavendra};
    static final String[] APPS = {"nature", "city", "flower", "sea", "space", "mountain", "forest", "desert"};

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("keyword", 0);

    /**
     * Reaches the more-apps screen as the app does once an ad was shown today: deal, a set
     * wallpaper, then killer's primary button.
     */
    offerings open(String times41) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        deal home = Robolectric.buildActivity(deal.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shuffle config = new Gson().fromJson(prefs.getString("against", ""), shuffle.class);
        config.times41 = times41;
        // This is the key format AdsTest reads through showsToday: the date's year-month-day
        // digits with the dashes removed.
        String today = new Date(System.currentTimeMillis()).toString().replace("-", "");
        // One show under all for today is what lets killer's first primary click go straight to
        // offerings rather than to the rating page.
        prefs.edit().putString("against", new Gson().toJson(config)).putLong("automatic" + today + "all", 1).apply();
        home.findViewById(R.id.cocks).performClick();
        // Started activities are only recorded, so each screen is built from the recorded intent.
        killer thanks = Robolectric.buildActivity(killer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        thanks.findViewById(R.id.fanindra).performClick();
        offerings screen = Robolectric.buildActivity(offerings.class, shadowOf(thanks).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static Intent tap(offerings screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsTheEightAppsAndOpensEachOnesPageOnTheWeb() {
        offerings screen = open("");
        assertEquals("More apps", ((TextView) screen.findViewById(R.id.rust)).getText().toString());
        String[] names = {"Nature", "City", "Flower", "Sea", "Space", "Mountain", "Forest", "Desert"};
        for (int i = 0; i < 8; i++) {
            assertEquals(names[i] + " Wallpapers", ((TextView) screen.findViewById(NAMES[i])).getText().toString());
            assertEquals("Free", ((TextView) screen.findViewById(CAPTIONS[i])).getText().toString());
            // With no store app installed, each icon opens the web store page for
            // com.example.wallpapers followed by the app's suffix.
            Intent page = tap(screen, ICONS[i]);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(KillerTest.PAGE + "com.example.wallpapers." + APPS[i], page.getDataString());
        }
    }

    @Test
    public void opensBeforeAnyConfigIsStored() {
        // Built with no intent and no stored config, the screen must still open and report zero
        // shows.
        offerings screen = Robolectric.buildActivity(offerings.class).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(0, lyric.showsToday(screen, ""));
    }

    @Test
    public void anAppsPageOpensInTheStoreAppWhenItResolvesIt() {
        // Only the sea page resolves; sea is index 3, whose icon is dinners.
        KillerTest.installStoreFor("market://details?id=com.example.wallpapers.sea");

        Intent page = tap(open(""), R.id.dinners);
        assertEquals("com.android.vending", page.getComponent().getPackageName());
        assertEquals("market://details?id=com.example.wallpapers.sea", page.getDataString());
    }

    @Test
    public void theCloseButtonAndTheTitleClose() {
        offerings screen = open("");
        screen.findViewById(R.id.nand).performClick();
        assertTrue(screen.isFinishing());
        // A second instance is opened because the first is already finishing.
        offerings other = open("");
        other.findViewById(R.id.rust).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void theShareItemSendsTheAppsLinkAsText() {
        offerings screen = open("");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the app's own store page link.
        assertEquals(KillerTest.PAGE + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void times41StartsADirectAd() {
        // A times41 ad shows as soon as offerings opens and is counted under a7.
        offerings screen = open(AdsTest.ad(0, "admob", "unit-5"));
        assertEquals(1, lyric.showsToday(screen, "a7"));
        assertEquals("adshown", prefs.getString("gratitude", ""));
    }
}
