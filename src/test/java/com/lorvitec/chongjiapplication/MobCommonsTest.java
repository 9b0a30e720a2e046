/*
 * Registers ValuesProvider under the authority parsed from j.a(124). It then calls b and e on a g
 * built from the test context, counting provider queries before and after the expiry time the
 * provider returns.
 */
package com.lorvitec.chongjiapplication;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.mob.commons.b.g;
import com.mob.commons.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** com.mob.commons.b.g: values looked up through another program's provider, cached until their expiry. */
@RunWith(RobolectricTestRunner.class)
public class MobCommonsTest {

    /** Stands in for the other program's provider: answers each key with its value and expiry. */
    public static class ValuesProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; the test sets the
         * answer and reads the query count through these fields.
         */
        static String value;
        static long expiry;
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queries++;
            // One row per query, with its two columns named by j.a(126) and j.a(130).
            MatrixCursor cursor = new MatrixCursor(new String[]{j.a(126), j.a(130)});
            // Appending the first selection argument shows which key was asked: the value first
            // with the key j.a(75) gives first/ followed by j.a(75).
            cursor.addRow(new Object[]{value + "/" + selectionArgs[0], expiry});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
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

    @Test
    public void valuesAreCachedUntilTheirExpiry() throws InterruptedException {
        Robolectric.setupContentProvider(ValuesProvider.class, Uri.parse(j.a(124)).getAuthority());
        // Reset so that the counts asserted below start from this test.
        ValuesProvider.queries = 0;
        ValuesProvider.value = "first";
        // Expires 300 ms from now; the 400 ms sleep further down passes it.
        ValuesProvider.expiry = System.currentTimeMillis() + 300;
        g values = new g(TestSupport.context());

        assertEquals("first/" + j.a(75), values.b());
        assertEquals("first/" + j.a(69), values.e());
        ValuesProvider.value = "second";
        // With the value already changed, b still answers first and the count stays at 2, one
        // query per key looked up.
        assertEquals("first/" + j.a(75), values.b());
        assertEquals(2, ValuesProvider.queries);

        Thread.sleep(400);
        // After the expiry a third query returns the new value.
        assertEquals("second/" + j.a(75), values.b());
        assertEquals(3, ValuesProvider.queries);
    }
}
