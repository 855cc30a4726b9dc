/*
 * Serves a listing of, and file access to, the app's bundled assets through a content provider.
 * The URI path, minus its leading slash, names an asset path. query lists the entries of that
 * directory as a one-column cursor, and openAssetFile opens the named asset as a file descriptor.
 * The other provider operations store nothing and report no type, row or change.
 */
package com.pririrex.dashboard.zooper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.FileNotFoundException;

/**
 * <p>This class is to provide the list of widget templates.</p>
 */
public class TemplateProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        /*
         * URI structure: content://<authority>/<path_1>/<path_2>/.../<path_n>
         * The path is the asset directory to list.
         */
        MatrixCursor cursor = new MatrixCursor(new String[] { "string" });
        try {
            Context context = getContext();
            if (context == null)
                return cursor;

            // substring(1) drops the leading slash because AssetManager paths are relative to the
            // assets root.
            String path = uri.getPath().substring(1);
            AssetManager assets = context.getAssets();
            String[] templateFileNames = assets.list(path);
            for (String fileName : templateFileNames) {
                cursor.newRow().add(fileName);
                cursor.moveToNext();
            }
            // Positions the cursor on its first row for the caller; a directory with no entries
            // returns an empty cursor.
            cursor.moveToFirst();
            return cursor;
        } catch (final Exception e) {
            // The cursor is closed before rethrowing so a failed listing does not leak it. Any
            // exception from the lookup, including a URI with no path, reaches the caller as a
            // RuntimeException.
            cursor.close();
            throw new RuntimeException(e);
        }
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

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        // A URI with no path segments names no asset, so it goes straight to the null return.
        if (uri.getPathSegments().size() > 0) {
            try {
                Context context = getContext();
                if (context == null)
                    return null;

                // Same path rule as query: the URI path without its leading slash is the asset
                // name handed to openFd.
                String path = uri.getPath().substring(1);
                return context.getAssets().openFd(path);
            } catch (final Throwable t) {
                // Fall through and report no file.
            }
        }

        return null;
    }
}
