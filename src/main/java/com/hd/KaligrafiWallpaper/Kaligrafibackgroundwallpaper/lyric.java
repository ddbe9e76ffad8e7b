/*
 * Loads, shows and counts full-screen interstitial ads from one of three ad libraries, chosen by
 * comparing the name given to setNetwork with three network names that loadSettings reads from the
 * "keyword" preferences. A caller either requests an ad that shows as soon as it loads, or
 * preloads one, checks readiness and shows it later. A rewarded request first starts the darwin
 * activity, and the ad appears only when onActivityResult receives that activity's request code
 * with RESULT_OK. Daily counters keyed by the date and an ad key record show attempts under
 * "automatic" and clicks or Unity finishes under "jonathan", while frequencyAllows gates requests
 * on a running per-key count.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads, shows and counts interstitial ads through AdMob, the Facebook ads
 * library or Unity Ads. All state is static, so there is one process-wide "direct" slot (loadAndShowAd:
 * admobAdOther, facebookAdOther, unityGameIdOther/unityPlacementOther) and one "preloaded" slot (preloadAd: admobAd,
 * facebookAd, unityGameId/unityPlacement). The pendingDirect flag picks between the two slots when showAdNow
 * runs.
 */
public class lyric {

    /**
     * Preloaded-slot ad object, replaced by each preloadAd call while the Facebook network is
     * selected.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Direct-slot ad object, replaced by each loadAndShowAd call while the Facebook network is
     * selected.
     */
    private static com.facebook.ads.InterstitialAd facebookAdOther;
    public static InterstitialAd admobAd;
    /**
     * Direct-slot AdMob ad. releaseAds sets it to null, and the load callback and showAdNow both
     * skip the show when it is null.
     */
    private static InterstitialAd admobAdOther;
    /**
     * Reassigned by almost every method to the "keyword" file of the activity it was given.
     * showAdNow and the ad listeners read whatever was assigned last, so some other method must
     * have run first.
     */
    private static SharedPreferences prefs;
    /**
     * Set by loadAndShowAd and preloadAd. It is the class-name reference for isPreloadedAdReady
     * and showPreloadedAd, and the activity used for Unity initialize and show and for the direct
     * rewarded launch.
     */
    private static Activity hostActivity;
    private static Context hostContext;
    /**
     * Set only by showPreloadedAd, which starts darwin from it on the rewarded path.
     */
    private static Activity currentActivity;
    /**
     * Set only by showPreloadedAd. The toasts in isPreloadedAdReady and showAdNow use it, so
     * before the first showPreloadedAd call they get a null context.
     */
    private static Context applicationContext;
    /**
     * Counts load requests from both paths since loadSettings first ran. Only its zero or non-zero
     * state is ever tested.
     */
    private static int requestCount;
    /**
     * Stored in lower case. The if/else chains test admobNetwork first, then facebookNetwork, then
     * unityNetwork, so if two stored names are equal, the earlier branch wins.
     */
    private static String networkName;
    private static String defaultRequestCodeText;
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    /**
     * Request code for the darwin activity. onActivityResult acts only on results that carry this
     * code.
     */
    private static int activityRequestCode;
    private static AdRequest adRequest;
    /**
     * showPreloadedAd sets this to false and showDirectAd sets it to true. showAdNow reads it
     * later, possibly after darwin returns, so whichever of the two ran last decides which slot is
     * shown.
     */
    private static boolean pendingDirect;
    private static String dateSeparator;
    private static String empty;
    /**
     * Appended to logged and toasted error text. It is read from the "operation" preference.
     */
    private static String errorSuffix;
    private static String unusedFlag;
    public static String unityGameIdOther = "";
    public static String unityPlacementOther = "";
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String shownAdKey;
    /**
     * Read by the listeners when a click or finish arrives, not when they are created. The Unity
     * finish handler in preloadAd also credits this key.
     */
    public static String directAdKey;
    /**
     * Read at callback time by the AdMob and Facebook listeners that preloadAd creates.
     */
    public static String preloadedAdKey;
    public static String lastAdKey;

