/*
 * Starts tracking when the provider is created with the app. onCreate builds the AutoTracker and,
 * if the manifest metadata holds an appId under fc_auto_tracker_app_id, sets it. The data methods
 * return null or zero, so no data is served. Without an appId in the metadata, the tracker runs
 * its idle upload rounds until setAppId is called.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AutoTrackerContentProvider extends ContentProvider {

    private static final String APP_ID_META_KEY = "fc_auto_tracker_app_id";

    /**
     * init runs before the metadata read, so the tracker exists even if the package manager is
     * missing or the lookup throws. A failed lookup is printed and leaves appId unset.
     */
    private void initTracker(Application application) {
        AutoTracker.init(application);
        Context appContext = application.getApplicationContext();
        if (appContext.getPackageManager() == null) {
            return;
        }
        String appId = null;
        try {
            ApplicationInfo applicationInfo =
                    appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    appId = metaData.getString(APP_ID_META_KEY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or empty value is skipped, leaving the tracker's appId null.
        if (!TextUtils.isEmpty(appId)) {
            AutoTracker.getInstance().setAppId(appId);
        }
    }

    /**
     * Only an Application context starts tracking; returning true marks the provider as loaded
     * either way.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context instanceof Application) {
            initTracker((Application) context);
        }
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
