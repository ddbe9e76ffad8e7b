/*
 * Shows a promotional screen whose texts, links and settings all come from strings in the
 * "keyword" shared preferences. It offers eight rows, each with a title, a shared label and an
 * image that opens a listing for a package name. openStorePage builds a view URL from
 * primaryUrlPrefix plus that package and launches it in the resolved activity whose app package
 * equals targetPackage, otherwise it opens fallbackUrlPrefix plus the package. These prefix fields
 * are filled in onCreate, which must run before openStorePage or the share item can build full
 * URLs. onCreate ends by reading a JSON config and daily counters from lyric to decide whether an
 * ad is loaded and shown.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class offerings extends  Activity {

    SharedPreferences prefs;
    String hardware;
    String williams;
    /**
     * Only a resolved activity belonging to this package is launched directly by openStorePage;
     * with "" no package name matches, so the fallback URL is always used.
     */
    String targetPackage;
    /**
     * Becomes the type of the share intent.
     */
    String mimeType;
    /**
     * Joined directly to a package name, so "p/" and "x.y" give "p/x.y" for the first ACTION_VIEW
     * attempt.
     */
    String primaryUrlPrefix;
    /**
     * Used both for the fallback view URL and for the text sent by the share menu item.
     */
    String fallbackUrlPrefix;
    String gossip;
    String gratitude;
    String token;
    String emptyString;
    SharedPreferences.Editor editor;




    /**
     * Its public void (View) signature is the form a layout onClick attribute requires.
     */
    public void exits(View progress_window) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloth);

        Button button = (Button) findViewById(R.id.nand);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Every getString below returns "" for an absent key, so missing config gives empty labels
        // and URLs made of the bare prefix.
        prefs = getSharedPreferences("keyword", Context.MODE_PRIVATE);
        emptyString = "";
        gratitude = prefs.getString("himself",  emptyString);
        token = prefs.getString("powerful",  emptyString);
        primaryUrlPrefix = prefs.getString("sustain",  emptyString);
        fallbackUrlPrefix = prefs.getString("masks",  emptyString);

        hardware = prefs.getString("mannath",  emptyString);
        williams = prefs.getString("elton",  emptyString);
        targetPackage = prefs.getString("employ",  emptyString);
        mimeType = prefs.getString("singh",  emptyString);
        gossip = prefs.getString("wheeler",  emptyString);







        // Copies the value read from "himself" into the key "gratitude" of the same preferences
        // file; apply() writes it in the background.
        getSharedPreferences("keyword", Context.MODE_PRIVATE).edit().putString("gratitude", gratitude).apply();



        // Each of the eight blocks below sets a title, the same "kantimoy" label and an image
        // click handler; the handler reads its package key when clicked, not here, so a value
        // stored later is still used.
        TextView tv = (TextView) findViewById(R.id.rust);
        tv.setText(prefs.getString("cancers",  emptyString));
        TextView htvappo = (TextView) findViewById(R.id.copy);
        htvappo.setText(prefs.getString("ednit",  emptyString));
        ImageView hiapp_image = (ImageView) findViewById(R.id.electoral);
        TextView htvapp = (TextView) findViewById(R.id.brahmabrata);
        htvapp.setText(prefs.getString("kantimoy",  emptyString));
        hiapp_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(offerings.this, (prefs.getString("strategic",  emptyString)));
            }
        });

        TextView tvy = (TextView) findViewById(R.id.rewritten);
        tvy.setText(prefs.getString("subsequent",  emptyString));
        ImageView hiappy_img = (ImageView) findViewById(R.id.accessed);
        TextView htvapp23 = (TextView) findViewById(R.id.fucks);
        htvapp23.setText(prefs.getString("kantimoy",  emptyString));
        hiappy_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(offerings.this, (prefs.getString("salts",  emptyString)));
            }
        });

        TextView tvz = (TextView) findViewById(R.id.weighting);
        tvz.setText(prefs.getString("indie",  emptyString));
        ImageView imgapps8 = (ImageView) findViewById(R.id.pandhari);
        TextView happtv8 = (TextView) findViewById(R.id.mindless);
        happtv8.setText(prefs.getString("kantimoy",  emptyString));
        imgapps8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(offerings.this, (prefs.getString("pressed",  emptyString)));
            }
        });
        TextView hh = (TextView) findViewById(R.id.counter);
        hh.setText(prefs.getString("abhinandana",  emptyString));

        ImageView hhimgapps = (ImageView) findViewById(R.id.dinners);
        TextView hhtv = (TextView) findViewById(R.id.deepthroat);
        hhtv.setText(prefs.getString("kantimoy",  emptyString));

        hhimgapps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(offerings.this, (prefs.getString("figurines",  emptyString)));
            }
        });

        TextView hh1 = (TextView) findViewById(R.id.toddler);
        hh1.setText(prefs.getString("anonymous",  emptyString));
        ImageView hhh = (ImageView) findViewById(R.id.carried);
        TextView hjj = (TextView) findViewById(R.id.clemson);
        hjj.setText(prefs.getString("kantimoy",  emptyString));
        hhh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(offerings.this, (prefs.getString("detecting",  emptyString)));
            }
        });

        TextView hh11 = (TextView) findViewById(R.id.campaign);
        hh11.setText(prefs.getString("orchestra",  emptyString));
        ImageView hhh3 = (ImageView) findViewById(R.id.sammy);
        TextView hjj1 = (TextView) findViewById(R.id.greetings);
        hjj1.setText(prefs.getString("kantimoy",  emptyString));
        hhh3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(offerings.this, (prefs.getString("chats",  emptyString)));
            }
        });

        TextView hh12 = (TextView) findViewById(R.id.gimp);
        hh12.setText(prefs.getString("conceived",  emptyString));
        ImageView hhh4 = (ImageView) findViewById(R.id.pissed);
        TextView hjj4 = (TextView) findViewById(R.id.faisal);
        hjj4.setText(prefs.getString("kantimoy",  emptyString));

        hhh4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(offerings.this, (prefs.getString("avanindra",  emptyString)));
            }
        });
        TextView h1h12 = (TextView) findViewById(R.id.fires);
        h1h12.setText(prefs.getString("legitimacy",  emptyString));
        ImageView h1hhh4 = (ImageView) findViewById(R.id.adhd);
        TextView hj12j4 = (TextView) findViewById(R.id.yadavendra);
        hj12j4.setText(prefs.getString("kantimoy",  emptyString));

        h1hhh4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(offerings.this, (prefs.getString("recycling",  emptyString)));
            }
        });
        // Forces a black background on the root layout regardless of the layout file.
        RelativeLayout mainLL = (RelativeLayout) findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.rgb(0, 0, 0));




        // An empty or absent "against" value makes Gson return null, so a default shuffle is
        // created instead.
        shuffle data = new Gson().fromJson(prefs.getString("against", emptyString), shuffle.class);
        if (data == null) {
            data = new shuffle();
        }
        // Guarantees foreigners always receives a string, never null.
        if (data.times41 == null) {
            data.times41 = "";
        }
        // Settings are loaded before the daily show and click counts are read for token.
        lyric.loadSettings(this);
        foreigners obj = new foreigners(data.times41);
        long threshold_max = lyric.showsToday(this, token);


        // All four checks must pass: shows today below notifiedLimit, clicks today below
        // hurricaneLimit, "continuity" below 1 (absent counts as 0) and "partition" true (absent
        // counts as false, so no ad). For example, with notifiedLimit 3 and 3 shows today, 3 < 3
        // fails and nothing loads.
        if ((threshold_max < obj.notifiedLimit) && (lyric.clicksToday(this, token) < obj.hurricaneLimit)
                && (prefs.getLong("continuity", 0) < 1)
                && prefs.getBoolean("partition", false)) {
            // setNetwork and loadAndShowAd run only when frequencyAllows returns true, and in that order.
            if (lyric.frequencyAllows(this, token, obj.subtitleA, obj.subtitleB, obj.subtitleC)) {
                lyric.setNetwork(obj.sequence);
                lyric.loadAndShowAd(obj.label, this, obj.amount, token);
            }
        }




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fileplanet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            // Shares a link made of fallbackUrlPrefix and this app's own package name, started
            // directly without a chooser.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, fallbackUrlPrefix+ getPackageName());
            intent.setType(mimeType);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resolves every activity that can view the primary URL, then either launches the one owned by
     * targetPackage or opens the fallback URL.
     */
    public void openStorePage(Context context, String app_package) {
        boolean app_found = false;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrlPrefix + app_package));
        final PackageManager manager = context.getPackageManager();
        final List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);

        // Prefer opening the link in the configured app; otherwise fall back to the generic URL.
        for (ResolveInfo li : list) {
            final String packageName = li.activityInfo.applicationInfo.packageName;

            // Only the first resolved activity owned by targetPackage is used; the loop stops
            // there.
            if (packageName.equals(targetPackage)) {
                final String categories = li.activityInfo.name;
                ComponentName cnames = new ComponentName(packageName, categories);
                // NEW_TASK lets startActivity succeed even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component pins the exact activity, so no app picker is shown.
                intent.setComponent(cnames);
                context.startActivity(intent);
                app_found = true;
                break;
            }
        }

        // Reached when no resolved activity matched, including when the list is empty; this intent
        // carries no extra flags.
        if (!app_found) {
            Intent intent34 = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix + app_package));
            context.startActivity(intent34);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to lyric.onActivityResult. super is not called.
        lyric.onActivityResult(requestCode, resultCode, data);
    }
}
