/*
 * Animates an image view by cycling three wave drawables every 300 ms on a handler and shows the
 * third drawable once stopped. startAnimation and stopAnimation set waveRunning, which lets the
 * attach callback restart a loop that the detach callback cancelled. Changes made through the
 * setters show on the loop's next tick.
 */
package com.callalin.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garverix.whisper.R;

import utils.AppUtils;

public class AudioImageView extends AppCompatImageView {

   /**
    * new Handler() binds to the looper of the thread that builds the view, and the runnable runs
    * on that thread.
    */
   private Handler handler = new Handler();
   private final int waveIntervalMs = 300;
   private int waveIndex = 0;
   private boolean waveRunning = false;
   private Runnable waveRunnable = new Runnable() {
      @Override
      public void run() {
         // Shows the frame for waveIndex, advances the index, wraps 3 back to 0 and reposts, so
         // frames run 0, 1, 2, 0 at 300 ms steps.
         if (waveIndex == 0) {
            setImageResource(getWaveOne());
         } else if (waveIndex == 1) {
            setImageResource(getWaveTwo());
         } else if (waveIndex == 2) {
            setImageResource(getWaveThree());
         }

         waveIndex += 1;

         if (waveIndex >= 3) {
            waveIndex = 0;
         }

         handler.postDelayed(this, waveIntervalMs);
      }
   };
   private String tag = "AudioImageView";
   private int waveOneResId = R.drawable.ic_audio_one_bar;
   private int waveTwoResId = R.drawable.ic_audio_two_bar;
   private int waveThreeResId = R.drawable.ic_audio_three_bar;

   public AudioImageView(Context context) {
      super(context);
   }

   public AudioImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void startAnimation() {
      // Removing the runnable first leaves at most one in the queue, so repeated starts do not
      // speed up the cycle.
      handler.removeCallbacks(waveRunnable);
      handler.post(waveRunnable);
      waveRunning = true;
   }

   public void stopAnimation() {
      handler.removeCallbacks(waveRunnable);
      // Resetting the index makes the next start begin at the first frame.
      waveIndex = 0;
      waveRunning = false;
      setImageResource(getWaveThree());
   }

   protected int getWaveOne() {
      return waveOneResId;
   }

   protected int getWaveThree() {
      return this.waveThreeResId;
   }

   protected int getWaveTwo() {
      return this.waveTwoResId;
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      AppUtils.logDebug(this.tag, "onDetachedFromWindow");
      // waveRunning stays set here so onAttachedToWindow can resume the loop.
      handler.removeCallbacks(waveRunnable);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (waveRunning) {
         handler.removeCallbacks(waveRunnable);
         handler.post(waveRunnable);
      }
   }

   public void setWaveOne(int resId) {
      this.waveOneResId = resId;
   }

   public void setWaveThree(int resId) {
      this.waveThreeResId = resId;
   }

   public void setWaveTwo(int resId) {
      this.waveTwoResId = resId;
   }
}
