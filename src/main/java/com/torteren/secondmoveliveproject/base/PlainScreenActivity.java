/*
 * Builds a single text view in code instead of a layout: the class's simple name, then one line
 * for each extra.
 */
package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * The plainest screen for the screens the tree only opens: it shows its name and what its
 * intent's extras hand it, one "name: value" line each.
 */
public class PlainScreenActivity extends BaseActivityNew {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Plain values print as they are, and anything else goes through Gson as JSON, so
                // an extra "id" of 5 and a circle under "data" give "id: 5" and "data: {...}".
                boolean plain = value == null || value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean;
                text.append('\n').append(key).append(": ").append(plain ? value : new Gson().toJson(value));
            }
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
        // Called after setContentView; the status bar padding adds to the 32 px set above.
        setupRootView(view);
    }
}
