/*
 * Plays alert sounds and vibration through one shared instance that holds a MediaPlayer, a
 * Ringtone and a Vibrator. noticesound vibrates once and plays the default alarm sound on the
 * system stream, and a completion listener replays it a single time. closeNotice stops and
 * releases the player and vibrator, then notifies a waiter on LOCK. playMp3 loops a raw resource,
 * playSound and playSysSound use ringtones, and stop clears both the ringtone and the player.
 * soundCount is shared by closeNotice and the completion listener to limit replays.
 */
package com.melmetec.baseui.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.MeetingPlayerUtil;

import java.io.File;
import java.io.IOException;

/**
 * 声音播放类
 * 
 */
public class PlayerUtil {
	
	public final static String TAG = "PlayerUtil";
	
	private static PlayerUtil util;

	private  Ringtone ringtone;

	private MediaPlayer mMediaPlayer;
	public static final Object LOCK = new Object();
	private Vibrator vibrator;
	private int soundCount = 0;

	/**
	 * Creates the instance lazily; synchronized so that concurrent first calls still create only
	 * one.
	 */
	public static synchronized PlayerUtil getInstance() {
		if (null == util) {
			util = new PlayerUtil();
		}
		return util;
	}

	

	/**
	 * 关闭声音震动提醒
	 * 
	 * @param bSound
	 */
	public void closeNotice(boolean bSound) {
		// noticesound calls this while already holding LOCK, and Java monitors are reentrant, so
		// the nested call does not block.
		synchronized (LOCK) {
			if (mMediaPlayer != null) {
				try {
					// stop can throw in some player states, such as before prepare; the catch lets
					// release still run.
					mMediaPlayer.stop();
				} catch (IllegalStateException e) {
					PLog.e( TAG,e.toString());
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}
			if (bSound) {
				// Example: with soundCount at 0 this sets it to 1, so the next noticesound's first
				// completion resets it to 0 instead of replaying.
				++soundCount;
				MeetingPlayerUtil.getInstance(BaseApp.getContext()).closeSound();
			}
			LOCK.notify();
		}
	}

	/**
	 * 响铃震动
	 * 
	 * @param context
	 */
	public void noticesound(Context context) {
		synchronized (LOCK) {

			closeNotice(false);

			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 100 ms, vibrates 400 ms, waits 100 ms, vibrates 400 ms; a repeat index of -1
			// runs the pattern once.
			long[] pattern = new long[] { 100, 400, 100, 400 }; // OFF/ON/OFF/ON...
			vibrator.vibrate(pattern, -1); // 按上面的模式震动一次，不重复
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			mMediaPlayer = new MediaPlayer();
			try {
				mMediaPlayer.setDataSource(context, uri);
			} catch (Exception e) {
				PLog.e( TAG,e.toString());
				return;
			}
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// With system volume at 0 the player is never prepared, so only the vibration happens,
			// but notifyAll still runs.
			if (audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) != 0) {
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
				mMediaPlayer.setLooping(false);
				// 播放完成后再重播一次
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
                    public void onCompletion(MediaPlayer mp) {
						try {
							// The first completion sees 0, restarts playback and sets the count to
							// 1; the second sees 1 and resets it, so the alarm sounds twice.
							if (soundCount == 0) {
								mMediaPlayer.start();
								++soundCount;
							} else {
								soundCount = 0;
							}
						} catch (Exception e) {
							PLog.e( TAG,e.toString());
						}
					}
				});

				try {
					mMediaPlayer.prepare();
					MeetingPlayerUtil.getInstance(BaseApp.getContext()).setSoundStart();
				} catch (IllegalStateException e) {
					PLog.e( TAG,e.toString());
					return;
				} catch (IOException e) {
					PLog.e( TAG,e.toString());
					return;
				}
				if (mMediaPlayer != null) {
					mMediaPlayer.start();
				}
			}
			// Wakes every thread waiting on LOCK, while closeNotice wakes only one.
			LOCK.notifyAll();
		}
	}

	public void playMp3(Context context, int resId) {
		// resId 为 raw 文件夹中的音频文件，循环播放
		try {
			// Releases any existing player before creating a new one, and runs outside LOCK, unlike
			// noticesound and closeNotice.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(context, resId);
			mMediaPlayer.setLooping(true);
			mMediaPlayer.start();
		} catch (Exception e) {
			PLog.e( TAG,e.toString());
		}
	}

	/**
	 * 播放声音
	 * 
	 * @param context
	 * @param resId
	 */
	public  void playSound(Context context, int resId) {
		Uri baseUri = Uri.parse("android.resource://" + context.getPackageName() + File.separator + resId);

		// Any previous ringtone is stopped and replaced by one for the requested resId.
		if (null != ringtone) {
			ringtone.stop();
		}
		ringtone = RingtoneManager.getRingtone(context, baseUri);
		ringtone.play();
	}

	/**
	 * 播放系统提示音
	 * 
	 * @param context
	 */
	public void playSysSound(Context context) {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		ringtone = RingtoneManager.getRingtone(context, uri);
		ringtone.play();
	}

	/**
	 * 停止播放声音
	 * 
	 */
	public void stop() {
		// The ringtone is stopped before the player, and an exception from either ends the
		// teardown and is logged.
		try {
			if (null != ringtone) {
				ringtone.stop();
				ringtone = null;
			}
			if (null != mMediaPlayer) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}

		} catch (Exception e) {
			PLog.e( TAG,e.toString());
		}

	}

}
