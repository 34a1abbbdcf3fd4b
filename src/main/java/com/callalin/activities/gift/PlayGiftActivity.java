/*
 * Plays a one-shot gift animation from the URL in the extra "gift_play_url" and closes when the
 * animation ends. If the URL is missing or empty, the screen finishes at once. A missing or
 * "LOTTIE" type plays through Lottie. Any other type starts no animation and leaves the screen
 * open.
 */
package com.callalin.activities.gift;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.garverix.whisper.R;

import utils.AppUtils;

public class PlayGiftActivity extends AppCompatActivity {

    private final String logTag = "PlayGiftActivity";

    /**
     * This is an ordinary method called from onCreate, not a lifecycle override. It must run
     * before the empty-URL check that reads playUrl.
     */
    protected void initData (){
        playUrl = getIntent().getStringExtra("gift_play_url");
        playType = getIntent().getStringExtra("gift_play_type");
        AppUtils.logDebug(logTag,"file url ="+playUrl);

    }

    private String playType, playUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gift);
        initData();
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottieView);
        // TextUtils.isEmpty treats both null and "" as empty, so an absent extra also closes the
        // screen.
        if(TextUtils.isEmpty(playUrl)){
            finish();
        } else {
            if(TextUtils.isEmpty(playType) || TextUtils.equals("LOTTIE",playType)){
                lottieAnimationView.setAnimationFromUrl(playUrl);
                lottieAnimationView.playSoundEffect(2);
                lottieAnimationView.playAnimation();
                // Only onAnimationEnd closes the screen. The start, cancel and repeat callbacks
                // only log.
                lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        AppUtils.logDebug(logTag,"onAnimationStart");

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AppUtils.logDebug(logTag,"onAnimationEnd");
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        AppUtils.logDebug(logTag,"onAnimationCancel");

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        AppUtils.logDebug(logTag,"onAnimationRepeat");

                    }
                });
            }else if(TextUtils.equals("SVGA",playType)){
               // SVGA playback is not handled
            }
        }
    }
}
