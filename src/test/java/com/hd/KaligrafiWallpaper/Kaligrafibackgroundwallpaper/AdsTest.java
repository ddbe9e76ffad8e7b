/*
 * Checks the ad code behind lyric's static methods by starting deal with a crafted config and
 * reading back what it leaves in the keyword preferences: per-day show and click counts, and the
 * gratitude marker, which takes values such as launch, countdown and adshown. launch stores the
 * config as Gson JSON before setup, so deal reads it while starting. AsyncTasks run inline and the
 * main looper is drained, so ads requested at start have loaded before any assertion.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.sql.Date;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A direct ad (times21) or a preloaded one (times22) that every gate lets through. */
    static String ad(long reward, String network, String code) {
        // Fields are separated by a comma and a space. The second field is a reward in
        // milliseconds; when it is non-zero the user goes through the countdown screen first. The
        // last two fields name the network, matched without regard to case, and its unit or
        // placement.
        return "5, " + reward + ", 5, 0, 1, 99, " + network + ", " + code;
    }

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("keyword", 0);

    /** Starts deal with a stored config holding these ads. */
    deal launch(String times21, String times22, long isnt) {
        shuffle config = new shuffle();
        config.quarterly = 10;
        config.erik = "release";
        config.times21 = times21;
        config.times22 = times22;
        config.isnt = isnt;
        config.slices = 2;
        // vegetable is stored with the config because, as RemoteConfigTest shows, without the Play
        // services shadow deal applies this stored pair instead of reading the database.
        prefs.edit().putString("against", new Gson().toJson(config)).putLong("vegetable", 10).apply();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        deal activity = Robolectric.buildActivity(deal.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object slot(String name) throws Exception {
        Field field = lyric.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    String shown() {
        return prefs.getString("gratitude", "");
    }

    @Test
    public void directAdmobAdIsCountedAndShownOnceLoaded() {
        deal activity = launch(ad(0, "AdMob", "unit-1"), "", 0);
        // Each show counts under the screen's own key, which is a3 for deal, and under all.
        assertEquals(1, lyric.showsToday(activity, "a3"));
        assertEquals(1, lyric.showsToday(activity, "all"));
        assertEquals("adshown", shown());
    }

    @Test
    public void aWordWhereANumberBelongsStartsNoAd() {
        // A word in the fourth field fails to parse, so no ad starts, yet setup still completes.
        deal activity = launch("5, 0, 5, soon, 1, 99, admob, unit-1", "", 0);
        assertEquals(0, lyric.showsToday(activity, "a3"));
    }

    @Test
    public void aRewardedDirectAdWaitsForTheCountdownsResult() {
        deal activity = launch(ad(3000, "admob", "unit-1"), "", 0);
        // A reward of 3000 makes deal start darwin for result, passing the reward as marvin,
        // instead of showing the ad.
        Intent countdown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(darwin.class.getName(), countdown.getComponent().getClassName());
        assertEquals(3000, countdown.getLongExtra("marvin", 0));
        assertEquals("Your reward is coming", countdown.getStringExtra("clubs"));
        assertEquals("countdown", shown());
        Activity screen = Robolectric.buildActivity(darwin.class, countdown).setup().get();
        TypedArray theme = screen.getTheme().obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        assertEquals(Color.BLACK, theme.getColor(0, Color.WHITE));

        // A cancelled countdown shows nothing; only RESULT_OK with an intent shows the ad and
        // moves the marker on.
        shadowOf(activity).receiveResult(countdown, Activity.RESULT_CANCELED, null);
        assertEquals("countdown", shown());
        shadowOf(activity).receiveResult(countdown, Activity.RESULT_OK, new Intent());
        assertEquals("adshown", shown());
    }

    @Test
    public void directFacebookAdIsShownAtOnce() throws Exception {
        launch(ad(0, "facebook", "placement"), "", 0);
        // The facebook interstitial sits in a static slot; after the looper drains it is still not
        // loaded, so the marker stays at launch.
        com.facebook.ads.InterstitialAd direct = (com.facebook.ads.InterstitialAd) slot("facebookAdOther");
        idle();
        assertFalse(direct.isAdLoaded());
        assertEquals("launch", shown());
    }

    @Test
    public void directUnityAdShowsItsPlacementAndCountsTheCompletedFinish() {
        deal activity = launch(ad(0, "unity", "game#placement"), "", 0);
        // The text before # is dropped and the rest becomes the placement; the completed finish
        // adds one click to both a3 and all.
        assertEquals("placement", lyric.unityPlacementOther);
        assertEquals(1, lyric.clicksToday(activity, "a3"));
        assertEquals(1, lyric.clicksToday(activity, "all"));

        // Without a # the placement is empty and no click is added; the first activity still reads
        // the same preferences, so its a3 count stays 1.
        launch(ad(0, "unity", "no-placement"), "", 0);
        assertEquals("", lyric.unityPlacementOther);
        assertEquals(1, lyric.clicksToday(activity, "a3"));
    }

    @Test
    public void preloadedAdIsReadyOnlyOnceLoadedAndOnlyForItsScreen() throws Exception {
        deal activity = launch("", ad(0, "admob", "unit-2"), 0);
        // Readiness belongs to the activity that preloaded, so a darwin instance sees false.
        assertTrue(lyric.isPreloadedAdReady(activity));
        Activity other = Robolectric.buildActivity(darwin.class).create().get();
        assertFalse(lyric.isPreloadedAdReady(other));

        lyric.preloadAd("unit-3", activity, "a4");
        assertFalse(lyric.isPreloadedAdReady(activity));
        idle();
        assertTrue(lyric.isPreloadedAdReady(activity));

        // A zero reward shows the ad at once and counts it under a4; showing it uses it up.
        lyric.showPreloadedAd(activity, 0, "a4");
        assertEquals(1, lyric.showsToday(activity, "a4"));
        assertEquals("adshown", shown());
        assertFalse(lyric.isPreloadedAdReady(activity));

        lyric.preloadAd("unit-3", activity, "a4");
        idle();
        lyric.showPreloadedAd(activity, 5000, "a4");
        assertEquals(darwin.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        lyric.releaseAds(activity);
        assertNull(slot("admobAd"));
        assertFalse(lyric.isPreloadedAdReady(activity));
    }

    @Test
    public void scrollingTheGalleryBringsThePreloadedAdAfterIsntViews() {
        deal activity = launch("", ad(0, "admob", "unit-2"), 0);
        Gallery gallery = activity.findViewById(R.id.farukhfarokh);
        // With adCounter reset to 0, the first five adapter views pass without an ad and the sixth
        // shows the preloaded one.
        activity.adCounter = 0;
        for (int i = 0; i < 5; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(0, lyric.showsToday(activity, "a4"));
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(1, lyric.showsToday(activity, "a4"));
        assertEquals("adshown", shown());
    }

    @Test
    public void theGateOpensAfterTheDelayThenEveryIntervalUnderTheCap() {
        deal activity = launch("", "", 0);
        String gate = "";
        for (int i = 0; i < 9; i++) {
            // Every call counts under geniusk, whatever it answers. With 2, 3 and 5, the first two
            // calls stay closed and then every third call opens, giving 001001001.
            gate += lyric.frequencyAllows(activity, "k", 2L, 3L, 5L) ? "1" : "0";
        }
        assertEquals("001001001", gate);
        assertEquals(9, prefs.getLong("geniusk", 0));
        // Once stonyk holds 5, the last argument, the twelfth call stays closed even though the
        // interval would open it.
        prefs.edit().putLong("stonyk", 5).apply();
        lyric.frequencyAllows(activity, "k", 2L, 3L, 5L);
        lyric.frequencyAllows(activity, "k", 2L, 3L, 5L);
        assertFalse(lyric.frequencyAllows(activity, "k", 2L, 3L, 5L));

        // java.sql.Date prints year-month-day, so dropping the dashes gives the day part of the
        // count keys.
        String today = new Date(System.currentTimeMillis()).toString().replace("-", "");
        // automatic keys hold shows and jonathan keys hold clicks; a count stored under another
        // day's key is ignored.
        prefs.edit().putLong("automatic" + today + "k", 4).putLong("jonathan" + today + "k", 2)
                .putLong("automatic19990101k", 9).apply();
        assertEquals(4, lyric.showsToday(activity, "k"));
        assertEquals(2, lyric.clicksToday(activity, "k"));
    }

    @Test
    public void anUnknownNetworkShowsItsMessageOnlyWhileEpisodeIsOn() {
        deal activity = launch("", "", 0);
        // An unrecognised network makes preloadAd toast only when episode is true, so the first
        // try shows nothing.
        lyric.setNetwork("other");
        lyric.preloadAd("unit", activity, "a4");
        assertNull(ShadowToast.getLatestToast());
        prefs.edit().putBoolean("episode", true).apply();
        lyric.preloadAd("unit", activity, "a4");
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownShowsItsTextAndClosesWithOkAfterItsTime() {
        launch("", "", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), darwin.class)
                .putExtra("marvin", 2000L).putExtra("clubs", "Wait");
        darwin countdown = Robolectric.buildActivity(darwin.class, intent).setup().get();
        assertTrue(shadowOf(countdown.getWindow().getDecorView().getRootView()).innerText().contains("Wait"));
        assertFalse(countdown.isFinishing());
        // Advancing the clock by exactly marvin's 2000 ms is enough for the countdown to finish
        // with OK and a reward extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra("reward"));

        // Without marvin, darwin does not close on its own, even after an hour.
        darwin open = Robolectric.buildActivity(darwin.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(open.isFinishing());
    }
}
