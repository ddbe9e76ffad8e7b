/*
 * Shows a gallery of bundled wallpapers with a full-size preview, and lets the user set the
 * selected one as the wallpaper, save it to Downloads, or share it. It also gates ad calls made
 * through lyric on a stored configuration. onCreate decodes bundled defaults into the "keyword"
 * preferences, reads its string settings from them, and writes per-launch counters and random
 * draws. It then reconciles the local JSON config ("against", versioned by "vegetable") with the
 * Firebase copy at databasePath plus "babies" before applyConfig reads it. A gallery selection
 * starts a convinced task that decodes the full bitmap off the UI thread and swaps it into
 * previewView, while the adapter counts getView calls to decide when maybeShowBanner runs.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class deal extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	/**
	 * Preview drawables shown by the gallery; resourceIds holds the full-size images. Both lists
	 * are filled from two string arrays, so position n refers to the same wallpaper only while
	 * both arrays resolve the same names in the same order.
	 */
	private ArrayList<Integer> drawableIds;
	private ArrayList<Integer> resourceIds;

	private Gallery gallery;
	private ImageView previewView;
	private Bitmap currentBitmap;

	/**
	 * Decode started by the latest selection. onPostExecute clears it through setBitmapTask after
	 * a successful swap, and onDestroy cancels it if it has not finished.
	 */
	private convinced bitmapTask;
	boolean loadingPaused;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	FirebaseDatabase database;
	DatabaseReference reference;
	kanye shelvingConfig;
	kanye remoteConfig;
	shuffle newConfig;
	shuffle localConfig;
	kanye configHolder;
	shuffle storedConfig;

	/**
	 * Banners triggered from the adapter so far. While it is 0 the first threshold (isnt) applies;
	 * after that, slices applies.
	 */
	long adsShown;
	/**
	 * Draw in 1..quality made once per creation; applyConfig compares it with the config's
	 * quarterly value.
	 */
	long randomPick;
	Long localVersion;
	Long remoteVersion;
	long maxVersion;
	long limit;
	long resumeCount;
	String selectedResourceName;
	String contractValue;
	String deeptanshuValue;
	String tangibleValue;
	String instinctValue;
	String allisonValue;
	String writesValue;
	String peachValue;
	String ignoreValue;
	String maniValue;
	String lionValue;
	String apparajitoValue;
	String himselfValue;
	String powerfulValue;
	String skirtsValue;
	String databasePath;
	String richardValue;
	String hostileValue;
	String compliantValue;
	String janeiroValue;
	String operationValue;
	boolean dataLoaded;
	boolean ready;
	int permissionRequestCode;
	int permissionAction;
	String mimeType;
	String fileBaseName;
	String fileSuffix;
	String dataColumn;
	String dateColumn;
	String mimeTypeColumn;
	String hingesValue;
	String chooserTitle;
	String pathSeparator;
	String fileExtension;
	String cacheDirName;
	String pathPrefix;
	int quality;
	String resourceType;
	String squareValue;
	String emptyString;
	/**
	 * getView calls since the last banner was triggered; the adapter resets it to 0 each time it
	 * calls maybeShowBanner.
	 */
	int adCounter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both counters start at zero for each new activity instance, so onResume and banner
		// pacing are per instance and not persisted.
		resumeCount = 0;
		adsShown = 0;

		prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);
		editor = prefs.edit();

		// Must run before the reads below, because it is what puts the bundled keys into the
		// preferences. Any key it does not supply reads back as the empty string.
		loadDefaults();

		emptyString = "";

		contractValue = prefs.getString("contract", emptyString);
		deeptanshuValue = prefs.getString("deeptanshu", emptyString);
		tangibleValue = prefs.getString("tangible", emptyString);
		instinctValue = prefs.getString("instinct", emptyString);
		allisonValue = prefs.getString("allison", emptyString);
		writesValue = prefs.getString("writes", emptyString);
		peachValue = prefs.getString("peach", emptyString);
		ignoreValue = prefs.getString("ignore", emptyString);
		maniValue = prefs.getString("mani", emptyString);
		lionValue = prefs.getString("lion", emptyString);
		apparajitoValue = prefs.getString("apparajito", emptyString);
		himselfValue = prefs.getString("himself", emptyString);
		powerfulValue = prefs.getString("powerful", emptyString);
		skirtsValue = prefs.getString("skirts", emptyString);
		databasePath = prefs.getString("pant", emptyString);
		richardValue = prefs.getString("richard", emptyString);
		hostileValue = prefs.getString("hostile", emptyString);
		compliantValue = prefs.getString("compliant", emptyString);
		janeiroValue = prefs.getString("janeiro", emptyString);
		operationValue = prefs.getString("operation", emptyString);

		mimeType = prefs.getString("sphere", emptyString);
		cacheDirName = prefs.getString("pill", emptyString);
		fileBaseName = prefs.getString("fireplace", emptyString);
		pathPrefix = prefs.getString("wheeler", emptyString);
		squareValue = prefs.getString("square", emptyString);
		pathSeparator = prefs.getString("arithmetic", emptyString);
		fileExtension = prefs.getString("upside", emptyString);
		fileSuffix = prefs.getString("employees", emptyString);
		dataColumn = prefs.getString("favourites", emptyString);
		dateColumn = prefs.getString("factoring", emptyString);
		mimeTypeColumn = prefs.getString("austrian", emptyString);
		deeptanshuValue = prefs.getString("deeptanshu", emptyString);
		hingesValue = prefs.getString("hinges", emptyString);
		resourceType = prefs.getString("avery", emptyString);
		chooserTitle = prefs.getString("nirvana", emptyString);
		// These parse the stored strings, falling back to contractValue when a key is absent. A
		// non-numeric value throws NumberFormatException and aborts onCreate.
		maxVersion = Long.parseLong(prefs.getString("saatatya", contractValue));
		limit = Long.parseLong((prefs.getString("abhilash", contractValue)));
		quality = Integer.parseInt(prefs.getString("saatatya", contractValue));
		quality = Integer.parseInt(prefs.getString("saatatya", contractValue));
		int i = 0;
		try {
			i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		adCounter = 0;

		lyric.loadSettings(deal.this);

		// nextInt(quality) gives 0..quality-1, so the +1 shifts the range to 1..quality; for
		// example, quality 100 yields 1..100. quality must be positive or nextInt throws
		// IllegalArgumentException.
		int r = new Random().nextInt(quality) + 1;
		randomPick = r;

		editor = prefs.edit();
		editor.putString("gratitude", writesValue);

		// "outpatient" accumulates across launches, while the three counters below are zeroed on
		// every creation.
		editor.putLong("outpatient", 1 + prefs.getLong("outpatient", 0));
		editor.putLong("equations", 0);
		editor.putLong("catalog", 0);
		editor.putLong("tomb", 0);

		// Each "stony" key, suffixed by a different stored name, gets its own independent draw in
		// 1..quality.
		r = new Random().nextInt(quality) + 1;

		editor.putLong("stony" + instinctValue, r);

		r = new Random().nextInt(quality) + 1;

		editor.putLong("stony" + allisonValue, r);

		r = new Random().nextInt(quality) + 1;

		editor.putLong("stony" + peachValue, r);

		r = new Random().nextInt(quality) + 1;

		editor.putLong("stony" + ignoreValue, r);

		r = new Random().nextInt(quality) + 1;

		editor.putLong("stony" + lionValue, r);

		r = new Random().nextInt(quality) + 1;

		editor.putLong("stony" + apparajitoValue, r);

		r = new Random().nextInt(quality) + 1;

		editor.putLong("stony" + powerfulValue, r);

		r = new Random().nextInt(quality) + 1;

		editor.putLong("stony" + skirtsValue, r);

		// "partition" is re-armed on every launch and may be cleared by applyConfig. "episode"
		// starts false and becomes true only when the config's erik matches compliantValue; it
		// gates the error toasts.
		editor.putBoolean("partition", true);
		editor.putBoolean("episode", false);
		editor.putString("clubs", prefs.getString("ekana", emptyString));
		editor.apply();

		prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);

		this.setupViews();

		Gson gson = new Gson();

		// Local config saved by saveNewConfig or downloadConfig; an empty string means none has
		// been stored yet.
		String json = prefs.getString("against", emptyString);
		configHolder = new kanye();
		localVersion = 0l;

		if (!json.equals(emptyString)) {
			configHolder.nigel = gson.fromJson(json, shuffle.class);

			localVersion = prefs.getLong("vegetable", 0);
			configHolder.antarctic = localVersion;
		}

		// A local version of 0 means no stored config, so the defaults are written at maxVersion.
		// For example, with maxVersion 3 the local version becomes 3, and the 'local >=
		// maxVersion' fallbacks below then apply it.
		if (localVersion == 0) {
			saveNewConfig();
			localVersion = maxVersion;
		}

		boolean isnetwork = true;

		isnetwork = this.isNetworkAvailable();

		// Only with a connected network is the server asked for its version; the offline,
		// no-Play-services and exception paths apply the local config only if its version is at
		// least maxVersion.
		if (isnetwork == true) {
			try {
				if (isGooglePlayAvailable(this)) {
					remoteVersion = null;

					database = FirebaseDatabase.getInstance();

					reference = database.getReference(databasePath + prefs.getString("babies", emptyString)).child(
							"antarctic");
					dataLoaded = false;
					database.getReference(databasePath + prefs.getString("babies", emptyString)).child("antarctic")
							.addListenerForSingleValueEvent(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot snapshot) {
									dataLoaded = true;
									// Reads only the "antarctic" child, the server's version
									// number, without fetching the whole config.
									remoteVersion = snapshot.getValue(Long.class);

									if (remoteVersion == null) {
										// No version on the server: the defaults are pushed up and
										// treated as version maxVersion for the comparison below.
										uploadNewConfig();
										remoteVersion = new Long(maxVersion);
									}
									// Equal versions and the 999 branch keep the stored config.
									// Every other case replaces it with the server copy, which
									// downloadConfig then applies.
									if (remoteVersion.equals(localVersion)) {
										applyConfig();
									} else if ((remoteVersion == 999) && (localVersion >= maxVersion)) {
										applyConfig();
									} else {
										downloadConfig();
									}
								}

								@Override
								public void onCancelled(DatabaseError databaseError) {
									dataLoaded = true;
									if (getSharedPreferences("keyword", MODE_PRIVATE).getBoolean("episode", false)) {
										Toast.makeText(deal.this, databaseError.getMessage(), Toast.LENGTH_LONG)
												.show();
									}
									// On a failed read the local copy is used only when it is at
									// least as new as maxVersion; otherwise no ad setup happens in
									// this launch.
									if (localVersion >= maxVersion) {
										applyConfig();
									}
								}
							});
				} else {
					if (getSharedPreferences("keyword", MODE_PRIVATE).getBoolean("episode", false)) {
						Toast.makeText(deal.this, "directive", Toast.LENGTH_LONG).show();
					}
					if (localVersion >= maxVersion) {
						applyConfig();
					}
				}
			} catch (Exception e) {
				if (getSharedPreferences("keyword", MODE_PRIVATE).getBoolean("episode", false)) {
					Toast.makeText(deal.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				if (localVersion >= maxVersion) {
					applyConfig();
				}
			}
		} else {
			if (localVersion >= maxVersion) {
				applyConfig();
			}
		}
	}

	private void requestStoragePermissions() {
		// The answer arrives in onRequestPermissionsResult, which uses permissionAction to replay
		// the save or share that asked for it.
		ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
				permissionRequestCode);
	}

	/**
	 * Builds the same default config as saveNewConfig and overwrites the whole server node with
	 * {antarctic: maxVersion, nigel: config}. It uses database, so it is only reached from the
	 * listener set up after database is assigned.
	 */
	private void uploadNewConfig() {
		newConfig = new shuffle();

		newConfig.quarterly = Long.parseLong(prefs.getString("sassy", emptyString));
		newConfig.asphalt = 0l;
		newConfig.isnt = Long.parseLong(prefs.getString("searches", emptyString));
		newConfig.slices = Long.parseLong(prefs.getString("robotics", emptyString));
		newConfig.ramada = Long.parseLong(prefs.getString("steroid", emptyString));
		newConfig.linens = prefs.getString("mind", emptyString);
		newConfig.bottle = prefs.getString("chat", emptyString);
		newConfig.emerging = prefs.getString("sushruta", emptyString);
		newConfig.erik = janeiroValue;
		newConfig.times11 = emptyString;
		newConfig.times12 = emptyString;
		newConfig.times21 = emptyString;
		newConfig.times22 = emptyString;
		newConfig.times31 = emptyString;
		newConfig.times32 = emptyString;
		newConfig.times41 = emptyString;
		newConfig.times42 = emptyString;

		kanye writeUp = new kanye();
		writeUp.antarctic = maxVersion;
		writeUp.nigel = newConfig;

		DatabaseReference dbref = database.getReference(databasePath + prefs.getString("babies", emptyString));

		dbref.setValue(writeUp);
	}

	/**
	 * Stores the default config as JSON under "against" with version maxVersion under "vegetable".
	 * Missing numeric settings make Long.parseLong throw before anything is written.
	 */
	private void saveNewConfig() {
		newConfig = new shuffle();

		newConfig.quarterly = Long.parseLong(prefs.getString("sassy", emptyString));
		newConfig.asphalt = 0l;
		newConfig.isnt = Long.parseLong(prefs.getString("searches", emptyString));
		newConfig.slices = Long.parseLong(prefs.getString("robotics", emptyString));
		newConfig.ramada = Long.parseLong(prefs.getString("steroid", emptyString));
		newConfig.linens = prefs.getString("mind", emptyString);
		newConfig.bottle = prefs.getString("chat", emptyString);
		newConfig.emerging = prefs.getString("sushruta", emptyString);
		newConfig.erik = janeiroValue;
		newConfig.times11 = emptyString;
		newConfig.times12 = emptyString;
		newConfig.times21 = emptyString;
		newConfig.times22 = emptyString;
		newConfig.times31 = emptyString;
		newConfig.times32 = emptyString;
		newConfig.times41 = emptyString;
		newConfig.times42 = emptyString;

		Gson gson = new Gson();
		String json = gson.toJson(newConfig);

		editor.putLong("vegetable", maxVersion);
		editor.putString("against", json);

		editor.apply();
		prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);
	}

	/**
	 * Fetches the whole server node as a kanye, copies its config JSON and version into the
	 * preferences, then applies it. A null snapshot leaves the local copy untouched and applies
	 * nothing.
	 */
	private void downloadConfig() {
		database.getReference(databasePath + prefs.getString("babies", emptyString)).addListenerForSingleValueEvent(
				new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot snapshot) {
						remoteConfig = null;
						remoteConfig = snapshot.getValue(kanye.class);

						if (remoteConfig != null) {
							editor = prefs.edit();

							Gson gson = new Gson();
							String json = gson.toJson(remoteConfig.nigel);

							editor.putString("against", json);
							editor.putLong("vegetable", remoteConfig.antarctic);

							editor.apply();
							prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);

							applyConfig();
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						if (getSharedPreferences("keyword", MODE_PRIVATE).getBoolean("episode", false)) {
							Toast.makeText(deal.this, "specifics", Toast.LENGTH_LONG).show();
						}
						if (localVersion >= maxVersion) {
							applyConfig();
						}
					}
				});
	}

	/**
	 * Runs once the config is settled. It may clear "partition" and then either sets "episode" or
	 * starts ad loading under the peachValue and ignoreValue keys.
	 */
	private void applyConfig() {
		prefs.getString("against", emptyString);
		Gson gson = new Gson();
		storedConfig = gson.fromJson(prefs.getString("against", emptyString), shuffle.class);

		// For example, quarterly 30 with randomPick 45 clears "partition", and every later ad
		// check in this launch then fails. If quarterly is at least quality, the flag is never
		// cleared.
		if (randomPick > storedConfig.quarterly) {
			editor.putBoolean("partition", false);
			editor.apply();
			prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);
		}

		// When erik matches compliantValue, only "episode" is set and no ad call is made on this
		// pass.
		if (storedConfig.erik.equals(compliantValue)) {
			editor.putBoolean("episode", true);
			editor.apply();

			prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);
		} else {
			// foreigners is given an empty string instead of null when the config has no times21
			// entry.
			if (storedConfig.times21 == null) {
				storedConfig.times21 = emptyString;
			}
			foreigners sc = new foreigners(storedConfig.times21);
			// Shows an ad right away only while today's shows and clicks for this key stay under
			// the parsed limits, "continuity" is below 1, "partition" is still set, and
			// frequencyAllows agrees.
			if ((lyric.showsToday(this, peachValue) < sc.notifiedLimit)
					&& (lyric.clicksToday(this, peachValue) < sc.hurricaneLimit)
					&& (prefs.getLong("continuity", 0) < 1) && (prefs.getBoolean("partition", false))
					&& (lyric.frequencyAllows(this, peachValue, sc.subtitleA, sc.subtitleB, sc.subtitleC))) {
				lyric.setNetwork(sc.sequence);
				lyric.loadAndShowAd(sc.label, this, sc.amount, peachValue);
			}

			if (storedConfig.times22 == null) {
				storedConfig.times22 = emptyString;
			}
			// The times22 entry drives a preload for the ignoreValue key, which maybeShowBanner
			// and onResume later use; unlike the check above, this one has no frequency test.
			sc = new foreigners(storedConfig.times22);
			if ((lyric.showsToday(this, ignoreValue) < sc.notifiedLimit)
					&& (lyric.clicksToday(this, ignoreValue) < sc.hurricaneLimit)
					&& (prefs.getLong("continuity", 0) < 1) && (prefs.getBoolean("partition", false))) {
				lyric.setNetwork(sc.sequence);
				lyric.preloadAd(sc.label, this, ignoreValue);
			}
		}
	}

	/**
	 * Only WRITE_EXTERNAL_STORAGE is checked; the save and share paths need it on API 23 and
	 * later.
	 */
	public boolean hasStoragePermission() {

		int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Static setters let the convinced task update the activity's preview state.
	 */
	static void setCurrentBitmap(deal activity, Bitmap bitmap) {
		activity.currentBitmap = bitmap;
	}

	static void setBitmapTask(deal activity, convinced task) {
		activity.bitmapTask = task;
	}

	private void setupViews() {
		adCounter = 0;
		setContentView(R.layout.newspapers);

		// The lists must exist before the adapter is attached, because getCount reads
		// drawableIds.size().
		initResourceLists();
		setContentView(R.layout.newspapers);
		gallery = (Gallery) this.findViewById(R.id.farukhfarokh);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// With fling callbacks off, onItemSelected fires only when the gallery settles, so a fast
		// fling starts one decode instead of many.
		gallery.setCallbackDuringFling(false);

		// cocks sets the wallpaper, jaidhara saves to Downloads and indumat shares, as routed in
		// onClick.
		final View selectButton = this.findViewById(R.id.cocks);
		selectButton.setOnClickListener(this);

		final View shareButton = this.findViewById(R.id.jaidhara);
		shareButton.setOnClickListener(this);

		final View saveButton = this.findViewById(R.id.indumat);
		saveButton.setOnClickListener(this);

		previewView = (ImageView) this.findViewById(R.id.cocoa);

	}

	/**
	 * position indexes resourceIds. Only a successful setWallpaper records the event and opens
	 * killer; an IOException is logged and nothing else happens.
	 */
	private void setWallpaperFromResource(int position) {
		try {
			setWallpaper(getResources().openRawResource(resourceIds.get(position)));
			setResult(RESULT_OK);

			recordWallpaperSet();

		} catch (IOException e) {
			Log.e("christi", e.getMessage());
		}
	}

	/**
	 * Shows the ad preloaded for the ignoreValue key only if every limit in applyConfig's preload
	 * check holds, frequencyAllows agrees and lyric reports the preload ready. It re-parses the
	 * config from the preferences each time.
	 */
	private void maybeShowBanner() {

		Gson gson = new Gson();
		storedConfig = gson.fromJson(prefs.getString("against", emptyString), shuffle.class);

		if (storedConfig.times22 == null) {
			storedConfig.times22 = emptyString;
		}
		foreigners sc = new foreigners(storedConfig.times22);
		if ((lyric.showsToday(this, ignoreValue) < sc.notifiedLimit)
				&& (lyric.clicksToday(this, ignoreValue) < sc.hurricaneLimit)
				&& (prefs.getLong("continuity", 0) < 1) && (prefs.getBoolean("partition", false))
				&& (lyric.frequencyAllows(this, ignoreValue, sc.subtitleA, sc.subtitleB, sc.subtitleC))
				&& lyric.isPreloadedAdReady(deal.this)) {
			lyric.showPreloadedAd(this, sc.amount, ignoreValue);
		}

	}

	/**
	 * A name that getIdentifier cannot resolve (it returns 0) is skipped, so a list can end up
	 * shorter than its array.
	 */
	private void collectResources(Resources r, String packageName, int wallpaperNamesId, int previewNamesId) {
		String[] wallpaperNames = r.getStringArray(wallpaperNamesId);
		int resId;

		for (String name : wallpaperNames) {
			resId = r.getIdentifier(name, resourceType, packageName);
			if (resId != 0) {
				resourceIds.add(resId);
			}
		}

		String[] previewNames = r.getStringArray(previewNamesId);

		for (String name : previewNames) {
			resId = r.getIdentifier(name, resourceType, packageName);
			if (resId != 0) {
				drawableIds.add(resId);
			}
		}
	}

	private void initResourceLists() {

		// Only an initial capacity; the lists grow to however many names resolve.
		final int count = 24;
		drawableIds = new ArrayList<>(count);
		resourceIds = new ArrayList<>(count);

		final Resources r = getResources();
		final String packageName = this.getApplication().getPackageName();

		collectResources(r, packageName, R.array.sajan, R.array.ruby);

	}

	public void recordWallpaperSet() {

		// "equations" is zeroed on every creation, so it counts this launch only, while "authors"
		// keeps growing across launches.
		editor = prefs.edit();
		editor.putString("toes", prefs.getString("locals", emptyString));
		editor.putLong("equations", 1 + prefs.getLong("equations", 0));
		editor.putLong("authors", 1 + prefs.getLong("authors", 0));
		editor.apply();

		prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);

		startActivity(new Intent(this, killer.class));
	}

	public void recordSaveAndOpen() {

		editor = prefs.edit();
		// Builds the same name parts that saveWallpaperFile uses for the saved file, then bumps
		// the per-launch "catalog" and the cumulative "enron" counters.
		editor.putString("toes", prefs.getString("lines", emptyString) + prefs.getString("unwilling", emptyString)
				+ pathPrefix + selectedResourceName + fileBaseName + fileSuffix);
		editor.putLong("catalog", 1 + prefs.getLong("catalog", 0));
		editor.putLong("enron", 1 + prefs.getLong("enron", 0));
		editor.apply();

		prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);

		startActivity(new Intent(this, killer.class));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.cocks: {
			setWallpaperFromResource(gallery.getSelectedItemPosition());
			break;
		}

		case R.id.indumat: {
			// From API 23 the permission must be granted at runtime. Without it, permissionAction
			// remembers the requested action (2 = share) so the result callback can redo it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				boolean canSave = this.hasStoragePermission();

				if (canSave == true) {
					this.shareImage(gallery.getSelectedItemPosition());
				} else {
					permissionAction = 2;
					this.requestStoragePermissions();
				}
			} else {
				this.shareImage(gallery.getSelectedItemPosition());
			}
			break;
		}

		case R.id.jaidhara: {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				boolean canSave = this.hasStoragePermission();

				if (canSave == true) {
					if (this.saveWallpaperFile(gallery.getSelectedItemPosition())) {
						recordSaveAndOpen();
					}
				} else {
					// 1 marks a pending save for onRequestPermissionsResult.
					permissionAction = 1;
					this.requestStoragePermissions();
				}
			} else {
				if (this.saveWallpaperFile(gallery.getSelectedItemPosition())) {
					recordSaveAndOpen();
				}
			}
			break;
		}

		}
	}

	private void shareImage(int resID) {

		final Resources resources = getResources();

		// Decodes the full-size image, and compresses it as PNG into a subfolder of the cache
		// directory named by cacheDirName. PNG is lossless, so the quality argument has no effect
		// on the output.
		Bitmap bitmap = BitmapFactory.decodeStream(resources.openRawResource(resourceIds.get(resID)));
		File outputFile;
		try {
			outputFile = new File(getCacheDir(), cacheDirName);
			outputFile.mkdirs();
			outputFile = new File(outputFile + pathSeparator + mimeType + fileBaseName + fileExtension);
			FileOutputStream fos = new FileOutputStream(outputFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		File cartFile = new File(getCacheDir(), cacheDirName);
		// The authority must match a FileProvider declared by the app, and the file must lie in a
		// path that provider exposes, or getUriForFile throws IllegalArgumentException.
		Uri imgUri = FileProvider.getUriForFile(this, "com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper",
				new File(cartFile, mimeType + fileBaseName + fileExtension));

		if (imgUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			// Grants the receiving app read access to the content URI without any storage
			// permission of its own.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.setDataAndType(imgUri, getContentResolver().getType(imgUri));
			shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
			startActivity(Intent.createChooser(shareIntent, chooserTitle));
		}
	}

	@Override
	protected void onDestroy() {
		lyric.releaseAds(this);

		super.onDestroy();

		// An unfinished decode is cancelled so it does not post a bitmap to a destroyed activity.
		if (bitmapTask != null && bitmapTask.getStatus() != AsyncTask.Status.FINISHED) {
			bitmapTask.cancel(true);
			bitmapTask = null;
		}
	}

	public void onItemSelected(AdapterView parent, View v, int pos, long id) {
		// cancelDecode() also asks BitmapFactory to stop a decode in progress. onPostExecute then
		// discards that result.
		if (bitmapTask != null && bitmapTask.getStatus() != AsyncTask.Status.FINISHED) {
			bitmapTask.cancelDecode();
		}
		// Each settled selection starts a fresh task; the preview keeps the old bitmap until that
		// task delivers.
		if (!loadingPaused) {
			bitmapTask = (convinced) new convinced(deal.this).execute(pos);
		}
	}

	public void onNothingSelected(AdapterView p) {
	}

	protected void onResume() {
		super.onResume();

		prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);

		// onCreate is followed by a first onResume, so the count is 1 on first display and 2 on
		// the first return to the activity.
		++resumeCount;

		boolean timeForAd = false;

		if (prefs.getString("gratitude", emptyString).equals(tangibleValue)) {

		}

		long beforeRate = 0;

		beforeRate = resumeCount;

		if (resumeCount > 1) {
			if (resumeCount == 2) {
				if (prefs.getString("gratitude", emptyString).equals(hostileValue)) {

				}
				timeForAd = true;
			}
			if (resumeCount > 2) {
				timeForAd = true;
			}

			// Reads storedConfig, which must already have been parsed by applyConfig,
			// maybeShowBanner or the adapter.
			if (timeForAd == true) {
				if (storedConfig.times22 == null) {
					storedConfig.times22 = emptyString;
				}
				foreigners sc = new foreigners(storedConfig.times22);
				if ((lyric.showsToday(this, ignoreValue) < sc.notifiedLimit)
						&& (lyric.clicksToday(this, ignoreValue) < sc.hurricaneLimit)
						&& (prefs.getLong("continuity", 0) < 1) && (prefs.getBoolean("partition", false))) {
					// A ready preload for a different key is released and replaced with one for
					// ignoreValue; a ready one for the same key is kept, and with none ready a new
					// preload starts.
					if (lyric.isPreloadedAdReady(deal.this)) {
						if (!lyric.preloadedAdKey.equals(ignoreValue)) {
							lyric.releaseAds(this);

							lyric.setNetwork(sc.sequence);
							lyric.preloadAd(sc.label, this, ignoreValue);
						}
					} else {
						lyric.setNetwork(sc.sequence);
						lyric.preloadAd(sc.label, this, ignoreValue);
					}
				}
			}
			if (timeForAd == false) {
				finish();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked, which matches the first permission in the request,
		// WRITE_EXTERNAL_STORAGE.
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			if (permissionAction == 1) {
				if (this.saveWallpaperFile(gallery.getSelectedItemPosition())) {
					recordSaveAndOpen();
				}
			}

			if (permissionAction == 2) {
				this.shareImage(gallery.getSelectedItemPosition());
			}

		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Forwards every result to lyric, so flows started there receive their results.
		lyric.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Feeds drawableIds to the gallery. Each getView call also advances the banner pacing.
	 */
	private class ImageAdapter extends BaseAdapter {
		deal activity;
		private LayoutInflater layoutInflater;

		ImageAdapter(deal activity) {
			this.activity = activity;
			this.layoutInflater = activity.getLayoutInflater();
		}

		public int getCount() {
			return activity.drawableIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// For example, with isnt 3 the first banner fires on the 9th call (9 - 5 = 4 > 3).
			// With slices 10, each later one fires once the count passes 10, after the reset.
			adCounter++;

			Gson gson = new Gson();
			storedConfig = gson.fromJson(prefs.getString("against", emptyString), shuffle.class);

			if (storedConfig != null) {
				if (adsShown == 0) {
					if (activity.adCounter - 5 > storedConfig.isnt) {
						activity.maybeShowBanner();
						activity.adCounter = 0;
						adsShown++;
					}
				} else {
					if (activity.adCounter > storedConfig.slices) {
						activity.maybeShowBanner();
						activity.adCounter = 0;
						adsShown++;
					}
				}
			}

			final ImageView imageView;
			// Reuses a recycled view when the gallery offers one and inflates only otherwise.
			if (convertView == null) {
				imageView = (ImageView) layoutInflater.inflate(R.layout.spouse, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}

			final int resId = activity.drawableIds.get(position);
			imageView.setImageResource(resId);
			final Drawable drawable = imageView.getDrawable();

			if (drawable != null) {
				// A missing drawable is only logged, and the view is returned with no image.
				drawable.setDither(true);
			} else {
				Log.e("scratches", String.format("conflict", resId, position));
			}

			return imageView;
		}
	}

	private boolean saveWallpaperFile(int resID) {
		final Resources resources = getResources();

		Bitmap bitmap = BitmapFactory.decodeStream(resources.openRawResource(resourceIds.get(resID)));

		// The file name comes from the sajan array at the same position, which matches resourceIds
		// only when every earlier name resolved.
		selectedResourceName = getResources().getStringArray(R.array.sajan)[resID];

		// Downloads path built from the separator, the "unwilling" setting, pathPrefix, the
		// resource name, fileBaseName and fileSuffix, in that order.
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
				+ pathSeparator + prefs.getString("unwilling", emptyString) + pathPrefix + selectedResourceName
				+ fileBaseName + fileSuffix;

		File file = new File(path);

		// The stream is re-resolved from the name, so the raw bytes are copied unchanged.
		InputStream is = resources.openRawResource(getResources().getIdentifier(selectedResourceName, resourceType,
				getPackageName()));

		try {

			copyStream(is, file);
		} catch (IOException e) {
			e.printStackTrace();
			// false makes the callers skip recordSaveAndOpen.
			return false;
		}
		return true;
	}

	public void copyStream(InputStream is, File f) throws IOException {

		// Creates missing parent folders first; createNewFile leaves an existing file in place,
		// and FileOutputStream then truncates it.
		f.getParentFile().mkdirs();
		f.createNewFile();

		OutputStream out = new FileOutputStream(f);

		byte[] buf = new byte[1024];

		int len;

		// read returns -1 at end of stream, which ends the loop; each pass copies at most 1024
		// bytes.
		while ((len = is.read(buf)) > 0) {
			out.write(buf, 0, len);
		}

		is.close();
		out.close();

		// Runs only after both streams close, so the media entry points at a complete file.
		insertMedia(f);
	}

	private void insertMedia(File file) {
		final ContentValues values = new ContentValues();
		// The column names come from the settings; pathPrefix is prepended to the data column's
		// name.
		values.put(pathPrefix + dataColumn, file.getAbsolutePath());
		values.put(mimeTypeColumn, mimeType + "/*");
		values.put(dateColumn, System.currentTimeMillis());

		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static boolean ensureDirectory(String directoryName) {

		File f = new File(directoryName);
		// true when the directory already exists or was created; false only when it is missing and
		// mkdirs fails.
		if (!f.exists() && !f.mkdirs()) {
			Log.e("playlists :: ", "rowing");
			return false;
		} else {
			return true;
		}
	}

	public boolean isGooglePlayAvailable(Context c) {

		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(c);

		// Any result other than SUCCESS, including an update being required, counts as
		// unavailable.
		if (result == ConnectionResult.SUCCESS) {
			return true;
		}

		return false;
	}

	// Decodes the bundled raw config and stores its quoted key/value pairs in the preferences.
	private String loadDefaults() {
		String json = emptyString;
		BufferedReader reader = null;
		try {
			InputStream is = this.getResources().openRawResource(R.raw.stripe);
			reader = new BufferedReader(new InputStreamReader(is));

			// The buffer size comes from available(), which for a raw resource stream usually
			// reports the whole length, so one read takes the file.
			char[] b = new char[is.available()];
			reader.read(b);

			reader.close();
			json = new String(b);
			String key = "com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpapergoogle";
			String json2 = "repapllawdnuorgkcabifargilaK.repapllaWifargilaK.dh.moc";
			// The hex key comes from XORing the two strings character by character; decode then
			// reverses the file's hex and XOR encoding with it.
			key = xorHex(key, json2);
			json = decode(json, key);

			editor = prefs.edit();

			String lines[] = json.split("\n");
			for (int i = 0; i < lines.length; i++) {
				// Splitting on double quotes puts the key and the value at indexes 1 and 3. For
				// example, "a": "b", gives pieces ["", "a", ": ", "b", ","]. Lines with fewer than
				// four pieces are skipped.
				String[] kv = lines[i].split("\"");
				if (kv.length > 3) {
					String k = kv[1];
					String v = kv[3];
					editor.putString(k, v);
				}
			}

			editor.apply();

			prefs = deal.this.getSharedPreferences("keyword", MODE_PRIVATE);
		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}
		}
		// Always returns an empty string; the result is only the side effect on the preferences.
		return "";
	}

	private static String decode(String enc, String prv) {
		StringBuilder sb = new StringBuilder();
		// The key is doubled until it has at least one character per encoded byte, which is
		// enc.length()/2.
		while (prv.length() < enc.length() / 2) {
			prv = prv + prv;
		}
		// Reads two hex digits per output character; for example, pair "0A" is 10, and with key
		// character 'c' (99) it gives 10 ^ 99 = 105, which is 'i'. An odd-length input makes
		// substring throw.
		for (int i = 0; i < enc.length(); i += 2) {
			// hex decode
			int x = Integer.parseInt(enc.substring(i, i + 2), 16);
			// xor
			sb.append(Character.toString((char) (prv.charAt(i / 2) ^ x)));
		}
		return sb.toString();
	}

	// XORs the characters of both strings and returns the result as a hex string.
	private static String xorHex(String a, String b) {
		String ret = "";
		// b is doubled until it covers a, so a decides the output length, which is two hex digits
		// per character.
		while (b.length() < a.length()) {
			b = b + b;
		}
		for (int i = 0; i < a.length(); i++) {
			int c = 0;
			c = Character.valueOf(a.charAt(i)) ^ Character.valueOf(b.charAt(i));
			String ss = Integer.toHexString(c);
			// Pads single-digit results, so 5 becomes "05" and every character takes exactly two
			// digits.
			if (ss.length() < 2) {
				ss = "0" + ss;
			}
			if (i == 0) {
				ret = ss;
			} else {
				ret = ret + ss;
			}
		}
		return ret;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network, as well as when one exists but is not
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Decodes the selected full-size image in the background and installs it as the preview,
	 * recycling the bitmap it replaces.
	 */
	class convinced extends AsyncTask<Integer, Void, Bitmap> {
		deal activity;
		BitmapFactory.Options options;

		convinced(deal activity) {
			this.activity = activity;
			options = new BitmapFactory.Options();
			// ARGB_8888 without dithering keeps full colour for the preview; the dithering is
			// applied to the drawable afterwards.
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * Sets the options' cancel flag, which BitmapFactory polls during a decode, and also marks
		 * the task cancelled.
		 */
		void cancelDecode() {
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// A task cancelled before it starts skips the decode altogether.
			if (isCancelled()) {
				return null;
			}

			try {
				return BitmapFactory.decodeResource(activity.getResources(), activity.resourceIds.get(params[0]),
						options);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			if (b == null) {
				return;
			}
			// The old bitmap is recycled only after the new one is ready, so the preview is never
			// left showing a recycled bitmap.
			if (!isCancelled() && !options.mCancel) {
				if (activity.currentBitmap != null) {
					activity.currentBitmap.recycle();
				}

				final ImageView view = activity.previewView;
				view.setImageBitmap(b);
				deal.setCurrentBitmap(activity, b);

				final Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				view.postInvalidate();

				deal.setBitmapTask(activity, null);
			} else {
				// A result that arrives after cancellation is recycled at once, because it is
				// never displayed.
				b.recycle();
			}
		}
	}
}
