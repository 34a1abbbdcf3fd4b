/*
 * Only hands the account list to ArrayAdapter, whose default filter supplies the matching
 * suggestions; resource is the layout used for each row.
 */
package com.callalin.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Suggestions for an account field (an AutoCompleteTextView): ArrayAdapter's filter offers the
 * accounts that start with what has been typed.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {
    public SuggestionAdapter(Context context, int resource, List<String> accounts) {
        super(context, resource, accounts);
    }
}
