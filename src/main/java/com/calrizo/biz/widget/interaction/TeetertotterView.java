/*
 * Turns phone tilting into a seesaw gesture. An orientation-sensor listener, registered on attach,
 * records a baseline azimuth and roll and then compares each later reading with it. Small changes
 * animate the seesaw and ball in proportion. A change past the threshold pins the animation at
 * full tilt, pauses input, vibrates, and reports event 5 to the listener through a main-thread
 * handler. Losing and regaining window focus or visibility clears the baseline, so each new
 * session measures from a fresh reading.
 */
package com.calrizo.biz.widget.interaction;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrizo.core.res.StringResIds;
import com.calrizo.core.res.TeetertotterLayoutIds;
import com.calrizo.utils.CalrizoDisplayUtil;

public class TeetertotterView extends BaseInteractionView {

    private SensorManager sensorManager;
    private RelativeLayout seesawLayout;
    private ImageView ballView;
    private Sensor sensor;
    private Vibrator vibrator;

    private SensorEventListener sensorListener;
    private boolean paused;
    /**
     * Non-zero only when the baseline azimuth sat near the 0/360 seam; it is then added to every
     * later azimuth so differences do not jump by about 360.
     */
    private float angleOffset = 0.0f;
    /**
     * -361 marks that no baseline has been captured yet; resetState restores it.
     */
    private float lastAngle = -361;
    private float lastRoll = -361;
    /**
     * Stays 0 until setConfigRaft runs; getThreshold maps 0 to 24 degrees.
     */
    private double threshold = 0.0;
    /**
     * Starts at 1, so the first three readings after a reset are discarded.
     */
    private int skipCount = 1;
    /**
     * Maximum ball travel in dp at full tilt, chosen by the style flag.
     */
    private int largeOffsetDp = 102;
    private int smallOffsetDp = 64;
    private int offsetDp = largeOffsetDp;
    private boolean largeStyle = true;

    private ObjectAnimator seesawAnimator, ballTranslateAnimator, ballRotateAnimator;

