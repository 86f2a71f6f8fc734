/*
 * A read-only content provider that serves files from the app's assets, using the URI path minus
 * its leading slash as the asset name. Opening a URI returns an asset file descriptor. A query
 * returns a one-row cursor with name, optional size, type and data, and every URI is typed
 * image/jpeg. Writes change nothing and return zero rows or a null URI.
 */
package com.mivorio.dev678166.app756550;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public boolean onCreate() {
        // The asset manager is fetched once here and reused by every open and query.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException{
        String path = uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
        if (path != null)
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                // Any IOException from openFd, such as for a missing asset, is rethrown as
                // FileNotFoundException with a localized message.
                throw new FileNotFoundException(getErrorMessage(uri));
            }

        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode){
        return null;
    }

    @Override public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
                                                                           throws FileNotFoundException{
        // Uses the same lookup as openAssetFile; the MIME filter and options are not consulted.
        String path = uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
        if (path != null)
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }

        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                  String sortOrder){

        String path = uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
        // A length of 0 means the asset could not be opened or is empty; either way the _size
        // column is left out.
        long length = 0;
        if (path != null)
            try {
                AssetFileDescriptor fd = assetManager.openFd(path);
                if (fd != null) {
                    length = fd.getLength();
                    // The descriptor is needed only for its length, so it is closed right away.
                    fd.close();
                }
            } catch (IOException e) {
                // length stays 0
            }

        String[] columns = length == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        // The display name and _data both hold the URI's last segment, so img/a.jpg yields a.jpg.
        if (length == 0)
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});

        return cursor;
    }

    @Override public int update(Uri uri, ContentValues values, String selection,
                                String[] selectionArgs){
        return 0;
    }

    private static String getErrorMessage(Uri uri){
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

}
