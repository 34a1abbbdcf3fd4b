/*
 * Runs one of three pattern-management flows, chosen by the mode extra read in initUi: mode 0 sets
 * a new pattern by drawing it twice, mode 1 clears the stored pattern after the current one is
 * drawn correctly, and mode 2 checks the old pattern and then switches to mode 0. Each finished
 * drawing arrives in onPatternDetected, which reads and writes the shared PatternStore. The fields
 * mode, pendingPattern and confirming carry the flow between drawings. onClick uses confirming to
 * decide whether cancel restarts the confirmation or closes the activity with RESULT_CANCELED.
 */
package com.callalin.lock.app;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garverix.whisper.R;

import java.util.List;

/**
 * Activity to manage the unlock pattern
 */
public class ManagerPatternActivity extends BasePatternActivity
{
	/**
	 * Stays -1 when the intent carries no mode extra, and then no switch case matches, so drawings
	 * are ignored.
	 */
	private int mode = -1;
	/**
	 * Encoded first drawing in mode 0; null means the next drawing is treated as the first one.
	 */
	private String pendingPattern = null;
	/**
	 * True only while waiting for the confirming second drawing; it makes the cancel button
	 * restart instead of close.
	 */
	private boolean confirming = false;
	
	/**
	 * Returns mode 0 to its first-drawing step, discarding the pending drawing so the next one is
	 * stored fresh.
	 */
	private void resetPattern()
	{
		// First, clear current pattern
		onPatternStart();
		
		// The button reads redraw only while confirming, so its label is restored here.
		cancelButton.setText(R.string.pl_cancel);
		confirming = false;
		patternView.clearPattern();
		statusText.setText(R.string.pl_draw_pattern);
		this.pendingPattern = null;
	}
	
	@Override
	public void onPatternStart()
	{
		// when a new pattern starts, cancel any pending clear, disable
		// continue and enable cancel
		cancelPatternClear();
		
		patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
		cancelButton.setEnabled(true);
		continueButton.setEnabled(false);
	}
	
	@Override
	public void onPatternDetected(List pattern)
	{
		PatternStore patternStore = AppLockManager.getInstance().getPatternStore();
		
		switch (mode)
		{
			// set a new pattern
			case 0:
			{
				// First drawing is kept encoded and not saved; only a matching second drawing
				// reaches savePattern.
				if (this.pendingPattern == null)
				{
					statusText.setText(R.string.pl_confirm_pattern);
					this.pendingPattern = PatternCodec.patternToString(pattern);
					confirming = true;
					cancelButton.setText(R.string.pl_redraw);
					schedulePatternClear();
				} else
				{
					// A mismatch leaves pendingPattern set, so the user can retry the confirmation
					// without redrawing the first pattern.
					if (patternStore.matchesPattern(this, this.pendingPattern,
							pattern))
					{
						setResult(RESULT_OK);
						AppLockManager.getInstance().getPatternStore()
								.savePattern(this.pendingPattern);
						schedulePatternClear();
						finish();
					} else
					{
						statusText.setText(R.string.pl_wrong_pattern);
						patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
						Animation shake = AnimationUtils.loadAnimation(this,
								R.anim.shake);
						findViewById(R.id.AppUnlockLinearLayout1).startAnimation(shake);
						schedulePatternClear();
					}
				}
				break;
			}
			// remove the current pattern
			case 1:
				// A correct current pattern saves null, which removes the stored pattern.
				if (patternStore.checkPattern(this, pattern))
				{
					setResult(RESULT_OK);
					patternStore.savePattern(null);
					finish();
				} else
				{
					statusText.setText(R.string.pl_wrong_pattern);
					patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					findViewById(R.id.AppUnlockLinearLayout1).startAnimation(shake);
					schedulePatternClear();
				}
				break;
			// verify the old pattern before setting a new one
			case 2:
			{
				statusText.setText(R.string.pl_old_pattern);
				// On success mode becomes 0 and pendingPattern is still null, so the next drawing
				// is taken as the first drawing of the new pattern.
				if (patternStore.checkPattern(this, pattern))
				{
					mode = 0;
					schedulePatternClear();
					statusText.setText(R.string.pl_draw_pattern);
				} else
				{
					statusText.setText(R.string.pl_wrong_pattern);
					patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					schedulePatternClear();
				}
				break;
			}
		}
	}
	
	// 初始化界面
	public void initUi()
	{
		patternView.setOnPatternListener(this);
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		continueButton.setEnabled(false);
		continueButton.setVisibility(View.GONE);
		
		statusText.setText(R.string.pl_draw_pattern);
		// 获取intent传过来的参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Falls back to -1 when the key is absent.
			mode = bundle.getInt(PatternPreferenceFragment.EXTRA_MODE,
					-1);
		}
		new StringBuilder().append(mode).append("");
		
		if (mode == 2)
		{
			statusText.setText(R.string.pl_old_pattern);
		}
		
		if (mode == 1)
		{
			statusText.setText(R.string.pl_previous_pattern);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the cancel button acts, because the continue button is hidden and disabled in
		// initUi.
		if (v == cancelButton)
		{
			if (confirming)
			{
				// 恢复设置密码的状态
				resetPattern();
			} else
			{
				setResult(RESULT_CANCELED);
				finish();
			}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initUi();
	}
}