    /**
     * Message 2 is posted by triggerClick with a 100 ms delay, so the listener is called on the
     * main thread after the tilt animation has begun.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                if (listener != null) {
                    listener.onClick(TeetertotterView.this, 5);
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The layout is inflated immediately, so rootView exists before the base class sets the tips
     * text.
     */
    public TeetertotterView(Context context, boolean largeStyle, boolean enabled) {
        super(context, enabled);
        this.bottomMargin = 150;
        this.largeStyle = largeStyle;
        if (largeStyle) {
            offsetDp = largeOffsetDp;
        } else {
            offsetDp = smallOffsetDp;
        }
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startListening();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining focus resets only if paused was set. That covers both an earlier focus loss
        // and the pause left by triggerClick, so the next gesture starts from a new baseline.
        if (!hasWindowFocus) {
            paused = true;
        } else {
            if (!paused) return;
            paused = false;
            resetState();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE pauses. INVISIBLE and VISIBLE both take the else branch, which restarts from a
        // fresh baseline if paused.
        if (visibility == View.GONE) {
            paused = true;
        } else {
            if (!paused) return;
            paused = false;
            resetState();
        }
    }

    @Override
    public void release() {
        super.release();

        // Nulling the handler makes later triggerClick calls do nothing, and removing pending
        // messages stops a queued click from reaching the listener.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (sensorManager != null) {
            if (sensorListener != null) {
                sensorManager.unregisterListener(sensorListener, sensor);
            }
        }

        sensorManager = null;
        sensorListener = null;
        sensor = null;
        stopAnimation();

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void setConfigRaft(double configRaft) {
        // 比例 24/13
        double r = configRaft / 13 * 24;
        // Example: configRaft 13 gives 24 and configRaft 26 gives 48, both accepted. configRaft 5
        // gives about 9.2, which is outside 12–48, so the value falls back to 24.
        if (r >= 12 && r <= 48) {
            threshold = r;
        } else {
            threshold = 24;
        }
    }

    @Override
    public void setShowActionBarUi(boolean show) {
        if (show) {
            bottomMargin = 150;
        } else {
            bottomMargin = 130;
        }
    }

    @Override
    public void setSmallUiStyle() {
        try {
            bottomMargin = 90;
            if (tipsView != null) {
                tipsView.setTextSize(17);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void stopAnimation() {
        // 1. 结束所有动画
        if (seesawAnimator != null && seesawAnimator.isRunning()) seesawAnimator.end();
        if (ballTranslateAnimator != null && ballTranslateAnimator.isRunning())
            ballTranslateAnimator.end();
        if (ballRotateAnimator != null && ballRotateAnimator.isRunning()) ballRotateAnimator.end();
        // 2. 清除视图的动画
        seesawLayout.clearAnimation();
        ballView.clearAnimation();
        // 3. 释放引用
        seesawAnimator = null;
        ballTranslateAnimator = null;
        ballRotateAnimator = null;
    }

    private void triggerClick() {
        if (handler != null) {
            // Setting paused makes onSensorChanged ignore all further readings until focus or
            // visibility returns, so a gesture fires at most once per session.
            paused = true;
            handler.sendEmptyMessageDelayed(2, 100);
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                if (vibrator != null && handler != null && paused) {
                    // The pattern waits 200 ms, vibrates for 300 ms, and does not repeat (-1).
                    vibrator.vibrate(new long[]{200, 300}, -1);
                }
            }
        }
    }

    private float getThreshold() {
        return threshold > 0 ? (float) threshold : 24f;
    }

    private void resetState() {
        angleOffset = 0.0f;
        lastAngle = -361;
        lastRoll = -361;
        // Restoring skipCount also re-arms the discarding of the first three readings.
        skipCount = 1;
        stopAnimation();
        seesawLayout.setRotation(0);
        ballView.setRotation(0);
        ballView.setTranslationX(0);
    }

    private void startListening() {
        if (sensorListener == null) {
            sensorListener = new SensorEventListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onSensorChanged(SensorEvent event) {
                    if (paused) return;

                    // An all-zero reading returns further down without incrementing this count, so
                    // it does not use up one of the skips.
                    if (skipCount <= 3 && lastAngle == -361) {//忽略前3次数据
                        skipCount++;
                        return;
                    }
                    try {
                        float[] values = event.values;
                        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                            float azimuthAngle = values[0];
                            float pitchAngle = values[1];
                            float rollAngle = values[2];

                            if (azimuthAngle == 0 && pitchAngle == 0 && rollAngle == 0) {
                                //数据全为0时忽略
                                return;
                            }
                            float threshold = getThreshold();
                            if (lastAngle == -361 && lastRoll == -361) {
                                lastAngle = azimuthAngle;
                                // Example with threshold 24: an azimuth of 10 gives offset 48 and
                                // a baseline of 58. A later reading of 355 becomes (355+48)%360 =
                                // 43, so the difference is 15 instead of -345.
                                if (lastAngle > (360 - threshold) || lastAngle < threshold) {//2*threshold 保证angleOffset不会为0，这样可以根据angleOffset>0来判断是否被计算过
                                    //角度在360或0度附近时加个偏移，方便角度差计算
                                    angleOffset = 2 * threshold;
                                    lastAngle = ((lastAngle + angleOffset) % 360);
                                }
                                lastRoll = rollAngle;
                                return;
                            }
                            //计算angle
                            float currentAngle = (angleOffset > 0) ? ((azimuthAngle + angleOffset) % 360) : azimuthAngle;
                            // Both differences are baseline minus current, so their signs depend
                            // on the direction of movement from the baseline.
                            float angle = lastAngle - currentAngle;
                            float roll = lastRoll - rollAngle;

                            // Whichever axis changed more drives the tilt. When the azimuth
                            // difference wins, or the two are equal, its sign is flipped.
                            if (Math.abs(angle) > Math.abs(roll)) {
                                roll = angle;
                            }

                            //  向量方向sgnAngle
                            if (roll == angle) {
                                roll = -roll;
                            }

                            //-1,1两个方向只需要判断一个方向就行了
                            if (Math.abs(roll) <= threshold) {

                                animateTilt(roll);

                                return;
                            }

                            // Past the threshold the animation is pinned to full tilt in that
                            // direction.
                            if (roll > threshold) {
                                animateTilt(getThreshold());
                                triggerClick();
                            } else {
                                animateTilt(-getThreshold());
                                triggerClick();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            if (vibrator == null) {
                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
        }

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Uses normal sampling with up to 50 000 µs of batching latency. The listener object is
        // created only once, but registration repeats on each attach.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL, 50000);
    }

    protected void initViews() {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (largeStyle) {
            // attachToRoot is true, so inflate returns this view itself and rootView is the view
            // that holds the inflated children.
            rootView = inflater.inflate(TeetertotterLayoutIds.largeLayout, this, true);
        } else {
            rootView = inflater.inflate(TeetertotterLayoutIds.smallLayout, this, true);
        }
        seesawLayout = rootView.findViewById(TeetertotterLayoutIds.seesawLayout);

        ballView = rootView.findViewById(TeetertotterLayoutIds.ballImage);

        setTipsTextRes(StringResIds.teetertotterTips);
    }

    private void animateTilt(float angle) {
        // Changes of 0.8 degrees or less are ignored. Example with threshold 24 and angle 12:
        // ratio 0.5, seesaw 6°, ball moved 51 dp in the large style and rotated 180°. At the
        // threshold the ratio is 1, giving 12°, the full offset and one turn.
        if (Math.abs(angle) <= 0.8) return;
        // 计算倾斜幅度和方向
        float ratio = Math.abs(angle) / getThreshold();
        boolean isRightTilt = angle > 0;  // 右倾
        // 1. 跷跷板旋转动画（12度）
        float seesawAngle = ratio * 12 * (isRightTilt ? 1 : -1);  // 右倾正角度，左倾负角度
        // 2. 小球平移和旋转动画（平移距离取决于offsetDp）
        float offset = ratio * CalrizoDisplayUtil.dp2px(offsetDp);
        float translateX = offset * (isRightTilt ? 1 : -1);  // 右倾向右滚，左倾向左滚
        float rotateAngle = ratio * 360 * (isRightTilt ? 1 : -1);  // 滚动角度

        // 2. 动画参数
        long duration = 200;  // 动画时长

        float start;
        // Each new animator starts from the last value its predecessor produced, so a fresh
        // reading continues the motion instead of snapping back.
        if (seesawAnimator != null && seesawAnimator.getAnimatedValue() instanceof Float) {
            start = (float) seesawAnimator.getAnimatedValue();
        } else {
            start = 0;
        }
        // 跷跷板旋转动画
        seesawAnimator = ObjectAnimator.ofFloat(seesawLayout, View.ROTATION, start, seesawAngle);
        seesawAnimator.setInterpolator(new LinearInterpolator());
        seesawAnimator.setDuration(duration);
        seesawAnimator.start();

        if (ballTranslateAnimator != null && ballTranslateAnimator.getAnimatedValue() instanceof Float) {
            start = (float) ballTranslateAnimator.getAnimatedValue();
        } else {
            start = 0;
        }
        // 小球平移动画
        ballTranslateAnimator = ObjectAnimator.ofFloat(ballView, View.TRANSLATION_X, start, translateX);
        ballTranslateAnimator.setInterpolator(new LinearInterpolator());
        ballTranslateAnimator.setDuration(duration);
        ballTranslateAnimator.start();

        if (ballRotateAnimator != null && ballRotateAnimator.getAnimatedValue() instanceof Float) {
            start = (float) ballRotateAnimator.getAnimatedValue();
        } else {
            start = 0;
        }
        // 小球旋转动画
        ballRotateAnimator = ObjectAnimator.ofFloat(ballView, View.ROTATION, start, rotateAngle);
        ballRotateAnimator.setInterpolator(new LinearInterpolator());
        ballRotateAnimator.setDuration(duration);
        ballRotateAnimator.start();
    }

}
