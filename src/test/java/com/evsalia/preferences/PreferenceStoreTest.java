/*
 * Checks that PreferenceStore writes to SharedPreferences only when a value changes, and removes a
 * key when given null, by counting edit() calls on a proxy that forwards every call to a real
 * preferences file. A ContextWrapper hands the proxy to the store in place of the app's own
 * preferences.
 */
package com.evsalia.preferences;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    /**
     * Counts edit() calls made through the proxy; JUnit makes a new test instance for each method,
     * so it starts at 0.
     */
    private int edits = 0;

    @Test
    public void writesOnlyWhenTheValueChangesAndNullRemoves() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences real = app.getSharedPreferences("store", Context.MODE_PRIVATE);
        SharedPreferences counting = (SharedPreferences) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SharedPreferences.class}, (proxy, method, args) -> {
                    if (method.getName().equals("edit")) edits++;
                    return method.invoke(real, args);
                });
        PreferenceStore store = new PreferenceStore(new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return counting;
            }
        }, "store");

        store.putString("k", "a");
        // The repeated equal value opens no editor, so the count stays at 1.
        store.putString("k", "a");
        assertEquals(1, edits);
        store.putString("k", "b");
        assertEquals("b", store.getString("k", null));
        store.putString("k", null);
        // The writes of "b" and of null bring the count to 3, and the null write removes k from
        // the real file.
        assertEquals(3, edits);
        assertFalse(real.contains("k"));

        // The key f is absent, yet writing false still opens an editor, so a missing key counts as
        // a change even though reading it with default false would already give false.
        store.putBoolean("f", false);
        store.putBoolean("f", false);
        assertEquals(4, edits);
        store.putBoolean("f", true);
        assertEquals(5, edits);
        assertTrue(store.getBoolean("f", false));
    }
}
