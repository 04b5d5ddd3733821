package com.common.lib.core.data;

import android.content.SharedPreferences;

/** Stores and reads values in SharedPreferences through a Transformer. */
public class r {

    private final SharedPreferences preferences;
    private final Transformer transformer;
    private SharedPreferences.Editor editor;

    public r(SharedPreferences preferences, Transformer transformer) {
        this.preferences = preferences;
        this.transformer = transformer;
    }

    /** Stores the encoded value; a() commits it. */
    public void a(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, transformer.transformChecked(value, key));
    }

    /** The stored value, or def when none is stored or it does not decode. */
    public String b(String key, String def) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return def;
        }
        try {
            return transformer.transform(stored, key);
        } catch (TransformException e) {
            return def;
        }
    }

    public void a() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
