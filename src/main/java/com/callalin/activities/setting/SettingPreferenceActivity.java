/*
 * Hosts GeneralPreferenceFragment as the settings screen under a custom toolbar, with status bar
 * icons tinted to match the theme and the root padded for the system bars. It registers with
 * ActivityHelper in initView and unregisters in recycleData.
 */
package com.callalin.activities.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.callalin.activities.base.BaseActivity;
import com.garverix.whisper.R;

import ta.ActivityHelper;
import utils.ThemeHelper;
import utils.WindowUtils;

public class SettingPreferenceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView() {
        // Dark status bar icons are used in light mode and light icons in dark mode.
        WindowUtils.setLightStatusBar(getWindow(), !ThemeHelper.isDarkMode(this));
        this.setContentView(R.layout.activity_setting_preference);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.toolbar_title).setOnClickListener(this);
        final View layoutRoot = findViewById(R.id.layoutRoot);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActivityHelper.register(this);
        // The action bar title stays blank because the toolbar_title view carries the text.
        this.getSupportActionBar().setTitle("");
        TextView toolbarTitle = this.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.settings);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new GeneralPreferenceFragment()).commit();
        WindowUtils.fitStatusBar(this, layoutRoot);
        WindowUtils.fitNavigationBar(this, layoutRoot);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        this.finish();
    }

    @Override
    protected void recycleData() {
        ActivityHelper.unregister(this);
    }

}
