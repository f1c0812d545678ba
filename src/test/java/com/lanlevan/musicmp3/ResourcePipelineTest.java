/*
 * Checks that resource ids written as literal numbers still resolve to the expected entries in the
 * app's resource table, and that every string id in material's R$string class resolves to an entry
 * with the same name as its field.
 */
package com.lanlevan.musicmp3;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void pinnedNumbersResolveToTheirResources() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("MP3 Music", context.getString(R.string.app_name));
        // The literal must resolve to the same text as R.string.local_music and to the entry name
        // "local_music". If the resource ids change, these literals stop matching.
        assertEquals(context.getString(R.string.local_music), context.getString(2131755294));
        assertEquals("local_music", context.getResources().getResourceEntryName(2131755294));
        assertEquals("toolbar", context.getResources().getResourceEntryName(2131296873));
        // material's own ids, through the app's resource table
        Class<?> material = Class.forName("com.google.android.material.R$string");
        // Each public static int field is read with getInt(null) and looked up. The entry name
        // must equal the field name, so any id that resolves to a different entry fails the test.
        for (java.lang.reflect.Field field : material.getFields()) {
            assertEquals(field.getName(), context.getResources().getResourceEntryName(field.getInt(null)));
        }
    }
}
