/*
 * Ties an EditText to a clear icon. A TextWatcher keeps the icon visible only while the field
 * holds text. Tapping the icon empties the field, and the same watcher then hides the icon.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Ties a clear button to an EditText: the button shows while the field has text and empties it
 * when tapped.
 */
public class EditClearHelper {
    public static void bind(final EditText editText, final ImageView clearButton) {
        // Sets the starting state, since the watcher fires only on later changes.
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This empty text reaches afterTextChanged, which hides the icon.
                editText.setText("");
            }
        });
    }

    public static void bindClearButton(EditText editText, ImageView clearButton) {
        bind(editText, clearButton);
    }
}
