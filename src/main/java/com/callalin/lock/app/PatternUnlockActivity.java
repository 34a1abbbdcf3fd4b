/*
 * Unlocks with the stored pattern: a drawing that checkPattern accepts ends the activity with
 * RESULT_OK, and a wrong one shows the Wrong state, schedules a clear, shakes the layout and shows
 * the wrong-passcode message. The is_going_home extra decides whether back opens the home screen
 * or cancels.
 */
package com.callalin.lock.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garverix.whisper.R;

import java.util.List;

public class PatternUnlockActivity extends BasePatternActivity
{
	/**
	 * When true, back starts the home screen but does not finish this activity, so the lock stays
	 * beneath the launcher.
	 */
	private boolean goHomeOnBack = false;
	
	@Override
	public void onPatternDetected(List pattern)
	{
		// Unlocking
		PatternStore patternStore = AppLockManager.getInstance().getPatternStore();
		if (patternStore.checkPattern(this, pattern))
		{
			finishWithSuccess();
		} else
		{
			patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			schedulePatternClear();
			// The Thread object serves only as a Runnable here; runOnUiThread calls its run method
			// on the UI thread and never starts a new thread.
			runOnUiThread(new Thread()
			{
				@Override
				public void run()
				{
					Animation shake = AnimationUtils.loadAnimation(
							PatternUnlockActivity.this, R.anim.shake);
					findViewById(R.id.AppUnlockLinearLayout1).startAnimation(
							shake);
					showWrongPasscode();
				}
			});
			
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		
	}
	
	public void finishWithSuccess()
	{
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onBackPressed()
	{
		if (goHomeOnBack)
		{
			Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		} else
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// No buttons are offered here, which matches the empty onClick.
		buttonContainer.setVisibility(View.INVISIBLE);
		patternView.setOnPatternListener(this);
		goHomeOnBack = getIntent().getBooleanExtra(
				"is_going_home", false);
		
		// 向用户输出文字
		statusText.setText(getString(R.string.passcode_enter_old_passcode));
	}
	
	@Override
	public void onPatternStart()
	{
		
	}
}
