/*
 * Hold-to-talk voice recorder built in code from a close icon above a round button. Pressing the
 * button calls startRecording, which creates a fresh MediaRecorder writing AMR-NB into the cache
 * directory. Moving the finger decides whether release cancels. Release or cancel goes through
 * finish, which stops the recorder and reports either onComplete with the file and its
 * whole-second length, or onCancel. Only one recorder exists at a time: each start first discards
 * any running recording, and detaching from the window discards it too.
 */
package com.callalin.widget.recorder;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garverix.whisper.R;

import java.io.File;
import java.io.IOException;

import utils.AppUtils;

/**
 * The chat's voice recorder: press and hold to record an AMR voice message, release to send it,
 * slide up off the button to cancel. Recordings shorter than a second are dropped; the close
 * button hides the recorder.
 */
public class AudioRecorderView extends LinearLayout {
    public static final int MIN_SECONDS = 1;
    public static final int MAX_SECONDS = 60;

    public interface AudioRecorderCallBack {
        void onCancel();

        void onComplete(File audioFile, int duration);

        void onHide();
    }

    private final TextView holdButton;
    private AudioRecorderCallBack callBack;
    private MediaRecorder recorder;
    private File outputFile;
    /**
     * Elapsed-realtime start of the current recording; finish uses it only to compute the length.
     */
    private long startedAt;
    /**
     * Written by MOVE events and read on UP to choose between sending and cancelling.
     */
    private boolean cancelling;

    public AudioRecorderView(Context context) {
        this(context, null);
    }

    public AudioRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = AppUtils.dpToPx(context, 12);
        setPadding(pad, pad, pad, pad);

        FrameLayout top = new FrameLayout(context);
        ImageView close = new ImageView(context);
        close.setId(R.id.recorderClose);
        close.setImageResource(R.drawable.ic_recorder_close);
        close.setContentDescription(context.getString(R.string.chat_recorder_close));
        close.setOnClickListener(v -> {
            // Closing discards any recording in progress and its file, then reports onHide; no
            // onCancel is sent.
            stopRecording(true);
            if (callBack != null) {
                callBack.onHide();
            }
        });
        top.addView(close, new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 32),
                AppUtils.dpToPx(context, 32), Gravity.END));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        holdButton = new TextView(context);
        holdButton.setId(R.id.recorderButton);
        holdButton.setGravity(Gravity.CENTER);
        holdButton.setTextColor(Color.WHITE);
        holdButton.setBackgroundResource(R.drawable.bg_record_button);
        holdButton.setText(R.string.chat_hold_to_talk);
        // The listener returns the handler's result, so DOWN is consumed and the button keeps
        // receiving the rest of the gesture.
        holdButton.setOnTouchListener((v, event) -> onButtonTouch(event));
        addView(holdButton, new LayoutParams(AppUtils.dpToPx(context, 96), AppUtils.dpToPx(context, 96)));
    }

    public void setAudioRecorderCallBack(AudioRecorderCallBack callBack) {
        this.callBack = callBack;
    }

    private boolean onButtonTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the button, so cancel mode starts once the finger is more than
                // half the button height above its top. For a 192px button that is y < -96; moving
                // back down clears it.
                cancelling = event.getY() < -holdButton.getHeight() / 2f;
                holdButton.setText(cancelling ? R.string.chat_release_to_cancel : R.string.chat_release_to_send);
                return true;
            case MotionEvent.ACTION_UP:
                finish(cancelling);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always discards the recording, whatever the finger position.
                finish(true);
                return true;
            default:
                return false;
        }
    }

    /** Starts recording into a new file of the cache directory. */
    public void startRecording() {
        // Any earlier recorder is stopped and its file deleted, so a second DOWN never leaves two
        // recorders.
        stopRecording(true);
        cancelling = false;
        outputFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The recorder is capped at 60000 ms, and finish also caps the reported seconds at
            // MAX_SECONDS.
            recorder.setMaxDuration(MAX_SECONDS * 1000);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
            holdButton.setText(R.string.chat_release_to_send);
        } catch (IOException | RuntimeException e) {
            AppUtils.logDebug("AudioRecorderView", "cannot record: " + e.getMessage());
            releaseRecorder();
            if (callBack != null) {
                callBack.onCancel();
            }
        }
    }

    /**
     * Ends the recording: sends it (unless cancelled or shorter than MIN_SECONDS) through
     * onComplete, else drops the file and reports onCancel.
     */
    public void finish(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // Whole seconds, rounded down: a 1.9s press gives 1 and is sent, while a 0.9s press gives
        // 0 and is dropped.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
        File file = outputFile;
        // Stopped without discarding, so the file survives for the checks below; a failed stop
        // counts as an unusable recording.
        boolean stopped = stopRecording(false);
        holdButton.setText(R.string.chat_hold_to_talk);
        if (cancel || !stopped || seconds < MIN_SECONDS || file == null) {
            if (file != null) {
                file.delete();
            }
            if (callBack != null) {
                callBack.onCancel();
            }
            return;
        }
        if (callBack != null) {
            // The reported length never exceeds 60, however long the press lasted.
            callBack.onComplete(file, Math.min(seconds, MAX_SECONDS));
        }
    }

    /** Stops the recorder; false when the recording was unusable. */
    private boolean stopRecording(boolean discard) {
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws a RuntimeException when no valid audio was captured; the recording is
            // then treated as unusable, but the recorder is still released below.
            ok = false;
        }
        releaseRecorder();
        if (discard && outputFile != null) {
            outputFile.delete();
        }
        return ok;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window discards the recording and frees the recorder without any callback.
        stopRecording(true);
        super.onDetachedFromWindow();
    }
}
