/*
 * Plays a media file whose path comes from the launching intent, drawing it on a surface view
 * through a shared EaseRecordVideo instance and showing elapsed time, total time and a progress
 * bar. onResume prepares playback with playVideo, and half a second later play starts it, provided
 * the ready callback has stored the MediaPlayer by then. Progress callbacks reach the views as
 * messages handled by MyHandler. The flags isCompletePlay and shouldManualPlay steer the buttons:
 * after completion the player is rebuilt rather than resumed, and after onStop any playback
 * started on return is paused again almost at once. Close, back and onDestroy each call exitPlay
 * on the shared instance.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.chatui.video.EaseRecordVideo;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 语音消息播放
 */
public class PlayAudioActivity extends AbstractActivity implements View.OnClickListener {

	public static final String TAG = " PlayAudioActivity";
	/**
	 * Message code that MyHandler reacts to; each progress callback sends it with the playback
	 * position in arg1.
	 */
	private static final int REFRESH_PROGRESS = 1;
	private MediaPlayer mediaPlayer;
	private SurfaceView mSurfaceView;
	private ImageView mVideoClose;
	private TextView startTime;
	private TextView totalTime;
	private SeekBar playSeekBar;
	private ImageView mPlay;
	private ImageView defaultImg;
	/**
	 * Set by the completion listener and cleared by playVideo; while true, play does nothing and
	 * startMediaPlayer rebuilds the player instead of resuming it.
	 */
	private boolean isCompletePlay = false;
	private ImageView mStop;
	/**
	 * Duration in milliseconds from MediaPlayer.getDuration; it is the seek bar maximum and the
	 * progress set on completion.
	 */
	private int maxVideoTime = 0;
	/**
	 * Duration text from the intent; when non-empty it is shown as the total time in place of the
	 * formatted player duration, and at or near the end it also replaces the elapsed-time text.
	 */
	private String videoDuration;

	private String filePath;

	private boolean videoMute;

	private Handler myHandle = new MyHandler(this);

	/**
	 * Set in onStop and cleared by either button; while set, play pauses the player again 20 ms
	 * after starting it, so coming back to the activity does not leave playback running.
	 */
	boolean shouldManualPlay = false;

	@Override
	protected void onCreate() {

	}

