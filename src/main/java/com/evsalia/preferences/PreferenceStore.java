/*
 * Base wrapper over SharedPreferences for subclasses. A null name selects the app's default
 * preferences; any other name selects a private file of that name. Writers commit only when the
 * key is absent or the stored value differs.
 */
package com.evsalia.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

	protected final Context context;
	protected final SharedPreferences prefs;

	public PreferenceStore(Context context, String name) {
		this.context = context;
		if (name == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		} else {
			prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}
	}

	protected String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	protected boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	protected void putString(String key, String value) {
		// A null value always reaches the editor and removes the key, even when the key is absent.
		// For example, with "a" stored, writing "a" skips the write while writing "b" commits.
		if (!prefs.contains(key)
				|| (value == null || !value.equals(prefs.getString(key, null)))) {
			SharedPreferences.Editor editor = prefs.edit();
			if (value != null) {
				editor.putString(key, value);
			} else {
				editor.remove(key);
			}
			// commit writes synchronously on the calling thread, and its boolean result is
			// ignored.
			editor.commit();
		}
	}

	protected void putBoolean(String key, boolean value) {
		if (!prefs.contains(key) ||
				prefs.getBoolean(key, value) != value) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}
}
