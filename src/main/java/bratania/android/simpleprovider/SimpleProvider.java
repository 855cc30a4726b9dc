/*
 * Serves query, insert, update and delete on an SQLite database that the provider opens for
 * itself, one database per subclass, and takes the table name from the first path segment of each
 * URI. onCreate only builds the open helper; the file is opened on the first call that needs it,
 * and the subclass's onCreateDatabase runs then, once, when the file is new. Each data method
 * passes the caller's projection, selection and values straight to SQLiteDatabase, so the valid
 * column names are the ones the subclass's CREATE TABLE statements declare.
 */
package bratania.android.simpleprovider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A content provider on an SQLite database of its own. The first path segment of a URI names the
 * table; a subclass creates the tables.
 */
public abstract class SimpleProvider extends ContentProvider {

    private SQLiteOpenHelper mOpenHelper;

    /**
     * Returns the authorities that the manifest declares for the given provider.
     */
    public static String getAuthorities(Context context, Class<? extends ContentProvider> providerClass) {
        try {
            // Looks the provider up by component, so the result is whatever the manifest's
            // authorities attribute holds for that class.
            return context.getPackageManager().getProviderInfo(
                    new ComponentName(context, providerClass), 0).authority;
        } catch (PackageManager.NameNotFoundException e) {
            // An undeclared provider class turns into an unchecked exception, so callers such as
            // SimpleContract need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Creates the tables of a new database.
     */
    protected abstract void onCreateDatabase(SQLiteDatabase db);

    @Override
    public boolean onCreate() {
        // The file is named after the concrete class, e.g.
        // com.pririrex.libs.app_widgets.inventory.providers.LibSettings.db, so each subclass keeps
        // its own database.
        mOpenHelper = new SQLiteOpenHelper(getContext(), getClass().getName() + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                onCreateDatabase(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return mOpenHelper.getReadableDatabase().query(getTable(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final long id = mOpenHelper.getWritableDatabase().insert(getTable(uri), null, values);
        // SQLiteDatabase.insert reports a failed row, such as a UNIQUE conflict, as -1, which
        // becomes null; otherwise the row id is appended, e.g. .../InventoryAppWidgets becomes
        // .../InventoryAppWidgets/3.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
    }

    private static String getTable(Uri uri) {
        return uri.getPathSegments().get(0);
    }

}
