/*
 * Drives a closing screen whose texts, keys, URLs and counters come from the "keyword" preferences
 * plus a shuffle object that Gson decodes from "against". onCreate chooses between an immediate ad
 * (a foreigners config from times31 under firstKey), a rating prompt and plain text, and may
 * preload a second ad (config from times32 under secondKey) through the static lyric helpers. The
 * "gratitude" preference links visits: this class resets it to defaultGratitude, other screens
 * overwrite it before control returns, and from the second onResume on its value decides whether
 * this activity stays or finishes. The primary button leads to the store, a URL or offerings, the
 * secondary shows the preloaded ad, and the tertiary closes.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class killer extends Activity {

    Button primaryButton;
    Button secondaryButton;
    String  defaultGratitude;
    String packageName;
    String operation;
    String blank;
    String sphere;
    String fireplace;
    String square;
    String arithmetic;
    String upside;
    String employees;
    String viewPrefix;
    String sparksPrefix;
    String hardwareBase;
    String album;
    String stampsDefault;
    String hinges;
    /**
     * Counts onResume calls on this instance; the first one follows onCreate directly and skips
     * the stay-or-finish check.
     */
    long resumeCount;
    String secondKey;
    String replacedKey;
    String hostile;
    String firstKey;
    String blakeKey;
    shuffle defaults;
    SharedPreferences.Editor editor;

    /**
     * Parsed once in onCreate from "solder", or from "deeptanshu" when solder is absent, and added
     * to the URL intent in PrimaryClickListener.
     */
    int intentFlags;
    String prototype;

    String routers;

    String elton;

    /**
     * Counters loaded once in onCreate; only continuity and tomb change here, and each change is
     * also written back to prefs.
     */
    long equations;
    long catalog;
    long authors;
    long enron;

    long outpatient;

    long continuity;

    long tomb;



    SharedPreferences prefs;

    // Interstitial Ad
    private InterstitialAd interstitialAd;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        resumeCount = 0;

        defaults = new shuffle();

        prefs = getSharedPreferences("keyword", MODE_PRIVATE);

        defaultGratitude = prefs.getString("mani","");

        firstKey = prefs.getString("lion","");

        secondKey = prefs.getString("apparajito","");

        hostile = prefs.getString("hostile","");

        replacedKey = prefs.getString("richard","");

        prototype = prefs.getString("prototype","");

        blakeKey = prefs.getString("blake","");

        album = prefs.getString("album","");

        routers = prefs.getString("routers","");

        packageName = prefs.getString("employ","");

        blank = "";

        operation = prefs.getString("operation","");

        sphere = prefs.getString("sphere","");

        fireplace = prefs.getString("fireplace","");

        square = prefs.getString("square","");

        arithmetic = prefs.getString("arithmetic","");

        upside = prefs.getString("upside","");

        employees = prefs.getString("employees","");

        viewPrefix = prefs.getString("sustain","");

        sparksPrefix = prefs.getString("masks","");

        hardwareBase = prefs.getString("mannath","");

        elton = prefs.getString("elton","");

        stampsDefault = prefs.getString("deeptanshu","");

        hinges = prefs.getString("hinges","");

        // Requires "solder", or failing it "deeptanshu", to hold an integer string;
        // Integer.parseInt throws on "" or other text and ends onCreate.
        intentFlags = Integer.parseInt(prefs.getString("solder",stampsDefault));

        // Starts each visit with "gratitude" at the default so onResume's comparisons begin from a
        // known value.
        getSharedPreferences("keyword", MODE_PRIVATE).edit().putString("gratitude", defaultGratitude).apply();

        Gson gson = new Gson();

        shuffle settings;

        // Gson gives null for empty input, so "against" must hold a JSON object for the field
        // reads below to work.
        settings = gson.fromJson(prefs.getString("against",""), shuffle.class);

        equations = prefs.getLong("equations",0);

        catalog = prefs.getLong("catalog",0);

        authors = prefs.getLong("authors",0);

        enron = prefs.getLong("enron",0);

        outpatient = prefs.getLong("outpatient",0);

        continuity =prefs.getLong("continuity",0);

        tomb = prefs.getLong("tomb",0);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.mystic);

        primaryButton = findViewById(R.id.fanindra);

        primaryButton.setText(prefs.getString("bandwidth",""));

        secondaryButton = findViewById(R.id.dolly);

        secondaryButton.setText(prefs.getString("receivers",""));

        primaryButton.setOnClickListener(new killer.PrimaryClickListener(this));

        secondaryButton.setOnClickListener(new killer.SecondaryClickListener(this));

        Button tertiaryButton = findViewById(R.id.deficit);

        RatingBar ratingBar = findViewById(R.id.lazy);

        ratingBar.setVisibility(View.GONE);

        tertiaryButton.setOnClickListener(

                new killer.ExitClickListener(this));

        // Runs before the first lyric count or limit check below.
        lyric.loadSettings(this);

        if(settings.times31 == null){

            settings.times31 = "";

        }

        // Limits for the immediate ad; an empty times31 makes every limit 0.
        foreigners config = new foreigners(settings.times31);

        boolean directAdDue;

        directAdDue = false;

        // All five must hold: both counts under their limits, continuity still 0 in prefs, the
        // partition flag set, and lyric.frequencyAllows true.
        if (lyric.showsToday(this, firstKey) < config.notifiedLimit &&
                lyric.clicksToday(this, firstKey) < config.hurricaneLimit &&
                prefs.getLong("continuity",0) < 1 &&
                prefs.getBoolean("partition",false) &&
                        lyric.frequencyAllows(this,firstKey,config.subtitleA, config.subtitleB, config.subtitleC)) {

            directAdDue = true;

        }
        // Rating branch: nothing shown today under blakeKey, no immediate ad, no store visit
        // recorded and tomb under 5. Example: tomb 4 passes; if the inner branch then raises it to
        // 5, later visits show the "travelodge" text instead.
        if (lyric.showsToday(this, blakeKey) == 0 && !directAdDue && continuity < 1 && tomb < 5) {

            ((TextView)findViewById(R.id.sliding)).setText(prefs.getString("self",""));

            ratingBar.setVisibility(View.VISIBLE);

            settings = gson.fromJson(prefs.getString("against",""), shuffle.class);

            if(settings.times32 == null){

                settings.times32 = "";

            }

            // && binds tighter than ||, so this reads ((partition off or no blakeKey shows) &&
            // equations+catalog > ramada && linens equals hinges) || (authors+enron > 15 &&
            // equations+catalog > 1). Example: authors 10, enron 6, equations 1, catalog 1 give 16
            // > 15 and 2 > 1, so the secondary button is hidden whatever ramada holds.
            if ((!prefs.getBoolean("partition",false) || lyric.showsToday(this, blakeKey) == 0) &&

                    equations + catalog > settings.ramada && settings.linens.equals(hinges) || authors + enron > 15 && equations + catalog > 1) {

                secondaryButton.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();

                // 0 removes ALIGN_PARENT_RIGHT and TRUE sets CENTER_IN_PARENT, so the remaining
                // button sits centred.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                primaryButton.setLayoutParams(params);

                editor = prefs.edit();

                // Increments the stored value; the field is raised separately below so
                // PrimaryClickListener sees the new count at once.
                editor.putLong("tomb",prefs.getLong("tomb", 0) + 1);

                editor.apply();

                prefs = getSharedPreferences("keyword", MODE_PRIVATE);

                tomb = tomb + 1;

            }
        }else{

            ((TextView)findViewById(R.id.sliding)).setText(prefs.getString("travelodge",""));
        }

        ((TextView)findViewById(R.id.jobs)).setText(prefs.getString("manifold",""));

        ((TextView)findViewById(R.id.implied)).setText(prefs.getString("toes",""));

        if(directAdDue){

            // The lowercased sequence from the times31 config goes to lyric right before the load,
            // and amount goes with the load call.
            lyric.setNetwork(config.sequence);

            lyric.loadAndShowAd(config.label, this, config.amount, firstKey);

        }

        // settings may still be the first decode, whose times32 has not been checked yet.
        if(settings.times32 == null){

            settings.times32 = "";

        }

        foreigners secondConfig = new foreigners(settings.times32);

        boolean preload = false;

        // Same gating as in onResume and the secondary click, but without lyric.frequencyAllows.
        if (lyric.showsToday(this, secondKey) < secondConfig.notifiedLimit &&

                lyric.clicksToday(this, secondKey) < secondConfig.hurricaneLimit &&

                prefs.getLong("continuity",0) < 1 &&

                prefs.getBoolean("partition",false)) {

            preload = true;

        } else {

            preload = false;

        }

        // The ad is requested under secondKey; SecondaryClickListener and onResume look for it by
        // that key.
        if (preload) {

            lyric.setNetwork(secondConfig.sequence);

            lyric.preloadAd(secondConfig.label, this,secondKey);

        }

    }

    @Override

    protected void onDestroy() {

        // Leaves "gratitude" at the default for whichever screen reads it next.
        prefs.edit().putString("gratitude", defaultGratitude).apply();

        super.onDestroy();

    }

    @Override

    protected void onResume() {

        super.onResume();

        resumeCount = resumeCount + 1;

        long currentCount = resumeCount;

        boolean keepOpen = false;

        // From the second resume on, the check runs when "gratitude" equals hostile or the
        // default, or equals replacedKey while lyric.shownAdKey equals firstKey. Otherwise the activity
        // finishes.
        if (resumeCount > 1) {

            if(resumeCount > 1){

                // darwin copies "hostile" into "gratitude" in its onCreate, so coming back from it
                // keeps this screen open.
                if(getSharedPreferences("keyword", MODE_PRIVATE).getString("gratitude","").equals(hostile)){

                    keepOpen = true;

                }else if(getSharedPreferences("keyword", MODE_PRIVATE).getString("gratitude","").equals(replacedKey)){                                        keepOpen = lyric.shownAdKey.equals(firstKey);

                    lyric.shownAdKey.equals(secondKey);

                }else if(getSharedPreferences("keyword", MODE_PRIVATE).getString("gratitude","").equals(defaultGratitude)){                                        keepOpen = true;

                }

            }

            // Once kept open, the secondary ad is preloaded again if the times32 limits still
            // allow it.
            if(keepOpen){

                Gson gson = new Gson();

                shuffle settings;

                settings = gson.fromJson(prefs.getString("against",""), shuffle.class);

                if(settings.times32 == null){

                    settings.times32 = "";

                }

                foreigners config = new foreigners(settings.times32);

                if (lyric.showsToday(this, secondKey) < config.notifiedLimit && lyric.clicksToday(this, secondKey) < config.hurricaneLimit &&

                        prefs.getLong("continuity",0) < 1 && prefs.getBoolean("partition",false)) {

                    // When lyric.isPreloadedAdReady is true, the prompt runs only if lyric.preloadedAdKey differs
                    // from secondKey, and lyric.releaseAds runs first.
                    if(lyric.isPreloadedAdReady(this)){

                        if(!lyric.preloadedAdKey.equals(secondKey)){

                            lyric.releaseAds(this);

                            lyric.setNetwork(config.sequence);

                            lyric.preloadAd(config.label, this,secondKey);

                        }

                    }else {

                        lyric.setNetwork(config.sequence);

                        lyric.preloadAd(config.label, this, secondKey);

                    }

                }
            }

            // Both branches reset "gratitude", so each later resume needs another screen to set it
            // again for this one to stay open.
            if(keepOpen) {

                getSharedPreferences("keyword", MODE_PRIVATE).edit().putString("gratitude", defaultGratitude).apply();

            }else{

                getSharedPreferences("keyword", MODE_PRIVATE).edit().putString("gratitude", defaultGratitude).apply();

                finish();

            }
        }
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Hands every activity result to lyric as received.
        lyric.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * While the rating conditions hold, this opens this package through openStorePage and bumps
     * continuity, which shuts the rating branch for good. Otherwise it opens a URL or offerings.
     */
    class PrimaryClickListener implements View.OnClickListener {

        final killer activity;

        /**
         * Decoded when onCreate builds this listener, using the outer prefs, so it reflects
         * "against" at that moment rather than at click time.
         */
        shuffle settings = new Gson().fromJson(prefs.getString("against",""), shuffle.class);

        PrimaryClickListener(killer activityIn) {

            activity = activityIn;

        }

        @Override

        public void onClick(View view) {

            // Same test as the rating branch in onCreate without the immediate-ad condition;
            // continuity and tomb are read from the activity's fields.
            if(lyric.showsToday(activity, blakeKey) == 0 && activity.continuity < 1 && activity.tomb < 5){
                try {
                    openStorePage(activity,  activity.getPackageName());

                    editor = activity.prefs.edit();

                    // Runs only if openStorePage did not throw. The field is updated too, so a second
                    // click here takes the else branch.
                    editor.putLong("continuity",activity.prefs.getLong("continuity", 0) + 1);

                    editor.apply();

                    prefs = getSharedPreferences("keyword", MODE_PRIVATE);

                    activity.continuity = activity.continuity + 1;

                } catch (ActivityNotFoundException anfe) {

                    // If neither the store handler nor the fallback URL can be opened, this screen
                    // closes.
                    activity.finish();

                }
            } else {
                long setsAndSaves = (activity.equations + activity.catalog);

                // Reads as (setsAndSaves even && matches album) || matches routers. Example: equations 2
                // and catalog 1 give setsAndSaves 3, so only a routers match opens the URL.
                if(setsAndSaves % 2 == 0 && settings.bottle.toLowerCase().equals(album) || settings.bottle.toLowerCase().equals(routers)){

                    String url =  hardwareBase + activity.prefs.getString("sushruta","");

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    intent.addFlags(intentFlags);

                    try {

                        // "gratitude" becomes prototype before leaving; on return onResume keeps
                        // the screen only if prototype equals hostile, defaultGratitude, or
                        // replacedKey with lyric.shownAdKey equal to firstKey, and otherwise
                        // finishes.
                        getSharedPreferences("keyword", MODE_PRIVATE).edit().putString("gratitude", prototype).apply();

                        activity.startActivity(intent);

                    } catch (ActivityNotFoundException anfe) {

                        activity.finish();

                    }

                }else{

                    // offerings opens on top without finishing this screen, and this path leaves
                    // "gratitude" unchanged.
                    activity.startActivity(new Intent(activity, offerings.class));

                }

            }

        }

    }

    /**
     * Builds a VIEW intent for viewPrefix + url and asks the PackageManager for its handlers; the
     * first whose package equals packageName is launched explicitly as a new, cleared task,
     * otherwise sparksPrefix + url is opened as a plain VIEW intent. Either startActivity can
     * throw ActivityNotFoundException, which the caller catches.
     */
    public void openStorePage(Context context, String url) {

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewPrefix + url));

        final PackageManager pm = context.getPackageManager();

        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

        ComponentName cn=null;

        boolean found = false;

        // Prefer the configured package; otherwise fall back to the alternate URL.
        for(final ResolveInfo info : matches)
        {
            if (info.activityInfo.applicationInfo.packageName.equals(packageName))
            {
                cn=new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(cn);context.startActivity(intent);
                found = true;
                break;

            }

        }

        if(!found){context.startActivity(new Intent(Intent.ACTION_VIEW,

                Uri.parse(sparksPrefix + url)));

        }

    }

    /**
     * Tertiary button: finishes without setting a result or touching "gratitude".
     */
    class ExitClickListener implements View.OnClickListener {


        final killer activity;


        ExitClickListener(killer activityIn) {

            activity = activityIn;

        }

        @Override

        public void onClick(View view) {


            activity.finish();

        }

    }

    /**
     * lyric.showPreloadedAd runs only when the limits, continuity, partition and lyric.frequencyAllows all pass
     * and lyric.isPreloadedAdReady is true. Every other path finishes.
     */
    class SecondaryClickListener implements View.OnClickListener {

        final killer activity;


        SecondaryClickListener(killer activityIn) {

            activity = activityIn;

        }

        @Override

        public void onClick(View view) {

            Gson gson = new Gson();

            shuffle settings;

            // Re-read on every click, so changes to "against" since onCreate apply here.
            settings = gson.fromJson(prefs.getString("against",""), shuffle.class);

            if(settings.times32 == null){

                settings.times32 = "";

            }

            foreigners config = new foreigners(settings.times32);

            if ((lyric.showsToday(activity, secondKey) < config.notifiedLimit && lyric.clicksToday(activity,secondKey) < config.hurricaneLimit &&

                    prefs.getLong("continuity",0) < 1 &&

                    prefs.getBoolean("partition",false)) && lyric.frequencyAllows(activity,secondKey,config.subtitleA, config.subtitleB, config.subtitleC)) {

                // When no preloaded ad is ready the screen closes instead of waiting for a load.
                if(lyric.isPreloadedAdReady(activity)){

                    lyric.showPreloadedAd(activity,config.amount, secondKey);

                }else {

                    activity.finish();

                }

            } else {

                activity.finish();

            }

        }

    }

}
