/*
 * Builds a shared pattern-lock screen that subclasses specialise. onCreate inflates the layout,
 * binds every control into the protected fields and hides the forget button, margin view and
 * background image, leaving subclasses to reveal what they need. As the pattern view's listener,
 * it forwards a finished pattern to handlePattern and a drawing start to onPatternBegin; both are
 * empty hooks for subclasses. schedulePatternClear and cancelPatternClear post to patternView, so
 * they work only after onCreate has bound it.
 */
package com.callalin.lock.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garverix.whisper.R;

import java.util.List;

/**
 * 图案密码 Activity 基类。
 *
 * 提供统一的 {@link LockPatternView} 界面。具体业务逻辑由子类在
 * {@link #handlePattern(List)} 中实现，并可通过 {@link #schedulePatternClear()}
 * 延迟重置图案视图。
 */
public abstract class BasePatternActivity extends AppCompatActivity implements LockPatternView.OnPatternListener, View.OnClickListener {
    /** 顶部提示文本。 */
    protected TextView statusText;

    /** 主图案控件，承载九宫格图案输入逻辑。 */
    protected LockPatternView patternView;

    /** 底部按钮容器。 */
    protected LinearLayout buttonContainer;

    /** 忘记密码按钮，默认隐藏。 */
    protected Button forgetButton;

    /** 左侧按钮。 */
    protected Button cancelButton;

    /** 右侧按钮。 */
    protected Button continueButton;

    /** 根布局。 */
    protected View rootLayout;

    /** 用于调整布局间距的视图，默认隐藏。 */
    protected View marginView;

    /** 锁屏背景图控件，默认隐藏。 */
    protected ImageView lockBackground;

    /**
     * 延迟清除图案的任务，通过 {@link #schedulePatternClear()} 调度。
     */
    private final Runnable resetPatternRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the view's UI thread once the delay posted by schedulePatternClear has
            // passed.
            patternView.clearPattern();
        }
    };

    /**
     * 在一段延迟后自动清除当前已输入的图案。
     */
    protected void schedulePatternClear() {
        // Drops any earlier pending reset so only one is queued; calling this twice restarts the
        // full 1200 ms wait instead of clearing early.
        cancelPatternClear();
        // The pattern stays visible for 1200 ms so the user can see it, for example after a
        // wrong-pattern display, before it is wiped.
        patternView.postDelayed(resetPatternRunnable, 1200);
    }

    /**
     * 取消尚未执行的图案重置任务。
     */
    protected void cancelPatternClear() {
        patternView.removeCallbacks(resetPatternRunnable);
    }

    /** 展示“图案错误”提示。 */
    protected void showWrongPasscode() {
        Toast.makeText(this, getString(R.string.pattern_wrong_passcode),
                Toast.LENGTH_SHORT).show();
    }

    /** 初始化界面与控件，完成基础布局搭建。 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs the slide-up entry animation with an animation that leaves the outgoing screen in
        // place.
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
        setContentView(R.layout.pl_base_pattern_activity);

        // 绑定界面控件
        statusText = findViewById(R.id.pl_message_text);
        patternView = findViewById(R.id.pl_pattern);
        buttonContainer = findViewById(R.id.pl_button_container);
        cancelButton = findViewById(R.id.pl_left_button);
        continueButton = findViewById(R.id.pl_right_button);
        forgetButton = findViewById(R.id.btn_forget);
        rootLayout = findViewById(R.id.layoutRoot);
        // The forget button is hidden here, like the margin view and background below; subclasses
        // show them again if needed.
        forgetButton.setVisibility(View.GONE);
        marginView = findViewById(R.id.view_margin);
        lockBackground = findViewById(R.id.iv_lock_bg);
        lockBackground.setVisibility(View.GONE);
        marginView.setVisibility(View.GONE);
        // Uses the framework action bar, which may be absent, hence the null check.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

    }

    /** 当图案被清除时恢复默认显示状态。 */
    @Override
    public void onPatternCleared() {
        // Returns the view to its normal colouring so a wrong-pattern display does not carry over
        // to the next attempt.
        patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    /**
     * 图案绘制完成时，交由子类处理。
     */
    @Override
    public void onPatternDetected(List pattern) {
        handlePattern(pattern);
    }

    /** 图案新增格子时的回调，默认不做处理。 */
    @Override
    public void onPatternCellAdded(List pattern) {}

    /** 开始绘制图案时通知子类。 */
    @Override
    public void onPatternStart() {
        onPatternBegin();
    }

    /** 用户开始绘制图案时由子类处理。 */
    public void onPatternBegin() {}

    /**
     * 处理已绘制完成的图案。
     */
    public void handlePattern(List pattern) {}

}