	@Override
	protected void findView() {
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceviews);
		mVideoClose = (ImageView) findViewById(R.id.mVideoClose);
		mStop = (ImageView) findViewById(R.id.mStop);
		startTime = (TextView) findViewById(R.id.startTime);
		totalTime = (TextView) findViewById(R.id.totalTime);
		playSeekBar = (SeekBar) findViewById(R.id.playSeekBar);
		// The bar only mirrors progress and is never enabled in this class, so the user cannot
		// seek with it.
		playSeekBar.setEnabled(false);
		mPlay = (ImageView) findViewById(R.id.mPlay);
		defaultImg = (ImageView) findViewById(R.id.defaultImg);
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		if ((context != null) && (intent != null)) {
			String action = intent.getAction();
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				pauseMediaPlayer();
			}
		}
	}

	@Override
	protected void loadData() {
		filePath = getIntent().getStringExtra("fileUrl");
		videoDuration = getIntent().getStringExtra("AudioDuration");
		videoMute = getIntent().getBooleanExtra("audiomute",false);
		if (!TextUtils.isEmpty(filePath)) {
			logd("filePath : " + filePath);
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.play_audio;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mVideoClose) {
			EaseRecordVideo.getSSEaseRecordVideoInstance().exitPlay();
			finish();
		} else if (id == R.id.mStop) {
			// Hides the last-frame image first, then either pauses a running player or resumes or
			// restarts it through startMediaPlayer.
			setDefaultImgHidden();
			if (null != mediaPlayer && mediaPlayer.isPlaying()) {
				pauseMediaPlayer();
			} else {
				shouldManualPlay = false;
				startMediaPlayer();
			}
		} else if (id == R.id.mPlay) {
			shouldManualPlay = false;
			setDefaultImgHidden();
			// After completion the player has been stopped, so startMediaPlayer rebuilds it;
			// otherwise play starts the prepared player.
			if (isCompletePlay) {
				startMediaPlayer();
			} else {
				play();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EaseRecordVideo.getSSEaseRecordVideoInstance().exitPlay();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EaseRecordVideo.getSSEaseRecordVideoInstance().exitPlay();
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The delayed runnable calls play, which starts playback only if the ready callback
			// has already stored a MediaPlayer by that time.
			playVideo();
			myHandle.postDelayed(new PlayAudioRunnable(this), 500);
		} catch (Exception e) {
			PLog.e(TAG, Log.getStackTraceString(e));
		}
	}

	@Override
	protected void onStop() {
		// Takes the player from the shared instance again, because mediaPlayer is only set once
		// readiness has been reported.
		mediaPlayer = EaseRecordVideo.getSSEaseRecordVideoInstance().getMediaPlayer();
		if (null != mediaPlayer && mediaPlayer.isPlaying()) {
			pauseMediaPlayer();
		}
		shouldManualPlay = true;
		super.onStop();
	}

	@Override
	protected void setListener() {
		mVideoClose.setOnClickListener(this);
		mStop.setOnClickListener(this);
		mPlay.setOnClickListener(this);

	}

	@Override
	protected void setReceiveActions() {
		addReceiveAction("com.melmetec.tchat.onclick_hone.broadCase");
		addReceiveAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * Any exception, including one from a null or unprepared player, is logged and leaves both
	 * buttons as they were.
	 */
	private void pauseMediaPlayer() {
		try {
			mediaPlayer.pause();
			mStop.setBackgroundResource(R.drawable.ease_video_play_small_icon);
			mPlay.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
	}

	private void play() {
		try {
			// Does nothing before the ready callback has set mediaPlayer or after completion;
			// replay after completion goes through startMediaPlayer instead.
			if (null != mediaPlayer && !isCompletePlay) {
				mPlay.setVisibility(View.GONE);
				mStop.setBackgroundResource(R.drawable.ease_video_play_seek_stop);
				// Both channels are set to 0 or 1 according to videoMute; the same pair is applied
				// at readiness, here and in startMediaPlayer.
				mediaPlayer.setVolume(videoMute ? 0f : 1f,videoMute ? 0f : 1f);
				mediaPlayer.start();
				if (shouldManualPlay) {
					// When onStop has set shouldManualPlay, the player is started first and then
					// paused 20 ms later on the global handler.
					BaseApp.getGlobalHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							pauseMediaPlayer();
						}
					}, 20);
				}
			}
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
	}

	private void playVideo() {
		// Cleared before the shared instance is reinitialised with the file and surface, so play
		// and startMediaPlayer treat the new player as fresh.
		isCompletePlay = false;
		EaseRecordVideo.getSSEaseRecordVideoInstance().initMedia(filePath, mSurfaceView, false);
		MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
		// Throws if filePath is null or cannot be read, which onResume catches; map is null when
		// no frame is available, and then the view sizes are left as they are.
		metadataRetriever.setDataSource(filePath);
		Bitmap map = metadataRetriever.getFrameAtTime();
		if (map != null) {
			int width = map.getWidth();
			int height = map.getHeight();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
			// Scales the surface to the screen width while keeping the first frame's aspect ratio;
			// a 640x480 frame on a 1080-pixel-wide screen gives 480 * 1080 / 640 = 810, with the
			// product taken before the integer division.
			layoutParams.height = (height * SCPSystemUtil.getScreenWidth(this) / width);
			mSurfaceView.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) defaultImg.getLayoutParams();
			// The placeholder image gets the same height, so the frame shown on completion matches
			// the surface height.
			imgParams.height = layoutParams.height;
			defaultImg.setLayoutParams(imgParams);
		}
		EaseRecordVideo.getSSEaseRecordVideoInstance().playMedia(new EaseRecordVideo.PlayParCallback() {
			@Override
			public void procressCallBack(int mediaTime) {
				Message msg = new Message();
				msg.what = REFRESH_PROGRESS;
				msg.arg1 = mediaTime;
				myHandle.sendMessage(msg);

			}

			@Override
			public void readyMediaPlayer() {
				// This is where mediaPlayer is first taken from the shared instance; until then
				// play and the progress handler skip their work.
				mediaPlayer = EaseRecordVideo.getSSEaseRecordVideoInstance().getMediaPlayer();
				if (null != mediaPlayer) {
					maxVideoTime = mediaPlayer.getDuration();
					playSeekBar.setMax(maxVideoTime);
					String timeMax = StringUtil.formatVideoTime(maxVideoTime);
					if (!TextUtils.isEmpty(videoDuration)) {
						totalTime.setText(videoDuration);
					} else {
						totalTime.setText(timeMax);
					}
					mediaPlayer.setVolume(videoMute ? 0f : 1f,videoMute ? 0f : 1f);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Pins the bar to the full duration, stops the player and sets
							// isCompletePlay, so the next play request rebuilds the player through
							// startMediaPlayer.
							playSeekBar.setProgress(maxVideoTime);
							startTime.setText(videoDuration);
							isCompletePlay = true;
							mp.stop();
							showRePlayBtn();
							setLastFramePic();
						}
					});

				}
			}
		});
	}

	/**
	 * 设置视频最后一帧画面
	 */
	private void setLastFramePic() {
		defaultImg.setVisibility(View.VISIBLE);
		// Glide loads an image from the media file itself into the placeholder, which is made
		// visible over the surface.
		Glide.with(BaseApp.getContext()).load(Uri.fromFile(new File(filePath))).into(defaultImg);
	}

	private void setDefaultImgHidden() {
		if (defaultImg.getVisibility() == View.VISIBLE) {
			defaultImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 视频播放完，显示重新播放按钮
	 */
	private void showRePlayBtn() {
		mPlay.setVisibility(View.VISIBLE);
		mStop.setBackgroundResource(R.drawable.ease_video_play_small_icon);
	}

	/**
	 * 播放视频
	 */
	private void startMediaPlayer() {
		mStop.setBackgroundResource(R.drawable.ease_video_play_seek_stop);
		// A stopped MediaPlayer cannot simply be started again, so after completion the shared
		// instance is exited and playVideo sets up playback anew; otherwise the existing player
		// resumes with the current mute setting.
		if (isCompletePlay) {
			mPlay.setVisibility(View.GONE);
			EaseRecordVideo.getSSEaseRecordVideoInstance().exitPlay();
			playVideo();
		} else {
			if (null != mediaPlayer) {
				mediaPlayer.setVolume(videoMute ? 0f : 1f,videoMute ? 0f : 1f);
				mediaPlayer.start();
			}
			mStop.setBackgroundResource(R.drawable.ease_video_play_seek_stop);
			mPlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs progress updates on the looper of the thread that created it, keeps only a weak
	 * reference to the activity and ignores messages once the activity is gone.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<Context> mReference;

		MyHandler(Context context) {
			mReference = new WeakReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			PlayAudioActivity audioActivity = (PlayAudioActivity) mReference.get();
			if (audioActivity != null) {
				MediaPlayer _mediaPlayer = audioActivity.mediaPlayer;
				SeekBar _playSeekBar = audioActivity.playSeekBar;
				String _videoDuration = audioActivity.videoDuration;
				TextView _startTime = audioActivity.startTime;
				switch (msg.what) {
					case REFRESH_PROGRESS:
						if (null != _mediaPlayer) {
							try {
								// Views update only while the player is playing; isPlaying can
								// throw on a player in a bad state, and the catch below logs that
								// case.
								if (_mediaPlayer.isPlaying() && null != _playSeekBar) {
									int currProgress = msg.arg1;
									_playSeekBar.setProgress(currProgress);
									String tempTime = StringUtil.formatVideoTimeNoLimit(currProgress);
									// Once the elapsed time, read as a whole number, reaches the
									// duration extra rounded to a whole number, the extra itself
									// is shown; an extra of 4.6 rounds to 5, so an elapsed value
									// of 5 displays 4.6.
									int videoTotal = StringUtil.parseInt(String.valueOf(Math.round(StringUtil.parseDouble(_videoDuration))));
									if (StringUtil.parseInt(tempTime) >= videoTotal) {
										_startTime.setText(_videoDuration);
									} else {
										_startTime.setText(tempTime);
									}
								}
							} catch (Exception e) {
								PLog.d("mediaPlayer state error...");
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Calls play on the activity if it still exists; onResume posts it with a 500 ms delay.
	 */
	private static class PlayAudioRunnable implements Runnable {
		private WeakReference<PlayAudioActivity> mReference;

		PlayAudioRunnable(PlayAudioActivity activity) {
			mReference = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			PlayAudioActivity audioActivity = mReference.get();
			if (null != audioActivity) {
				audioActivity.play();
			}
		}
	}

}
