/*
 * Grants access through a matching pattern or fingerprint and reports RESULT_OK to the caller
 * through finishUnlocked. Each success stores its time under "success_time", and a new instance
 * opened within 3 s of that returns RESULT_OK without showing anything. Fingerprint listening
 * starts in onResume and stops in onPause. It is not restarted once fingerprintDone is set by a
 * failure or a device lockout. The forgot-pattern text opens GetBackPatternActivity and then
 * ManagerPatternActivity through chained request codes. In tutor mode a long press on that text
 * unlocks directly. If app lock is off, onResume finishes with result 105.
 */
package com.callalin.activities.lock;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;

import fingerprint.FingerprintHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.base.BaseActivity;
import com.callalin.lock.GetBackPatternActivity;
import com.callalin.lock.app.AppLockManager;
import com.callalin.lock.app.FingerprintUtil;
import com.callalin.lock.app.LockPatternView;
import com.callalin.lock.app.ManagerPatternActivity;
import com.callalin.lock.app.PatternPreferenceFragment;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.ActivityAppPatternlockBinding;

import java.util.List;

import ta.Analytics;
import ta.AppPreferences;
import utils.AppUtils;

import feedback.FeedbackHelper;

/**
 * {@link AppPatternLockActivity} is the unlock screen that checks the user's pattern
 * or fingerprint and offers a way to recover a forgotten pattern.
 */
public class AppPatternLockActivity extends BaseActivity implements FingerprintHelper.AuthCallback, LockPatternView.OnPatternListener {

    /*When set, back press goes to the home screen*/
    private boolean goingHome = false;
    /**
     * This comes from the extra "is_show_pattern_tutor". It switches the forget-pattern text to a
     * long-press unlock and makes back presses do nothing.
     */
    private boolean showPatternTutor = false;
    /**
     * Set after a fingerprint failure or a device lockout, so that onResume does not start
     * listening again.
     */
    private boolean fingerprintDone = false;

    /**
     * This code drives the forgot-pattern flow. A RESULT_OK from it opens ManagerPatternActivity
     * under changeRequestCode.
     */
    private final int pickRequestCode = 101;
    private final int changeRequestCode = 102;
    /**
     * This code is used only in tutor mode. A RESULT_OK under it unlocks this screen as well.
     */
    private final int getBackRequestCode = 103;

    private final String successTimeKey = "success_time";

    /*Fingerprint helper object*/
    FingerprintUtil fingerprintHelper;
    ActivityAppPatternlockBinding binding;

    @Override
    public void onPatternStart() {
        // Resets the Wrong colouring left by a failed attempt as soon as a new pattern begins.
        binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List pattern) {

    }