    /**
     * Must run before loadAndShowAd, preloadAd, isPreloadedAdReady, showPreloadedAd and showAdNow, which all call
     * networkName.equals. A null argument throws here. Matching against the stored network names
     * is case-sensitive, so only lower-case stored names can ever match.
     */
    public static void setNetwork(String network) { networkName = network.toLowerCase(); }

    /**
     * Loads settings once per process. After the first pass facebookNetwork is at worst the empty
     * default and never null again, so later calls skip the whole block. showsToday and clicksToday
     * need dateSeparator and empty from here; String.replace with null throws.
     */
    public static void loadSettings(Activity activity) {
        if (facebookNetwork == null) {
            // Every value below comes from the same "keyword" file that the counters write to.
            prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);

            // requestCount is reset only on this first load. isPreloadedAdReady treats zero as "nothing
            // requested yet".
            requestCount = 0;
            empty = "";

            // A missing entry yields the empty default. An empty network name matches only when
            // setNetwork was given "".
            errorSuffix = prefs.getString("operation",empty);
            defaultRequestCodeText = prefs.getString("contract",empty);
            facebookNetwork = prefs.getString("ishir",empty); // facebook
            admobNetwork = prefs.getString("infocus",empty); // admob
            unityNetwork = prefs.getString("kimberly",empty); // unity
            // The "melanie" text, or the "contract" text if "melanie" is absent, must parse as an
            // int. Otherwise a NumberFormatException leaves the method before dateSeparator is
            // set, and the null check above then blocks any later retry.
            activityRequestCode = Integer.parseInt(prefs.getString("melanie",defaultRequestCodeText));
            // Matches the dashes in java.sql.Date.toString(), which gives yyyy-mm-dd in the
            // default time zone. Removing them yields yyyymmdd, so each counter key changes at
            // local midnight.
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's count under "automatic" + yyyymmdd + eventKey, or 0 if nothing was recorded
     * today. showPreloadedAd and showDirectAd increment this count on every show attempt.
     */
    public static long showsToday(Activity activity, String eventKey) {

        // For adKey "home" the key is "automatic", then the eight date digits, then "home".
        // showPreloadedAd and showDirectAd build this same string when they increment it.
        String showCountKey = "automatic"
                + new Date(System.currentTimeMillis()).toString()
                .replace(dateSeparator, empty) + eventKey;
        // Side effect: the shared prefs field now points at this activity's file.
        prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
        return prefs.getLong(showCountKey, 0);
    }

    /**
     * Returns today's count under "jonathan" + yyyymmdd + adKey, or 0 if nothing is stored. The
     * AdMob leave-application, Facebook click and Unity completed or error handlers increment that
     * count.
     */
    public static long clicksToday(Activity activity, String adKey) {

        String showCountKey = "jonathan"
                + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty) + adKey;
        prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
        return prefs.getLong(showCountKey,0);
    }

    /**
     * Returns true when a request should show an ad. It increments a per-key call count under
     * "genius" + adKey that has no date in its key, then checks it against totalDelay and
     * intervalDelay and checks a "stony" + adKey count against maxCount. Null arguments throw when
     * unboxed.
     */
    public static Boolean frequencyAllows(Activity activity, String adKey, Long totalDelay, Long intervalDelay, Long maxCount) {
        prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String initialKey = "genius" + adKey;
        // The count is stored before the decision, so every call advances it whether or not an ad
        // is allowed. apply() updates the in-memory copy at once, so reads later in this method
        // already see the new value.
        Long adRequestCount = prefs.getLong(initialKey, 0);
        adRequestCount++;
        editor.putLong(initialKey, adRequestCount);
        editor.apply();

        prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
        Long dailyAdCount = prefs.getLong("stony" + adKey, 0);
        Boolean shouldShowAd = false;

        // After the initial delay, show once every interval while under the cap
        if (adRequestCount > totalDelay && (adRequestCount-totalDelay-1)%intervalDelay==0) {
            // This stored value is read here, but no method in this class writes it.
            if (dailyAdCount<maxCount) {
                shouldShowAd = true;
            }
        }

        return shouldShowAd;
    }



