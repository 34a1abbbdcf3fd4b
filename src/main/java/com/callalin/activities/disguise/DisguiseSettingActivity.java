/*
 * Turns on the launcher disguise through two confirmations with a practice run between them.
 * Turning the switch on snaps it straight back off and asks the user to try the disguise.
 * Confirming opens FlabbyBirdActivity in tutor mode with request code 101. Only a RESULT_OK from
 * that screen brings up a second dialog, and only confirming that dialog sets the switch on and
 * changes the launcher aliases. setSwitchChecked detaches the listener around every change made in
 * code, so these steps never re-enter the listener.
 */
package com.callalin.activities.disguise;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.base.BaseActivity;
import com.garverix.whisper.R;

import java.util.ArrayList;
import java.util.List;

import ta.Analytics;
import utils.AppUtils;

/**
 * {@link DisguiseSettingActivity} is the settings screen for the app disguise
 */
public class DisguiseSettingActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void initData() {

    }

    @Override
    protected void recycleData() {

    }

    Switch disguiseSwitch;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_disguise_setting);
        disguiseSwitch = findViewById(R.id.tv_switch);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.app_disguise);
        findViewById(R.id.iv_back).setOnClickListener(this);
        title.setOnClickListener(this);

        // The screen always opens with the switch off, whatever was chosen on an earlier visit.
        setSwitchChecked(false);
        Analytics.logEvent("disguise_page",this);

    }

    private void launchTutor(){
        Intent intent = new Intent(getApplicationContext(), FlabbyBirdActivity.class);
        intent.putExtra("is_tutor",true);
        // Request code 101 must match the check in onActivityResult. The tutor screen sets
        // RESULT_OK only after a long press on the bird.
        startActivityForResult(intent,101);
    }


    private void showOpenDisguiseDialog(){
        AppUtils.showConfirmDialog(this,
                getString(R.string.app_disguise),
                getString(R.string.try_finish_hint,AppUtils.getAppName(this)),
                getString(R.string.open_disguise),getString(R.string.cancel),
                this::onDisguiseEnabled,null);
    }


    private void onDisguiseEnabled(MaterialDialog dialog, DialogAction which) {
        // The list holds one entry, the disguise alias, which is passed to setLauncherAliases
        // together with the default alias.
        List<String> packageNames = new ArrayList<>();
        packageNames.add(AppUtils.getDisguiseAlias());
        setSwitchChecked(true);
        disguiseSwitch.setText(R.string.app_disguise_on);
        Analytics.logEvent("open_disguise",this);
        AppUtils.setLauncherAliases(mActivity,AppUtils.getDefaultAlias(),packageNames);
        AppUtils.showToast(mActivity,mActivity.getString(R.string.hide_info_success));
    }


    private void setSwitchChecked(boolean checked){
        // If the listener stayed attached, setChecked would call onCheckedChanged. The call made
        // from inside the listener would then run its else branch and overwrite the label.
        disguiseSwitch.setOnCheckedChangeListener(null);
        disguiseSwitch.setChecked(checked);
        disguiseSwitch.setOnCheckedChangeListener(switchListener);
    }


     CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
            if(check){
                // The switch is reverted at once, so it only reads on after onDisguiseEnabled
                // runs. Cancelling either dialog leaves it off.
                setSwitchChecked(false);
                AppUtils.showConfirmDialog(mActivity,
                        getString(R.string.app_disguise),
                        getString(R.string.app_disguise_hint),
                        getString(R.string.try_now),
                        getString(R.string.cancel),
                        this::onDialogConfirmed,null);
            }else {
                disguiseSwitch.setText(R.string.app_disguise_off);
            }
        }
         private void onDialogConfirmed(MaterialDialog dialog, DialogAction which) {
             launchTutor();
         }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101 && resultCode == RESULT_OK){
            showOpenDisguiseDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Both the back icon and the title use this listener, so tapping either one closes the
        // screen with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }
}
