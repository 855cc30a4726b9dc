/*
 * Checks that the template provider lists its template names in order and serves each file by
 * name, returning null for a name it lacks.
 */
package com.pririrex.dashboard.zooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateProviderTest {

    /**
     * Listing URI; its authority has to match the template provider's manifest entry.
     */
    private static final Uri TEMPLATES = Uri.parse("content://com.pririrex.dashboard.zooper.templateprovider/templates");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void listsAndOpensTheTemplates() throws Exception {
        final List<String> names = new ArrayList<>();
        try (Cursor cursor = resolver.query(TEMPLATES, null, null, null, null)) {
            // Collects the first column of every row, in the order the provider returns them.
            for (; !cursor.isAfterLast(); cursor.moveToNext())
                names.add(cursor.getString(0));
        }
        assertEquals(Arrays.asList("battery.zw", "clock.zw"), names);

        // A file is addressed by appending its name to the listing URI, e.g.
        // .../templates/clock.zw.
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(Uri.withAppendedPath(TEMPLATES, "clock.zw"), "r");
             InputStream in = fd.createInputStream()) {
            assertEquals("Placeholder widget template: clock\n", new String(in.readAllBytes(), "UTF-8"));
        }
        // An unknown name gives null rather than an exception.
        assertNull(resolver.openAssetFileDescriptor(Uri.withAppendedPath(TEMPLATES, "missing.zw"), "r"));
    }
}
