/*
 * Checks how deal syncs its config with the Firebase database node config/wallpaper at start. With
 * the PlayServicesPresent shadow, an empty node gets the defaults written into it and a filled
 * node is read. Either way, the node's nigel lands as JSON under against, antarctic lands under
 * vegetable, and partition and episode follow the config. Without the shadow the node is left
 * alone and the stored config is used. Each test empties the node first and runs AsyncTasks
 * inline.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** The node that the settings name: "pant" + "babies". */
    DatabaseReference node = FirebaseDatabase.getInstance().getReference("config/wallpaper");
    SharedPreferences prefs;

    @Before
    public void emptyNode() {
        node.setValue(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    void launch() {
        deal activity = Robolectric.buildActivity(deal.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        prefs = activity.getSharedPreferences("keyword", 0);
    }

    kanye readNode() {
        // A one-element array lets the anonymous listener hand back its value, since it can
        // capture only effectively final locals.
        kanye[] read = new kanye[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(kanye.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The listener is expected to have run once the looper drains; if it has not, or the node
        // is empty, null is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void anEmptyNodeIsSeededWithTheDefaultsWhichAreStoredAndApplied() {
        launch();
        kanye seeded = readNode();
        assertEquals(10, seeded.antarctic);
        assertEquals(10, seeded.nigel.quarterly);
        assertEquals("release", seeded.nigel.erik);
        // against holds exactly the Gson JSON of the seeded nigel.
        assertEquals(new Gson().toJson(seeded.nigel), prefs.getString("against", null));
        assertEquals(10, prefs.getLong("vegetable", 0));
        // The release defaults turn partition on and episode off.
        assertTrue(prefs.getBoolean("partition", false));
        assertFalse(prefs.getBoolean("episode", true));
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void aNodeOfAnotherVersionIsDownloadedStoredAndApplied() {
        shuffle config = new shuffle();
        config.quarterly = 0;
        config.erik = "debug";
        kanye remote = new kanye();
        remote.nigel = config;
        remote.antarctic = 20;
        node.setValue(remote);

        launch();
        // antarctic 20 becomes vegetable 20, and the debug config with quarterly 0 flips both
        // flags.
        assertEquals(20, prefs.getLong("vegetable", 0));
        assertEquals(new Gson().toJson(config), prefs.getString("against", null));
        assertFalse(prefs.getBoolean("partition", true));
        assertTrue(prefs.getBoolean("episode", false));
    }

    @Test
    public void withoutPlayServicesTheStoredConfigIsAppliedAndTheNodeLeftAlone() {
        shuffle stored = new shuffle();
        stored.erik = "debug";
        RuntimeEnvironment.getApplication().getSharedPreferences("keyword", 0).edit()
                .putString("against", new Gson().toJson(stored)).putLong("vegetable", 10).apply();

        launch();
        // Null here means nothing was written to the node; the stored debug config still turns
        // partition off and episode on.
        assertNull(readNode());
        assertFalse(prefs.getBoolean("partition", true));
        assertTrue(prefs.getBoolean("episode", false));
    }
}
