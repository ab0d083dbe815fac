// Stand-in for Firebase's FirebaseInitProvider (com.google.firebase.provider), the provider the library's
// manifest adds so that Firebase starts with the app. There is no Firebase service here: at the start it
// makes the instance token (FirebaseInstanceId) and tells the app's token service, the service handling
// the token-refresh action, as Firebase does with a new token.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        FirebaseInstanceId.getInstance().d();
        Intent refresh = new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH).setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(refresh, 0)) {
            context.startService(new Intent(refresh).setClassName(context, service.serviceInfo.name));
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