    @Override
    public void onPatternDetected(List pattern) {

        boolean matched = AppLockManager.getInstance().getPatternStore().checkPattern(this, pattern);
        if (matched) {
            binding.statusText.setText(R.string.pattern_correct);
            finishUnlocked();
        } else {
            binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // The wrong pattern stays visible for 1200 ms before it is cleared. If the user starts
            // drawing sooner, onPatternStart resets the display mode.
            binding.statusText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.lockPatternView.clearPattern();
                }
            }, 1200);
            binding.statusText.setText(R.string.pattern_wrong_passcode);
            shakeOnUiThread();
        }
    }

    private boolean isRecentlyUnlocked(){
        long successTime = AppPreferences.getInstance().getLong(successTimeKey,0L);
        long offset = System.currentTimeMillis() - successTime;
        // Example: a success at 10000 ms checked at 12500 ms gives an offset of 2500, which is
        // true. The default of 0 gives a huge offset, and a clock set back gives a negative one,
        // so both are false.
        return offset <3000 && offset>0;
    }


    private void finishUnlocked(){
        // The time is stored before finishing, so another instance of this screen started within 3
        // s passes straight through.
        AppPreferences.getInstance().putLong(successTimeKey,System.currentTimeMillis());
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onFailed(boolean isDeviceLocked) {
        if (!isDeviceLocked) {
            binding.statusText.setText(getString(R.string.finger_print_fail));
        } else {
            binding.statusText.setText(getString(R.string.device_lock_use_pattern));
        }
        shakeOnUiThread();
        // After a hard failure, listening stops and fingerprintDone blocks any restart in
        // onResume, leaving the pattern as the only way in.
        fingerprintHelper.stopListening();
        fingerprintDone = true;

    }

    @Override
    public void onNotMatch(int remainningTime) {
        // The count passed to this callback is inserted into the message as text.
        binding.statusText.setText(getString(R.string.finger_not_match, String.valueOf(remainningTime)));
        shakeOnUiThread();
    }

    @Override
    public void onDeviceLocked() {
        binding.statusText.setText(getString(R.string.device_lock_use_pattern));
        shakeOnUiThread();
        fingerprintDone = true;
    }

    private void shakeOnUiThread(){
        // runOnUiThread runs the shake at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(this::shakeErrorText);
    }



    @Override
    public void onFingerprintSucceeded() {
        binding.statusText.setText(getString(R.string.pattern_correct));
        finishUnlocked();
    }

    /**
     * Shakes the error label as error animation
     */
    private void shakeErrorText() {
        Animation shake = AnimationUtils.loadAnimation(mActivity,
                R.anim.shake);
        binding.statusText.startAnimation(shake);
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void recycleData() {

    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // requestWindowFeature has to come before the content view is set on the next lines.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If another unlock succeeded less than 3 s ago, this skips the whole screen. On that path
        // binding is never set.
        if(isRecentlyUnlocked()){
            setResult(RESULT_OK);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_patternlock);
        binding.lockPatternView.setOnPatternListener(this);
        goingHome = getIntent().getBooleanExtra("is_going_home", false);
        showPatternTutor = getIntent().getBooleanExtra("is_show_pattern_tutor",false);
        binding.contactButton.setOnClickListener(this::showContactDialog);
        // The extra defaults to true. fingerprintHelper is created only when both the extra and
        // the fingerprint setting are on; otherwise it stays null, which the null checks in
        // onPause and onResume cover.
        if (getIntent().getBooleanExtra("show_finger_print", true)) {
            /*If fingerprint is set, show fingerprint layout*/
            if (AppLockManager.getInstance().isFingerprintEnabled()) {
                fingerprintHelper = new FingerprintUtil(mActivity);
                binding.fingerprintLayout.setVisibility(View.VISIBLE);
                binding.statusText.setText(R.string.fingerprint_draw_pattern);
            } else {
                binding.fingerprintLayout.setVisibility(View.GONE);
                binding.statusText.setText(R.string.draw_pattern);
            }
        } else {
            binding.fingerprintLayout.setVisibility(View.GONE);
            binding.statusText.setText(R.string.draw_pattern);
        }
        // Posting defers the forget-pattern setup to a later pass of the main loop, after this
        // method returns.
        binding.lockPatternView.post(showTutorTask);
    }

    private void showContactDialog(View view){
        AppUtils.showAlertDialog(mActivity,
                R.string.hint,
                R.string.contact_us,this::onContactConfirm);
    }

    private void onContactConfirm(MaterialDialog dialog, DialogAction which) {
        FeedbackHelper.openFeedback(mActivity);
    }


    private Runnable showTutorTask = new Runnable() {
        @Override
        public void run() {
            // In tutor mode the text is blanked, and a long press starts recovery under
            // getBackRequestCode, whose success unlocks this screen.
            if(showPatternTutor){
                binding.forgetPatternText.setText("");
                AppUtils.showGuideTip(mActivity,getString(R.string.show_forget_pattern_tutor),binding.forgetPatternText,String.valueOf(System.currentTimeMillis()),false);
                binding.forgetPatternText.setOnLongClickListener(view -> {
                    startActivityForResult(new Intent(mActivity,GetBackPatternActivity.class),getBackRequestCode);
                    return true;
                });
            } else {
                // Paths are shown by default, and stealth mode is the inverse of that setting.
                boolean showPath = AppPreferences.getInstance().getBoolean(R.string.whether_show_paths_key,true);
                binding.lockPatternView.setInStealthMode(!showPath);
                // When the forget-pattern setting is on, a tap opens recovery. When it is off, the
                // text is blank but a long press still opens the same screen. Both use
                // pickRequestCode.
                if (AppPreferences.getInstance().getBoolean(getString(R.string.show_forget_pattern_key), true)) {
                    binding.forgetPatternText.setText(R.string.forget_pattern_x);
                    // The opposite listener is removed each time, so only one way of opening
                    // recovery is active.
                    binding.forgetPatternText.setOnLongClickListener(null);
                    binding.forgetPatternText.setOnClickListener(view -> {
                        startActivityForResult(new Intent(mActivity, GetBackPatternActivity.class), pickRequestCode);
                    });

                    AppUtils.showGuideTip(mActivity,getString(R.string.hide_forget_pattern_hint),binding.forgetPatternText,"is_show_hide_pattern_hint",false);

                }else {
                    binding.forgetPatternText.setText("");
                    binding.forgetPatternText.setOnClickListener(null);
                    binding.forgetPatternText.setOnLongClickListener(view -> {
                        startActivityForResult(new Intent(mActivity, GetBackPatternActivity.class), pickRequestCode);
                        return true;
                    });
                }

            }

        }
    };



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            AppUtils.showToast(mActivity,getString(R.string.pattern_reset));
            // After a pattern is recovered, the pattern manager opens. Its RESULT_OK only shows a
            // toast, and this screen stays locked.
            Intent intent = new Intent(mActivity, ManagerPatternActivity.class);
            intent.putExtra(PatternPreferenceFragment.EXTRA_MODE, 0);
            startActivityForResult(intent, changeRequestCode);
        } else if (requestCode == changeRequestCode && resultCode == RESULT_OK) {
            AppUtils.showToast(mActivity,getString(R.string.pattern_change));
        }else if(requestCode == getBackRequestCode && resultCode == RESULT_OK){
            // A tutor-mode recovery unlocks, but it skips finishUnlocked, so no success time is
            // stored.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // In tutor mode the back press is ignored.
        if(showPatternTutor){
        }else {
            if (goingHome) {
                // The home intent leaves this screen in the task with no result set, so returning
                // to the app still meets the lock.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onUserInteraction() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fingerprintHelper != null) {
            fingerprintHelper.stopListening();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts only if a helper was created and no hard failure has happened yet.
        if (fingerprintHelper != null && !fingerprintDone) {
            fingerprintHelper.startListening(this);
        }

        // This event is logged on every resume, including returns from the recovery screens.
        Analytics.logEvent("unlock_page",this);

        /*If lock is disabled then finish*/
        if (!AppLockManager.getInstance().isAppLockEnabled()) {
            // Result 105 differs from both RESULT_OK and RESULT_CANCELED, marking that the lock
            // was off rather than passed.
            setResult(105);
            finish();
            return;
        }
    }
}
