/*
 * Checks killer, the screen deal starts after the wallpaper is set: its texts, where its primary
 * button (fanindra) and secondary button (dolly) lead, and when it closes itself on resume. open
 * starts deal and rewrites bottle and times32 in the config deal stored during start. It then sets
 * the wallpaper the requested number of times and builds killer from the last intent deal started,
 * so killer reads the changed config. installStoreFor registers a store package that resolves a
 * given view URI, which turns links from web pages into store-app intents.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class KillerTest {

    static final String PAGE = "https://play.google.com/store/apps/details?id=";

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("keyword", 0);
    deal home;

    /** Starts deal, sets the wallpaper that many times and opens the thank-you screen as deal does. */
    ActivityController<killer> open(int sets, String bottle, String times32) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = Robolectric.buildActivity(deal.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after deal has started, so it holds what deal stored; only bottle and times32
        // change.
        shuffle config = new Gson().fromJson(prefs.getString("against", ""), shuffle.class);
        config.bottle = bottle;
        config.times32 = times32;
        prefs.edit().putString("against", new Gson().toJson(config)).apply();
        Intent thanks = null;
        // Each click sets the wallpaper again. Because deal resets equations on start, the count
        // starts from zero on every open, and only the last thank-you intent is kept.
        for (int i = 0; i < sets; i++) {
            home.findViewById(R.id.cocks).performClick();
            thanks = shadowOf(home).getNextStartedActivity();
        }
        // Robolectric records started activities without running them, so killer is built from the
        // captured intent.
        ActivityController<killer> controller = Robolectric.buildActivity(killer.class, thanks).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Installs a store app that resolves this page. */
    static void installStoreFor(String page) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Only this exact view URI resolves; any other page still falls back to the web.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
    }

    static String text(killer screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent click(killer screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void ratingIsAskedFirstThenThePrimaryButtonLeadsToMoreApps() {
        killer screen = open(1, "apps", "").get();
        assertEquals("Thank you!", text(screen, R.id.jobs));
        assertEquals("The wallpaper is set", text(screen, R.id.implied));
        assertEquals("Do you like these wallpapers? Rate them", text(screen, R.id.sliding));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lazy).getVisibility());

        // Before any rating, the first primary click opens the app's own web page and sets
        // continuity to 1.
        Intent page = click(screen, R.id.fanindra);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(PAGE + screen.getPackageName(), page.getDataString());
        assertEquals(1, prefs.getLong("continuity", 0));

        // The same button then starts offerings, and deficit closes the screen.
        assertEquals(offerings.class.getName(), click(screen, R.id.fanindra).getComponent().getClassName());
        screen.findViewById(R.id.deficit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theStoreAppOpensThisAppsPageWhenItResolvesIt() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        installStoreFor("market://details?id=" + app);

        Intent page = click(open(1, "apps", "").get(), R.id.fanindra);
        // When the store resolves the market URI, the intent is aimed at the store's package and
        // carries that URI.
        assertEquals("com.android.vending", page.getComponent().getPackageName());
        assertEquals("market://details?id=" + app, page.getDataString());
    }

    @Test
    public void onceRatedThePrimaryButtonOpensTheConfiguredPageWhenBottleMatches() {
        // continuity 1 marks the app as already rated, which changes the prompt and hides lazy.
        prefs.edit().putLong("continuity", 1).apply();
        ActivityController<killer> controller = open(1, "Developer", "");
        killer screen = controller.get();
        assertEquals("Thanks for using the app", text(screen, R.id.sliding));
        assertEquals(View.GONE, screen.findViewById(R.id.lazy).getVisibility());
        // With bottle Developer, the button opens the developer page on the web.
        assertEquals("https://play.google.com/store/apps/developer?id=Wallpaper+Studio",
                click(screen, R.id.fanindra).getDataString());
        // Leaving for the page and coming back closes the screen.
        controller.pause().resume();
        assertTrue(screen.isFinishing());

        // With bottle alternate, one set leads to offerings and two sets lead to a view page, so
        // the choice follows the set count.
        assertEquals(offerings.class.getName(),
                click(open(1, "alternate", "").get(), R.id.fanindra).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, click(open(2, "alternate", "").get(), R.id.fanindra).getAction());
    }

    @Test
    public void theSecondaryButtonShowsThePreloadedAdWhenReadyElseCloses() {
        // A preloaded times32 ad makes dolly show it, counted under a6, and keeps the screen open;
        // without such an ad, dolly just closes the screen.
        killer screen = open(1, "apps", AdsTest.ad(0, "admob", "unit-4")).get();
        screen.findViewById(R.id.dolly).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, lyric.showsToday(screen, "a6"));
        assertEquals("adshown", prefs.getString("gratitude", ""));

        killer plain = open(1, "apps", "").get();
        plain.findViewById(R.id.dolly).performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void comingBackClosesUnlessGratitudeTellsOfAnAdOrTheCountdown() {
        ActivityController<killer> controller = open(1, "apps", "");
        // A plain return keeps the screen open, and the marker countdown keeps it open too;
        // moreapps makes the next resume close it.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        prefs.edit().putString("gratitude", "countdown").apply();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        prefs.edit().putString("gratitude", "moreapps").apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void afterThreeWallpapersTheSecondaryButtonGoesAndThePrimaryIsCentred() {
        // At three sets dolly is hidden, fanindra's layout rules swap right alignment for
        // centring, and tomb records this once.
        killer screen = open(3, "apps", "").get();
        assertEquals(View.GONE, screen.findViewById(R.id.dolly).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.fanindra).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs.getLong("tomb", 0));
    }
}
