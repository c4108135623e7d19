/*
 * Stand-in for the lapism search view widget, which no registry here serves: a search field with
 * a logo and a clear icon. Each change of the text is reported, the keyboard's search action
 * submits, and the clear icon empties the field.
 */
package com.lapism.searchview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lapism.searchview.Search;

public class SearchView extends LinearLayout {

    private final ImageView logo;
    private final EditText field;
    private final ImageView clear;
    private Search.OnQueryTextListener listener;

    /**
     * The stub offers only the inflation constructor and reads none of the library's own XML
     * attributes, passing attrs only to LinearLayout. The lapism widget also has a Context-only
     * constructor and reads its styled attributes.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        logo = new ImageView(context);
        field = new EditText(context);
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clear = new ImageView(context);
        addView(logo);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(clear);

        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        field.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                listener.onQueryTextSubmit(field.getText());
                return true;
            }
            return false;
        });
        clear.setOnClickListener(view -> field.getText().clear());
    }

    public void setLogoIcon(Drawable drawable) {
        logo.setImageDrawable(drawable);
    }

    public void setHint(CharSequence hint) {
        field.setHint(hint);
    }

    public void setClearIcon(Drawable drawable) {
        clear.setImageDrawable(drawable);
    }

    public void setOnQueryTextListener(Search.OnQueryTextListener listener) {
        this.listener = listener;
    }

    public Editable getText() {
        return field.getText();
    }
}
