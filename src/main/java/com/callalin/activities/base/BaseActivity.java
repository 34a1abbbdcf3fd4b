/*
 * Runs each screen's setup in a fixed order: theme, super.onCreate, mActivity, initData, initView.
 * On destroy it hides the loading dialog and runs recycleData before super. It also holds helpers
 * shared by all screens: a blocking progress dialog, trimmed text, keyboard hiding, a permission
 * explanation dialog and data-binding content.
 */
package com.callalin.activities.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garverix.whisper.R;

/**
 * Base of the app's screens: applies the theme, then runs initData and initView (the subclass
 * sets its own content there); recycleData runs when the screen is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    private Dialog progressDialog;

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void recycleData();

    /**
     * Subclasses override this to pick another theme; it runs before super.onCreate because a
     * theme must be set before the window's views are made.
     */
    public void setTheme() {
        setTheme(R.style.AppTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme();
        super.onCreate(savedInstanceState);
        // Set before initData, so subclasses can already use mActivity there.
        mActivity = this;
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog while the window still exists, so it is not left attached to a
        // destroyed activity.
        showLoading(false);
        recycleData();
        super.onDestroy();
    }

    /**
     * A null argument counts as false and hides the dialog. The dialog is made once, cannot be
     * cancelled by the user and is reused, so repeated calls show it only once.
     */
    public void showLoading(Boolean show) {
        if (Boolean.TRUE.equals(show)) {
            // A finishing or destroyed activity can no longer show a dialog.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The view's text without leading and trailing blanks, or null without a view. */
    public String trim(TextView textView) {
        if (textView == null) {
            return null;
        }
        // Null text gives an empty string, not null.
        return textView.getText() == null ? "" : textView.getText().toString().trim();
    }

    public void hideSoftKeyboard(View view) {
        // Falls back to the focused view; if there is neither, nothing is hidden.
        View target = view != null ? view : getCurrentFocus();
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Explains why a permission is needed before it is asked for. */
    public void showPermissionHintDialog(Activity activity, String title, String message,
                                         MaterialDialog.SingleButtonCallback positive,
                                         MaterialDialog.SingleButtonCallback negative) {
        // Checks the passed activity, not this one, because the dialog is built on it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new MaterialDialog.Builder(activity).title(title).content(message)
                .positiveText(R.string.permission_go_on).negativeText(R.string.cancel)
                .onPositive(positive).onNegative(negative).show();
    }

    public <T extends ViewDataBinding> T bindContentView(Activity activity, int layoutId) {
        return DataBindingUtil.setContentView(activity, layoutId);
    }
}
