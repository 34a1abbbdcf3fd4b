/*
 * A dialog preference that edits an integer with a seek bar. The constructor reads dialogMessage,
 * text (used as a unit suffix), defaultValue and max from the android XML attributes.
 * onCreateDialogView builds a value label above a seek bar, and the positive button saves the
 * progress. currentValue carries the value from the initial-value callback to dialog creation and
 * the button click. Every progress change is also persisted at once, so moving the bar stores
 * values before the button is pressed.
 */
package com.callalin.widget.pref;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import utils.AppUtils;

public class SeekBarPreference extends DialogPreference implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private SeekBar seekBar;
    private TextView valueText;

    private Context context;
    private String suffix;
    private int defaultValue, maxValue, currentValue = 0;
    private String dialogMessage;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // A resource reference wins over a literal string. getAttributeResourceValue returns 0
        // when the attribute is not a reference, and then the raw value is read, which is null if
        // the attribute is absent.
        int dialogMessageId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "dialogMessage", 0);
        if (dialogMessageId == 0) {
            dialogMessage = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "dialogMessage");
        } else {
            dialogMessage = this.context.getString(dialogMessageId);
        }

        int suffixId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "text", 0);
        if (suffixId == 0) {
            suffix = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        } else {
            suffix = this.context.getString(suffixId);
        }

        // Without these attributes the default is 0 and the maximum is 100.
        defaultValue = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "defaultValue", 0);
        maxValue = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "max", 100);

    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);

        // DialogPreference calls onBindDialogView after onCreateDialogView, so seekBar already
        // exists here.
        seekBar.setMax(maxValue);
        seekBar.setProgress(currentValue);
    }

    @Override
    public void onClick(View v) {
        // When the preference does not persist, the button only closes the dialog and currentValue
        // keeps its old value.
        if (shouldPersist()) {
            currentValue = seekBar.getProgress();
            persistInt(seekBar.getProgress());
            callChangeListener(seekBar.getProgress());
        }
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.dismiss();
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Applies 10 dp of padding on every side, converted to pixels for the screen density.
        layout.setPadding(AppUtils.dpToPx(getContext(), 10),
                AppUtils.dpToPx(getContext(), 10),
                AppUtils.dpToPx(getContext(), 10),
                AppUtils.dpToPx(getContext(), 10));

        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        valueText.setTextSize(28);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(valueText, params);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Starts from the stored value, or from the XML defaultValue if nothing was saved yet.
        if (shouldPersist()) {
            currentValue = getPersistedInt(defaultValue);
        }

        seekBar.setMax(maxValue);
        seekBar.setProgress(currentValue);
        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        // With suffix "%" and value 40 the label reads "40 %"; with no suffix it reads "40".
        String t = String.valueOf(value);
        valueText.setText(suffix == null ? t : t.concat(" " + suffix));
        persistInt(value);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
        // The restore branch falls back to the field this.defaultValue, not to the parameter of
        // the same name. The other branch unboxes the parameter, so it must be an Integer.
        if (restore)
            currentValue = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        else
            currentValue = (Integer) defaultValue;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

    @Override
    public void showDialog(Bundle state) {
        super.showDialog(state);

        // The positive button's listener is replaced only after the dialog is shown, so its clicks
        // reach onClick here, which saves and dismisses the dialog itself.
        Button positiveButton = ((AlertDialog) getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this);
    }
}
