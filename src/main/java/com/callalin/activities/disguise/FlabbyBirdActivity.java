/*
 * Runs a full-screen game view in which a long press on the bird moves on to the next screen. In
 * tutor mode (extra "is_tutor") the long press only returns RESULT_OK to the caller. Otherwise it
 * may show a tips dialog and then goes through the fingerprint or pattern lock. Only a RESULT_OK
 * from that lock, under request code 101, opens HomeActivity. The "is_show_tutor_again" preference
 * controls both the guide tip and the tips dialog. Every exit stops gameView and finishes 100 ms
 * later through finishAfterDelay.
 */
package com.callalin.activities.disguise;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.base.BaseActivity;
import com.callalin.activities.lock.AppFingerprintLockActivity;
import com.callalin.activities.lock.AppPatternLockActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.lock.app.AppLockManager;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.ActivityFlabbyBirdBinding;

import display.ScreenUtils;
import ta.Analytics;
import ta.AppPreferences;
import utils.AppUtils;

public class FlabbyBirdActivity extends BaseActivity {


    ActivityFlabbyBirdBinding binding;

    /**
     * The first back press sets this flag, and resetBackPressFlag clears it 2200 ms later. A
     * second press inside that window finishes the screen.
     */
    boolean exitPending ;

    /**
     * This is the request code for both lock screens, and onActivityResult compares against it.
     */
    private final int requestCode = 101;

    private boolean isTutorMode;




    @Override
    protected void initData() {
         isTutorMode = getIntent().getBooleanExtra("is_tutor",false);
    }



    @Override
    protected void initView() {
        // requestWindowFeature must run before the content view is set, which happens below
        // through DataBindingUtil.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flabby_bird);

        Analytics.logEvent("tutor_page",this);
        boolean isShowTutorAgain = AppPreferences.getInstance().getBoolean("is_show_tutor_again",true);
        // Tutor mode always shows the tip. Normal mode shows it only while "is_show_tutor_again"
        // is still true.
        if(isTutorMode) {
            AppUtils.showGuideTip(mActivity, getString(R.string.long_click_to_enter,AppUtils.getAppName(this)), binding.birdView, String.valueOf(System.currentTimeMillis()), false);
        }else {
           if(isShowTutorAgain){
               AppUtils.showGuideTip(mActivity, getString(R.string.long_click_to_enter,AppUtils.getAppName(this)), binding.birdView, String.valueOf(System.currentTimeMillis()), false);
           }
        }

        layoutBird();

        binding.birdView.setOnLongClickListener(view -> {
            if(isTutorMode){
                setResult(RESULT_OK);
                finishAfterDelay();
            }else {
                showTutorPrompt();
            }
            return true;
        });
    }

    private float birdOffset;
    private void layoutBird(){
       // For example, a 1920 px screen height gives an offset of about 213.3 px.
       birdOffset = ScreenUtils.getScreenHeight(this) * (1 / 9f);
       // dpToPx yields an int, so the multiplication and division use integer arithmetic. At
       // density 3: 36 dp is 108 px, 108*7/5 gives 151, and 54 dp gives 162.
       float width = AppUtils.dpToPx(this,36) *7/5;
       float height = AppUtils.dpToPx(this,54);
       // The view is padded by vp above and below, so its height is 162+2*32=226 at density 3. The
       // topMargin of 213-32=181 puts the 54 dp block itself at birdOffset.
       int vp = (int)(height /5) ;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)width,(int) height+vp*2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = (int)birdOffset - vp;
       binding.birdView.setLayoutParams(params);
    }

    private void goToHome(){
        startActivity(new Intent(this, HomeActivity.class));
        finishAfterDelay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == this.requestCode && resultCode == RESULT_OK){
            goToHome();
        }
    }

    @Override
    public void onBackPressed() {
        // In tutor mode a single back press leaves without setting a result, so the caller
        // receives RESULT_CANCELED.
        if(isTutorMode){
            finishAfterDelay();
        }else {
            if(exitPending){
                finishAfterDelay();
            }else {
                AppUtils.showToast(this,getString(R.string.press_again));
                exitPending = true;
                binding.birdView.postDelayed(this::resetBackPressFlag,2200);
            }
        }

    }



    private void resetBackPressFlag(){
        exitPending = false;
    }


    private void finishAfterDelay(){
        // The game is stopped first, and the finish is posted 100 ms later on birdView.
        binding.gameView.stop();
        binding.birdView.postDelayed(this::closeActivity,100);
    }


    private void closeActivity(){
        finish();
    }


    @Override
    protected void recycleData() {
        binding.gameView.release();
    }

    private void  showTutorPrompt(){
        // The preference is read fresh on each long press. Either answer continues to
        // proceedToLock, but the second callback also stores false, so later long presses skip the
        // dialog.
        if(AppPreferences.getInstance().getBoolean("is_show_tutor_again",true)){
            AppUtils.showChoiceDialog(this,
                    R.string.hint,
                    getString(R.string.need_tips),
                    R.string.yes,R.string.no,this::onTutorConfirm,this::onTutorDismissForever
            );
        }else {
            proceedToLock();
        }
    }

    private void onTutorConfirm(MaterialDialog materialDialog, DialogAction which) {
        proceedToLock();
    }


    private void onTutorDismissForever(MaterialDialog materialDialog, DialogAction which) {
        AppPreferences.getInstance().putBoolean("is_show_tutor_again",false);
        proceedToLock();
    }

    private void proceedToLock(){
        // The game is stopped before the lock screen or home opens, so it does not keep running
        // behind them.
        binding.gameView.stop();
        boolean isLockEnabled  = AppLockManager.getInstance().isAppLockEnabled();
        if(isLockEnabled){
            boolean fingerprintLockEnabled = AppLockManager.getInstance().isFingerprintEnabled();
            boolean patternLockEnabled = AppLockManager.getInstance().isPatternSet();
            // The fingerprint screen is chosen only when fingerprint is on and no pattern is set.
            // Every other case, including neither being set, opens the pattern screen.
            if(fingerprintLockEnabled && !patternLockEnabled){
                startActivityForResult(new Intent(this,AppFingerprintLockActivity.class),requestCode);
            }else {
                startActivityForResult(new Intent(this,AppPatternLockActivity.class),requestCode);
            }
        }else {
            // With app lock off, the user goes straight to the home screen.
            goToHome();
        }

    }

}
