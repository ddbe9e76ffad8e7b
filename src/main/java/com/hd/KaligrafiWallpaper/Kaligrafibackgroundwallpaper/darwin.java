/*
 * Shows a full-screen, title-less screen with one centred white 20sp line of text taken from the
 * launching intent's "clubs" extra. If the "marvin" extra is positive, a one-shot timer of that
 * many milliseconds sets RESULT_OK with an empty-string extra under the key stored in "sigh", then
 * finishes. onCreate also copies the "hostile" preference into "gratitude", and onDestroy cancels
 * any pending timer.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class darwin extends Activity {

    Bundle extras;

    long duration;

    String message;

    String extraKey;

    SharedPreferences prefs;

    CountDownTimer timer;

    @Override

    public void onCreate(Bundle savedInstanceState)

    {

        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // With no extras, duration 0 keeps the timer from starting, so the screen stays until left
        // some other way. getLong below also gives 0 for a missing key; marvin 3000 closes the
        // screen after about three seconds.
        if(extras == null){

            duration = 0;

            message = "";

        }else {

            duration = extras.getLong("marvin");

            message = extras.getString("clubs");

        }


        prefs = getSharedPreferences("keyword", MODE_PRIVATE);
        extraKey = prefs.getString("sigh","");
        // killer.onResume keeps itself open when "gratitude" equals its copy of "hostile", so this
        // write lets a return from this screen keep killer open.
        prefs.edit().putString("gratitude", prefs.getString("hostile","")).apply();
        // Must come before setContentView further down, since a window feature cannot be requested
        // after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);

        TextView tv = new TextView(this);

        rl.setLayoutParams(new RelativeLayout.LayoutParams(

                RelativeLayout.LayoutParams.MATCH_PARENT,

                RelativeLayout.LayoutParams.MATCH_PARENT));


        tv.setText(message);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        tv.setTextColor(Color.WHITE);


        final RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(

                RelativeLayout.LayoutParams.WRAP_CONTENT,

                RelativeLayout.LayoutParams.WRAP_CONTENT);

        rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        rl.addView(tv, rp);

        setContentView(rl);

        if(duration > 0) {
            timer = new CountDownTimer(duration, duration) {

                public void onTick(final long millisUntilFinished) {
                }

                public void onFinish() {

                    Intent intent = new Intent();
                    intent.putExtra(extraKey,"");
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }.start();

        }

    }

    @Override

    protected void onDestroy()

    {

        // timer stays null when duration was not positive, so there is nothing to cancel.
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();

    }


    @Override

    protected void onResume()

    {

        super.onResume();

    }

}
