/*
 * A press-and-hold voice recording widget: a RelativeLayout that inflates a mic overlay, starts an
 * EaseVoiceRecorder when the button is pressed, and reports the file path and length to a callback
 * when it is released. The same handler is given to the recorder and also receives the countdown
 * ticks; any message code other than the two constants is treated as a volume level that picks the
 * mic frame. A Timer stops the recorder at 120 seconds and keeps the length in recordRompleted so
 * the release branch can still deliver it. Dragging above the view's top edge shows a cancel hint,
 * and releasing there discards the recording.
 */
package com.melmetec.chatui.recorder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * the widget of record voice
 */
public class EaseVoiceRecorderView extends RelativeLayout {

	public static final String TAG = "EaseVoiceRecorderView";
	protected Context context;
	protected Drawable[] micImages;
	protected EaseVoiceRecorder voiceRecorder;

	protected ImageView micImage;
	protected TextView recordingHint;
	/**
	 * MyHandler holds the view only weakly, so the queued delayed countdown messages do not keep
	 * the view reachable; a message that arrives after the view is gone is dropped.
	 */
	protected Handler micImageHandler = new MyHandler(this);
	protected EaseVoiceRecorderCallback recorderCallback;
	protected RelativeLayout myRecoding;
	protected TextView countDownTv;
	/**
	 * Id of the finger that started recording, -1 until the first ACTION_DOWN; ACTION_POINTER_UP
	 * only stops recording when this finger lifts.
	 */
	private int recordingPointerId = -1;
	/**
	 * Length returned when the recorder was already stopped by the 120 s timer or
	 * MSG_CAN_ONRECORDER; when it is above zero, release uses it instead of a fresh stop result,
	 * and ACTION_UP resets it to 0 after delivering.
	 */
	protected int recordRompleted;
	Timer recordTimer;

	protected Button btn;
	/**
	 * These codes sit outside the 0..13 volume range; handleVoiceMessage treats every other code
	 * as a volume level.
	 */
	protected static final int MSG_CAN_ONRECORDER = 50010;
	protected static final int MSG_ONRECORDING_TIME = 50011;

	public EaseVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private static class MyHandler extends Handler {

		private final WeakReference<EaseVoiceRecorderView> viewRef;

		public MyHandler(EaseVoiceRecorderView view) {
			this.viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			if (viewRef.get() == null) {
				return;
			}
			viewRef.get().handleVoiceMessage(msg);

		}

	}

	public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EaseVoiceRecorderView(Context context) {
		super(context);
		init(context);
	}

	public interface EaseVoiceRecorderCallback {
		void seekToBottom();

		void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
		void voiceRecoredFail();
	}

	// posts a countdown tick every second during the last ten seconds before the limit
	private void scheduleCountDown() {
		// Eleven ticks from 110 s to 120 s: i=0 sends arg1 10 at 110000 ms, and i=10 sends arg1 0
		// at 120000 ms, which lines up with the stop timer.
		int taskCount = 10;
		for (int i = 0; i <= taskCount; i++) {
			Message message = Message.obtain();
			message.what = MSG_ONRECORDING_TIME;
			message.arg1 = 10 - i;
			micImageHandler.sendMessageDelayed(message, (110 + i) * 1000);
		}
	}

