package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host part: Play services as present on a device, which Robolectric has not. */
@Implements(GoogleApiAvailability.class)
public class PlayServicesPresent {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
