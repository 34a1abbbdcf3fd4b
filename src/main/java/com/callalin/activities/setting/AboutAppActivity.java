/*
 * initView sets the layout, titles the toolbar and fills in the app name and a version line made
 * from the version name and the version code. The title and the back button share the single
 * onClick, which closes the screen. initData and recycleData are left empty, since nothing is
 * loaded or held.
 */
package com.callalin.activities.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.callalin.activities.base.BaseActivity;
import com.garverix.whisper.R;

import utils.AppUtils;

/** About the app: its name and version, under the toolbar; back and the title close it. */
public class AboutAppActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_about_app);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.settings_about);
        title.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppUtils.getAppName(this));
        ((TextView) findViewById(R.id.tv_app_version)).setText(getString(R.string.settings_about_version,
                getVersionName(), AppUtils.getVersionCode(this)));
    }

    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A package without a version name shows an empty name instead of "null".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Cannot normally happen for the app's own package, but it would leave the name empty.
            return "";
        }
    }

    @Override
    protected void recycleData() {

    }

    @Override
    public void onClick(View v) {
        // Does not check which view was tapped, since every view that uses this listener closes
        // the screen.
        finish();
    }
}