	public boolean onPressToSpeakBtnTouch(View view, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {

		this.recorderCallback = recorderCallback;
		int action = event.getActionMasked();
		btn = (Button) view;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				try {
					// Any voice message that is playing is stopped before recording begins.
					if (EaseChatRowVoicePlayClickListener.isPlaying)
						EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
					view.setPressed(true);
					startRecording();
					recordTimer = new Timer();
					// Runs on the Timer's own thread, not the UI thread, and stops recording after
					// 120000 ms, keeping the length for the later release.
					recordTimer.schedule( new TimerTask() {
						@Override
						public void run() {
							if(voiceRecorder.isRecording()){
								try {
									recordRompleted = voiceRecorder.stopRecoding();
								} catch (Exception e) {
									PLog.e("EaseVoiceRecorderView",e.toString());
									ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.send_failure_please));
								}
							}
						}
					}, 120000);
					scheduleCountDown();
					recordingPointerId = event.getPointerId(0);
					btn.setText(context.getString(R.string.up_end));
					recorderCallback.seekToBottom();
				} catch (Exception e) {
					Log.d(TAG, "onPressToSpeakBtnTouch: e====="+Log.getStackTraceString(e));
					view.setPressed(false);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clears the pending countdown ticks and any queued volume messages, so no tick
				// shows the countdown again after release.
				micImageHandler.removeCallbacksAndMessages(null);
				countDownTv.setVisibility(View.GONE);
				btn.setText(context.getString(R.string.press_talk));
				view.setPressed(false);

				// Y is relative to this view, so a negative value means the finger was released
				// above its top edge; the recording is discarded and the callback gets a null path
				// with length 0.
				if (event.getY() < 0) {
					discardRecording();
					if (recorderCallback != null) {
						recorderCallback.onVoiceRecordComplete(null, 0);
					}
					return true;
				}

				try {
					int tchatRecordTime = stopRecoding();
					// Too short only when both results are zero or less; after an automatic stop,
					// recordRompleted holds the length and wins over the second stop result.
					if (tchatRecordTime <= 0 && recordRompleted <= 0) {
						ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.The_recording_time_is_too_short) );
						return true;
					}
					if (recorderCallback != null){
						recorderCallback.onVoiceRecordComplete(getVoiceFilePath(),
								recordRompleted>0?recordRompleted:tchatRecordTime);
						recordRompleted = 0;
					}
				} catch (Exception e) {
					PLog.e(TAG, e.toString());
					ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.send_failure_please));
					return true;
				}finally {
					// Cancels the 120 s timer on every path through the try, including the
					// too-short and failure returns.
					recordTimer.cancel();
				}
				return true;

			case MotionEvent.ACTION_POINTER_UP:
				int index = event.getActionIndex();
				int pointerId = event.getPointerId(index);
				btn.setText(context.getString(R.string.press_talk));
				// The text resets for any finger that lifts, but only the finger that began
				// recording stops it and reports the length.
				if (pointerId == recordingPointerId) {
					try {
						int length = stopRecoding();
						if (length > 0) {
							if (recorderCallback != null){
								recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), length);
							}
						} else {
							ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.The_recording_time_is_too_short) );
							return true;
						}
					} catch (Exception e) {
						PLog.e(TAG, e.toString());
						ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.send_failure_please));
						return true;
					}finally {
						recordTimer.cancel();
					}
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				// Same rule as on release: above the top edge offers release-to-cancel, otherwise
				// the move-up hint.
				if (event.getY() < 0) {
					showReleaseToCancelHint();
				} else {
					showMoveUpToCancelHint();
				}
				return true;
			default:
				return true;
		}
	}

	public String getVoiceFilePath() {
		return voiceRecorder.getVoiceFilePath();
	}

	public String getVoiceFileName() {
		return voiceRecorder.getVoiceFileName();
	}

	public boolean isRecording() {
		return voiceRecorder.isRecording();
	}

	/**
	 * Inflates the overlay into this view and creates the recorder with the shared handler; the
	 * fourteen mic frames are indexed 0..13 to match the clamp in handleVoiceMessage.
	 */
	private void init(Context context) {
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.ss_ease_widget_voice_recorder, this);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		myRecoding = (RelativeLayout) findViewById(R.id.myRecoding);
		countDownTv = (TextView)findViewById(R.id.countdown_tv);

		voiceRecorder = new EaseVoiceRecorder(micImageHandler);
		micImages = new Drawable[]{
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_01),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_02),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_03),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_04),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_05),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_06),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_07),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_08),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_09),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_10),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_11),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_12),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_13),
				ContextCompat.getDrawable(getContext(), R.drawable.ease_record_animate_14)
		};


		// Setting a listener makes the overlay clickable, so taps on it are consumed rather than
		// passed to views behind it.
		myRecoding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	public void showReleaseToCancelHint() {
		recordingHint.setText(context.getString(R.string.release_to_cancel));
		recordingHint.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
	}

	public void showMoveUpToCancelHint() {
		recordingHint.setText(context.getString(R.string.move_up_to_cancel));
		recordingHint.setBackgroundColor(Color.TRANSPARENT);
	}

    public void startRecording() {
        // Without mounted external storage this only shows a toast and returns, leaving the
        // overlay and recorder untouched.
        if (!isSdCardMounted()) {
        	ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.Send_voice_need_sdcard_support) );
            return;
        }
        try {
            setVisibility(VISIBLE);
            recordingHint.setText(context.getString(R.string.move_up_to_cancel));
            recordingHint.setBackgroundColor(Color.TRANSPARENT);
            voiceRecorder.startRecording(context);
        } catch (Exception e) {
			PLog.e(TAG, e.toString());
			// On failure, a partial recording is discarded, the overlay is hidden and the callback
			// is told through voiceRecoredFail.
			if (voiceRecorder != null) {
				voiceRecorder.discardRecording();
			}
			setVisibility(INVISIBLE);
			ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.recoding_fail) );
			if (recorderCallback != null) {
				recorderCallback.voiceRecoredFail();
			}
		}
    }

	public void discardRecording() {
		try {
			// Only acts while recording; any exception from the recorder is swallowed.
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}

	}

	public int stopRecoding() {
		// Hides the overlay before stopping and returns the recorder's result unchanged, which
		// callers treat as too short when it is zero or less.
		setVisibility(View.INVISIBLE);
		return voiceRecorder.stopRecoding();
	}

    private static boolean isSdCardMounted() {
    	// Only the MEDIA_MOUNTED state counts; a read-only mount returns false.
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	/**
	 * handles the recording time limit, the countdown ticks and otherwise
	 * sets the mic icon according to the volume level sent as the message code
	 */
	private void handleVoiceMessage(Message msg) {
		int volumeLevelTag;
		switch (msg.what) {
			default:
				volumeLevelTag = msg.what;
				// Clamps to the fourteen frames: a code of 20 shows frame 13, and -3 shows frame
				// 0.
				if (volumeLevelTag > 13) {
					volumeLevelTag = 13;
				} else if (volumeLevelTag < 0) {
					volumeLevelTag = 0;
				}
				micImage.setImageDrawable(micImages[volumeLevelTag]);
				break;
			// Stops an active recording early and keeps its length in recordRompleted for the
			// following release.
			case MSG_CAN_ONRECORDER:
				Log.d(TAG, "tester   handleTchatMessage: ");
				if(voiceRecorder.isRecording()){
					try {
						recordRompleted = voiceRecorder.stopRecoding();
					} catch (Exception e) {
						PLog.e(TAG,e.toString());
						ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.send_failure_please));
					}
				}
				break;
			case MSG_ONRECORDING_TIME:
				int countDown = msg.arg1;
				// Shows the seconds left followed by a double-prime mark, for example 3″.
				countDownTv.setText(countDown+"″");
				countDownTv.setVisibility(VISIBLE);
		}
	}
}