    /**
     * Direct path: loads into the direct slot and shows as soon as the ad is ready. is_rewarded is
     * used only on the AdMob path, through showDirectAd. Facebook and Unity show straight from their
     * own callbacks, without the "automatic" count or the rewarded screen.
     */
    public static void loadAndShowAd(String adUnitCode, Activity activity, Long is_rewarded, String adKey) {

        // This line is outside the try, so a null activity throws to the caller.
        prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);

        try {

            // The load callbacks use these fields rather than the arguments, so a later call from
            // either load path changes where they toast and which activity shows Unity ads.
            hostActivity = activity;
            hostContext = activity;
            // Listeners read lyric.directAdKey when they fire, not now. A later loadAndShowAd call therefore
            // changes which key a pending click or finish is credited to.
            directAdKey = adKey;
            lastAdKey = adKey;
            lyric.unusedFlag = unusedFlag;
            // A non-zero count makes isPreloadedAdReady check readiness instead of returning false.
            requestCount++;

            // A null networkName (setNetwork never called) throws here, and the catch below
            // handles it.
            if (networkName.equals(admobNetwork)) {

                // A new object on every call. The previous direct AdMob ad is dropped and will not
                // be shown by this class.
                admobAdOther = new InterstitialAd(activity);

                admobAdOther.setAdUnitId(adUnitCode);
                // The request field is shared with preloadAd, which overwrites it.
                adRequest = new AdRequest.Builder().build();
                admobAdOther.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Null when releaseAds ran before the load finished, so a released request
                        // does not show.
                        if (admobAdOther != null) {
                            // Goes through showDirectAd with pendingDirect true, so showAdNow shows
                            // admobAdOther and not admobAd.
                            showDirectAd(hostActivity, is_rewarded, adKey);
                        }
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode+errorSuffix);
                        // Every toast in the class is gated by this "episode" preference, which
                        // defaults to false.
                        if (prefs.getBoolean("episode", false)) {
                            Toast.makeText(hostContext,errorCode+errorSuffix,Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    public void onAdLeftApplication() {
                        // Increments two daily counters: one under directAdKey and one under the
                        // key stored in "blake". With directAdKey "home" and "blake" set to "all",
                        // "jonathan"+date+"home" and "jonathan"+date+"all" each go up by 1. If
                        // "blake" is absent, the second key is "jonathan"+date alone.
                        SharedPreferences.Editor editor=prefs.edit();
                        String activeDate = new Date(System.currentTimeMillis()).toString();
                        editor.putLong("jonathan"+activeDate
                                .replace(dateSeparator,empty) + lyric.directAdKey,
                                1+prefs.getLong("jonathan"+activeDate
                                                .replace(dateSeparator,empty)+
                                                lyric.directAdKey
                                        ,0)
                        );
                        editor.putLong("jonathan"+activeDate
                                .replace(dateSeparator,empty) + prefs.getString("blake",empty),
                                1+prefs.getLong("jonathan"+activeDate
                                                .replace(dateSeparator,empty)+
                                                prefs.getString("blake",empty),0));
                        editor.apply();
                        // This points prefs at whichever activity called a load method most
                        // recently, which may not be the activity that made this request.
                        prefs = hostActivity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {

                    }
                });

                admobAdOther.loadAd(adRequest);
            } else if (networkName.equals(facebookNetwork)) {
                // The ad unit code is passed as the Facebook placement id.
                facebookAdOther = new com.facebook.ads.InterstitialAd(activity, adUnitCode);
                // Set a listener to get notified on changes or when the user interact with the ad.
                facebookAdOther.setAdListener(new InterstitialAdListener() {


                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Show a message with the error message
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("episode", false)) {
                            Toast.makeText(hostContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Null-checked for the same reason as the AdMob direct path. releaseAds
                        // destroys this object but leaves the reference in place.
                        if (facebookAdOther != null) {
                            // Shown directly, without showDirectAd, so pendingDirect is left as it
                            // was and no "automatic" count is recorded.
                            facebookAdOther.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // Same two increments as the AdMob onAdLeftApplication handler, with a
                        // click as the trigger.
                        SharedPreferences.Editor editor=prefs.edit();
                        String activeDate = new Date(System.currentTimeMillis()).toString();
                        editor.putLong("jonathan"+activeDate
                                .replace(dateSeparator,empty) + lyric.directAdKey,
                                1+prefs.getLong("jonathan"+activeDate
                                                .replace(dateSeparator,empty)+
                                                lyric.directAdKey
                                        ,0)
                        );
                        editor.putLong("jonathan"+activeDate
                                .replace(dateSeparator,empty) + prefs.getString("blake",empty),
                                1+prefs.getLong("jonathan"+activeDate
                                                .replace(dateSeparator,empty)+
                                                prefs.getString("blake",empty),0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                });
                facebookAdOther.loadAd();

            }
            else if (networkName.equals(unityNetwork)) {
                // Cleared first, so a malformed code leaves both fields empty rather than holding
                // the previous request's ids.
                unityGameIdOther = "";
                unityPlacementOther = "";

                // Unity ad unit codes have the form "appId#placementId"
                String[] unityArray = adUnitCode.split("#");
                // Example: "123#video" gives the game id "123" and the placement "video".
                // String.split drops trailing empty strings, so "123#" yields one element, and
                // "a#b#c" yields three; both fall to the else branch.
                if (unityArray.length ==2) {
                    unityGameIdOther = unityArray[0];
                    unityPlacementOther = unityArray[1];

                    // When the placement already reports ready, no initialize runs and this call
                    // shows nothing itself.
                    if (!UnityAds.isReady(unityPlacementOther)) {
                        // The last argument turns on Unity test mode whenever "episode" is true.
                        UnityAds.initialize(hostActivity, unityGameIdOther, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback fires once per placement, so only the
                                // requested placement is shown.
                                if (s.equals(unityPlacementOther)) {
                                    // This shows the ad directly, bypassing showAdNow, so
                                    // "gratitude" is not written and no "automatic" count is
                                    // recorded.
                                    UnityAds.show(hostActivity, unityPlacementOther);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both credit the same two "jonathan"
                                // counters. SKIPPED records nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String activeDate = new Date(System.currentTimeMillis()).toString();
                                    editor.putLong("jonathan"+activeDate
                                            .replace(dateSeparator,empty) + lyric.directAdKey,
                                            1+prefs.getLong("jonathan"+activeDate
                                                            .replace(dateSeparator,empty)+
                                                            lyric.directAdKey
                                                    ,0)
                                    );
                                    editor.putLong("jonathan"+activeDate
                                            .replace(dateSeparator,empty) + prefs.getString("blake",empty),
                                            1+prefs.getLong("jonathan"+activeDate
                                                            .replace(dateSeparator,empty)+
                                                            prefs.getString("blake",empty),0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("keyword", Context.MODE_PRIVATE);


                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Do not reward the user for skipping the ad.
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor=prefs.edit();
                                    String activeDate = new Date(System.currentTimeMillis()).toString();
                                    editor.putLong("jonathan"+activeDate
                                                    .replace(dateSeparator,empty) + lyric.directAdKey,
                                            1+prefs.getLong("jonathan"+activeDate
                                                            .replace(dateSeparator,empty)+
                                                            lyric.directAdKey
                                                    ,0)
                                    );
                                    editor.putLong("jonathan"+activeDate
                                                    .replace(dateSeparator,empty) + prefs.getString("blake",empty),
                                            1+prefs.getLong("jonathan"+activeDate
                                                            .replace(dateSeparator,empty)+
                                                            prefs.getString("blake",empty),0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("episode", false)) {
                                    Toast.makeText(hostContext,s,Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("episode", false));
                    }
                } else {
                    // Malformed Unity code: the "predicted" text is toasted when "episode" is on,
                    // and nothing is loaded.
                    if (prefs.getBoolean("episode", false)) {
                        Toast.makeText(hostContext, prefs.getString("predicted",empty), Toast.LENGTH_LONG).show();
                    }
                }

            }
        } catch (Exception e) {
            // Reached, for example, when setNetwork never ran or the ad library throws while
            // building or loading.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("episode", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preload path: loads into the preloaded slot without showing. isPreloadedAdReady reports readiness, and
     * showPreloadedAd then shows the ad through showAdNow with pendingDirect false. preloadedAdKey holds the key
     * credited by the AdMob and Facebook listeners.
     */
    public static void preloadAd(String adUnitCode, Activity activity, String adKey) {

        // This line is outside the try, so a null activity throws to the caller.
        prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            hostContext = activity;
            lyric.unusedFlag = unusedFlag;
            // The listeners below read this field when they fire, so a later preloadAd call
            // changes which key an older ad's click is credited to.
            preloadedAdKey = adKey;
            lastAdKey = adKey;
            requestCount++;
            if (networkName.equals(admobNetwork)) {
                // Replaces any earlier preloaded AdMob ad, so isPreloadedAdReady and showPreloadedAd only ever see the
                // latest request.
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(adUnitCode);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    // Nothing happens on load. Readiness is polled through isPreloadedAdReady, and
                    // the ad is shown later by showAdNow.
                    @Override
                    public void onAdLoaded() {
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        // Unlike the direct path, failures here go to the Android log under the
                        // "southeast" tag.
                        Log.e("southeast",errorCode+errorSuffix);
                        if (prefs.getBoolean("episode", false)) {
                            Toast.makeText(hostContext,errorCode+errorSuffix,Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    // Same double increment as the direct path, but credited to preloadedAdKey.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor=prefs.edit();
                        String activeDate = new Date(System.currentTimeMillis()).toString();
                        editor.putLong("jonathan"+activeDate
                                .replace(dateSeparator,empty) + lyric.preloadedAdKey,
                                1+prefs.getLong("jonathan"+activeDate
                                                .replace(dateSeparator,empty)+
                                                lyric.preloadedAdKey
                                        ,0)
                        );
                        editor.putLong("jonathan"+activeDate
                                .replace(dateSeparator,empty) + prefs.getString("blake",empty),
                                1+prefs.getLong("jonathan"+activeDate
                                                .replace(dateSeparator,empty)+
                                                prefs.getString("blake",empty),0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {

                    }
                });
                admobAd.loadAd(adRequest);
            } else if (networkName.equals(facebookNetwork)) {
                // Replaces any earlier preloaded Facebook ad without destroying it.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adUnitCode);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("southeast",adError.getErrorMessage()+errorSuffix);
                        if (prefs.getBoolean("episode", false)) {
                            Toast.makeText(hostContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same double increment as the direct Facebook click handler, but credited
                        // to preloadedAdKey.
                        SharedPreferences.Editor editor=prefs.edit();
                        String activeDate = new Date(System.currentTimeMillis()).toString();
                        editor.putLong("jonathan"+activeDate
                                .replace(dateSeparator,empty) + lyric.preloadedAdKey,
                                1+prefs.getLong("jonathan"+activeDate
                                                .replace(dateSeparator,empty)+
                                                lyric.preloadedAdKey
                                        ,0)
                        );
                        editor.putLong("jonathan"+activeDate
                                .replace(dateSeparator,empty) + prefs.getString("blake",empty),
                                1+prefs.getLong("jonathan"+activeDate
                                                .replace(dateSeparator,empty)+
                                                prefs.getString("blake",empty),0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                });

                facebookAd.loadAd();

            }
            else if (networkName.equals(unityNetwork)) {
                // Cleared first, so a malformed code leaves isPreloadedAdReady checking an empty
                // placement name.
                unityGameId = "";
                unityPlacement = "";

                // Unity ad unit codes have the form "appId#placementId"
                String[] unityArray = adUnitCode.split("#");
                // Unlike loadAndShowAd, a code without exactly one "#" is ignored here without a toast.
                if (unityArray.length ==2) {
                    unityGameId = unityArray[0];
                    unityPlacement = unityArray[1];

                    // When the placement is already ready, initialize is skipped and the earlier
                    // listener stays in effect.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {

                            // Nothing happens here. The preloaded Unity ad is shown only by
                            // showAdNow with pendingDirect false.
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Credits directAdKey, the key from the last loadAndShowAd call,
                                // not preloadedAdKey.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String activeDate = new Date(System.currentTimeMillis()).toString();
                                    editor.putLong("jonathan"+activeDate
                                                    .replace(dateSeparator,empty) + lyric.directAdKey,
                                            1+prefs.getLong("jonathan"+activeDate
                                                            .replace(dateSeparator,empty)+
                                                            lyric.directAdKey
                                                    ,0)
                                    );
                                    editor.putLong("jonathan"+activeDate
                                                    .replace(dateSeparator,empty) + prefs.getString("blake",empty),
                                            1+prefs.getLong("jonathan"+activeDate
                                                            .replace(dateSeparator,empty)+
                                                            prefs.getString("blake",empty),0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("keyword", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Do not reward the user for skipping the ad.
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor=prefs.edit();
                                    String activeDate = new Date(System.currentTimeMillis()).toString();
                                    editor.putLong("jonathan"+activeDate
                                                    .replace(dateSeparator,empty) + lyric.directAdKey,
                                            1+prefs.getLong("jonathan"+activeDate
                                                            .replace(dateSeparator,empty)+
                                                            lyric.directAdKey
                                                    ,0)
                                    );
                                    editor.putLong("jonathan"+activeDate
                                                    .replace(dateSeparator,empty) + prefs.getString("blake",empty),
                                            1+prefs.getLong("jonathan"+activeDate
                                                            .replace(dateSeparator,empty)+
                                                            prefs.getString("blake",empty),0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("episode", false)) {
                                    Toast.makeText(hostContext,s,Toast.LENGTH_LONG).show();
                                }

                            }
                        }, prefs.getBoolean("episode", false));
                    }
                }

            }  else {
                // The network name matched none of the three stored names.
                if (prefs.getBoolean("episode", false)) {
                    Toast.makeText(hostContext, hostContext.getSharedPreferences("keyword",
                                    Context.MODE_PRIVATE).getString("predicted",empty)
                            , Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Failures are both printed and logged under "southeast".
            System.out.println(e.getMessage());
            Log.e("southeast",e.getMessage()+errorSuffix);
            if (prefs.getBoolean("episode", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * True only if a preloaded-slot ad is ready and the caller has the same local class name as
     * the activity that last called loadAndShowAd or preloadAd. Both of those set hostActivity, so a later
     * loadAndShowAd call from another screen makes this false. It returns false when nothing has been
     * requested, on an unknown network, or on any exception.
     */
    public static boolean isPreloadedAdReady(Activity activity) {
        // Null until loadAndShowAd or preloadAd has run, so nothing can be ready before a load
        // request.
        if (hostActivity == null) {
            return false;
        } else {

            if (activity == null) {
                return false;
            } else {
                // Updates the shared prefs field as a side effect, even when the answer is false.
                prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
                // Compares local class names rather than instances, so a new instance of the same
                // activity class still matches.
                if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
                    return false;
                } else {
                    try {
                        // With no load request since loadSettings, every branch is skipped and the
                        // method falls through to return false.
                        if (requestCount != 0) {
                            if (networkName.equals(admobNetwork)) {
                                if (admobAd == null) {
                                    return false;
                                } else {
                                    // Reports only the preloaded slot. A direct-slot ad from
                                    // loadAndShowAd never makes this true.
                                    return admobAd.isLoaded();
                                }
                            } else if (networkName.equals(facebookNetwork)) {
                                if (facebookAd == null) {
                                    return false;
                                } else {
                                    return facebookAd.isAdLoaded();
                                }
                            } else if (networkName.equals(unityNetwork)) {
                                // Clears the direct slot's Unity ids; only the preloaded placement
                                // unityPlacement is checked.
                                unityGameIdOther = "";
                                unityPlacementOther = "";
                                // True only when the Unity SDK reports the preloaded placement as
                                // ready. An empty placement left by a malformed code is passed as
                                // is.
                                return UnityAds.isReady(unityPlacement);
                            }  else {
                                // The network name matched none of the three stored names, so the
                                // "predicted" text may be toasted before false is returned.
                                if (prefs.getBoolean("episode", false)) {
                                    Toast.makeText(applicationContext, prefs.getString("predicted",empty)
                                            , Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Reached, for example, when setNetwork never ran and networkName is null.
                        Log.e("southeast",e.getMessage()+errorSuffix);
                        if (prefs.getBoolean("episode", false)) {
                            Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

        }

        return false;
    }

    /**
     * Shows the preloaded ad. hostActivity must already be set by loadAndShowAd or preloadAd; otherwise the
     * dereference throws and is caught below. The caller's class name must match hostActivity, or
     * the "genomic" text is toasted instead.
     */
    public static void showPreloadedAd(Activity activity, long is_rewarded, String adKey) {
        // This line is outside the try, so a null activity throws to the caller.
        prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);

        // Set before any check, so even a refused call leaves showAdNow pointed at the preloaded
        // slot.
        pendingDirect = false;
        try {
            currentActivity = activity;
            // Set before the class-name check so that the catch block's toast has a context.
            applicationContext = activity.getApplicationContext();
            // A null hostActivity throws here and is caught below.
            if (hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                shownAdKey = adKey;
                SharedPreferences.Editor editor = prefs.edit();
                String activeDate = new Date(System.currentTimeMillis()).toString();
                // The show attempt is counted before the ad is shown, both under
                // "automatic"+date+adKey and under the key stored in "blake". It is counted even
                // if the ad is not loaded or the rewarded screen is later cancelled.
                editor.putLong("automatic" + activeDate
                                .replace(dateSeparator, empty) + adKey,
                        1 + prefs.getLong("automatic" + activeDate
                                        .replace(dateSeparator, empty) +
                                        adKey,
                                0)
                );
                editor.putLong("automatic" + activeDate
                                .replace(dateSeparator, empty) + prefs.getString("blake", empty),
                        1 + prefs.getLong("automatic" + activeDate
                                        .replace(dateSeparator, empty) +
                                        prefs.getString("blake", empty), 0));
                editor.apply();
                prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);

                // Any non-zero value takes the rewarded path. darwin receives the value as
                // "marvin" along with the "clubs" text, and the ad appears only if
                // onActivityResult later gets activityRequestCode with RESULT_OK.
                if (is_rewarded != 0) {
                    Intent intent = new Intent(applicationContext, darwin.class);
                    intent.putExtra("marvin", is_rewarded);
                    intent.putExtra("clubs", prefs.getString("clubs", empty));
                    currentActivity.startActivityForResult(intent, activityRequestCode);

                } else {
                    // Non-rewarded ads are shown at once from the preloaded slot, because
                    // pendingDirect was set to false above.
                    showAdNow();
                }
            } else {

                if (prefs.getBoolean("episode", false)) {
                    Toast.makeText(applicationContext, prefs.getString("genomic", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("southeast",e.getMessage()+errorSuffix);
            if (prefs.getBoolean("episode", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Called from the AdMob load callback in loadAndShowAd with hostActivity. It counts the show like
     * showPreloadedAd, but it selects the direct slot and launches darwin from hostActivity rather than from
     * the activity argument.
     */
    public static void showDirectAd(Activity activity, long is_rewarded, String adKey) {
        prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);

        // Set before the try, so showAdNow, whether called now or after darwin returns, shows the
        // direct slot.
        pendingDirect = true;
        try {
            shownAdKey = adKey;
            // The show is counted the same way as in showPreloadedAd, but without the class-name
            // check.
            SharedPreferences.Editor editor = prefs.edit();
            String activeDate = new Date(System.currentTimeMillis()).toString();
            editor.putLong("automatic" + activeDate
                            .replace(dateSeparator, empty) + adKey,
                    1 + prefs.getLong("automatic" + activeDate
                                    .replace(dateSeparator, empty) +
                                    adKey,
                            0)
            );
            editor.putLong("automatic" + activeDate
                            .replace(dateSeparator, empty) + prefs.getString("blake", empty),
                    1+ prefs.getLong("automatic" + activeDate
                                    .replace(dateSeparator, empty) +
                                    prefs.getString("blake", empty), 0));
            editor.apply();
            prefs = activity.getSharedPreferences("keyword", Context.MODE_PRIVATE);
            if (is_rewarded != 0) {
                // On the rewarded path "gratitude" first receives the "hostile" text. showAdNow
                // later overwrites it with the "richard" text just before the ad shows.
                prefs.edit().putString("gratitude", prefs.getString("hostile", empty)).apply();
                Intent intent = new Intent(hostContext, darwin.class);
                intent.putExtra("marvin", is_rewarded);
                intent.putExtra("clubs", prefs.getString("clubs", empty));
                // Started from hostActivity, so the result comes back to the activity that last
                // called a load method.
                hostActivity.startActivityForResult(intent, activityRequestCode);
            } else {
                showAdNow();
            }
        } catch (Exception e) {
            // Failures here are toasted only, and are neither printed nor logged.
            if (prefs.getBoolean("episode", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases both slots for the current network. AdMob ads are only dropped as references;
     * Facebook ads are destroyed, but their fields still hold the objects. Does nothing if setNetwork
     * never ran.
     */
    public static void releaseAds(Activity activity) {
        try {
            // Nothing happens before setNetwork has run.
            if (networkName != null) {
                if (networkName.equals(admobNetwork)) {
                    if (admobAd !=null) {
                        // Setting the direct slot to null also stops a load that is still in
                        // flight from showing, because of the null checks in the load callback and
                        // in showAdNow.
                        admobAd = null;
                    }
                    if (admobAdOther !=null) {
                        admobAdOther = null;
                    }
                } else if (networkName.equals(facebookNetwork)) {
                    if (facebookAd != null) {
                        // Only the slots of the currently selected network are released. Ads of
                        // another network stay untouched.
                        facebookAd.destroy();
                    }
                    if (facebookAdOther != null) {
                        facebookAdOther.destroy();
                    }
                } else if (networkName.equals(unityNetwork)) {
                    // Unity ads need no cleanup
                }  else {
                    if (prefs.getBoolean("episode", false)) {
                        Toast.makeText(activity, prefs.getString("predicted",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("southeast",e.getMessage());
            if (prefs.getBoolean("episode", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Completes the rewarded path by showing the pending ad when darwin returns RESULT_OK under
     * activityRequestCode. Any other code or result is ignored, so a cancelled rewarded screen
     * shows nothing.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == activityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAdNow();
            }
        }
    }

    /**
     * Shows whichever slot pendingDirect selects: true for the loadAndShowAd objects and unityPlacementOther, false
     * for the preloadAd objects and unityPlacement. Readiness is not checked here. "gratitude" is written
     * just before each show, and that write is skipped only when the AdMob or Facebook object is
     * null. Toasts use applicationContext, which only showPreloadedAd sets.
     */
    static void showAdNow() {
        try {
            // Read once from whatever prefs was assigned last, then written to "gratitude" just
            // before the show in each branch.
            String util = prefs.getString("richard", empty);
            if (networkName.equals(admobNetwork)) {
                // true shows the object that loadAndShowAd created, and false shows the one that
                // preloadAd created.
                if (pendingDirect) {
                    if (admobAdOther != null) {
                        prefs.edit().putString("gratitude", util).apply();
                        admobAdOther.show();
                    }
                } else {
                    if (admobAd != null) {
                        prefs.edit().putString("gratitude", util).apply();
                        admobAd.show();
                    }
                }
            } else if (networkName.equals(facebookNetwork)) {
                if (pendingDirect) {
                    if (facebookAdOther != null) {
                        prefs.edit().putString("gratitude", util).apply();
                        facebookAdOther.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("gratitude", util).apply();
                        facebookAd.show();
                    }
                }
            } else if (networkName.equals(unityNetwork)) {
                // Unity shows through hostActivity in both branches, whichever activity called the
                // show method. An empty placement left by a malformed code is still passed to
                // show.
                if (pendingDirect) {
                    prefs.edit().putString("gratitude", util).apply();
                    UnityAds.show(hostActivity, unityPlacementOther);

                } else {
                    prefs.edit().putString("gratitude", util).apply();
                    UnityAds.show(hostActivity, unityPlacement);
                }
            } else {
                // The network name matched none of the three stored names, so nothing is shown.
                if (prefs.getBoolean("episode", false)) {
                    Toast.makeText(applicationContext, prefs.getString("predicted",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {

            // Failures are only logged, plus a toast when "episode" is on.
            Log.e("southeast",e.getMessage());
            if (prefs.getBoolean("episode", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
