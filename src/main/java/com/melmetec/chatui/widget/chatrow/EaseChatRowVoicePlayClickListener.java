/*
 * Plays voice messages one at a time. The static playMsgId, isPlaying and currentPlayListener are
 * shared by every instance, so a tap on any row can stop the row that is playing, and rows check
 * them during setup to decide whether to animate. onClick toggles: tapping the playing message
 * stops it, while tapping another stops the current one and starts the new one. playVoice prepares
 * a MediaPlayer and starts the icon animation; completion or stopPlayVoice resets the icon, clears
 * the shared state and redraws the list.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melmetec.chatui.R;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.log.PLog;

import java.io.File;

/**
 * 语音播放控制的监听器
 */
public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {

	/** 语音文件的id */
	public static String playMsgId;
	private ChatViewModel message;
	private AnimationDrawable voiceAnimation = null;
	private ImageView voiceImage;
	private MediaPlayer mediaPlayer = null;
	public static boolean isPlaying = false;
	/**
	 * Set only after prepare succeeds; stop paths call through it to reach the player that is
	 * actually running.
	 */
	public static EaseChatRowVoicePlayClickListener currentPlayListener = null;
	private BaseAdapter adapter;
	private Activity activity;
	public EaseChatRowVoicePlayClickListener(ChatViewModel message, ImageView v, ImageView iv_read_status,
	        BaseAdapter adapter, Activity activity) {
		this.message = message;
		this.adapter = adapter;
		this.voiceImage = v;
		this.activity = activity;
		message.getFilePath();
	}

	public static void setPlayMsgId(String playMsgId) {
		EaseChatRowVoicePlayClickListener.playMsgId = playMsgId;
	}

	/**
	 * 根据消息ID停止语音播放
	 * 
	 * @param msgId
	 */
	public static void stopVoiceAccordingMsgId(String msgId) {
		// contains is used because the stored id has the sent flag appended: msgId "abc" matches a
		// stored "abctrue".
		if (isPlaying && playMsgId != null) {// 播放语音中
			if (playMsgId.contains(msgId)) {// 移除的这条消息正在播放
				currentPlayListener.stopPlayVoice();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// The key has the same form as in playVoice, the id plus the sent flag.
			if (playMsgId != null && playMsgId.equals(message.getMsgId() + message.isSendMsg())) {// 点击是当前播放的这条语音
				currentPlayListener.stopPlayVoice();
				return;
			}
			// A different message is playing, so it is stopped first; then this one starts below.
			currentPlayListener.stopPlayVoice();
		}
		String path = message.getFilePath();// 获得文件的路径
		playVoice(path);
	}

	/**
	 * 播放语音
	 * 
	 * @param filePath
	 */
	public void playVoice(String filePath) {

		File file = new File(filePath);
		// A missing file returns at once and leaves the shared state unchanged.
		if (!file.exists()) {
			return;
		}
		// The id is recorded before prepare; if prepare throws, isPlaying stays false, so rows do
		// not animate.
		setPlayMsgId(message.getMsgId() + message.isSendMsg());// 记录当前播放
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// 播放声音使用外音
		if (!audioManager.isSpeakerphoneOn()) {
			// Only when the speaker is off are the mode, speaker and music stream set; if it is
			// already on, the player keeps its default stream.
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			// prepare is synchronous and blocks the calling thread until the file is ready; any
			// failure in this block is only logged.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The finished player is released and nulled before stopPlayVoice, so that
					// method skips stop and release on it.
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice();// stop animation
				}

			});
			// The shared state is set only once the player is prepared, right before it starts.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			startVoiceAnimation();
		} catch (Exception e) {
		    PLog.e(e.getMessage());
		}
	}

	/**
	 * stop playing voice
	 */
	public void stopPlayVoice() {
		// This expects startVoiceAnimation to have run, because voiceAnimation is only set there.
		voiceAnimation.stop();
		// 播放完停止动画
		if (message.isSendMsg()) {
			voiceImage.setImageResource(R.drawable.icon_vioce_right);
		} else {
			voiceImage.setImageResource(R.drawable.icon_vioce_left);
		}
		// stop play voice
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		setPlayMsgId(null);
		// The whole list is redrawn so each row rebuilds its icon from the cleared static state.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 语音播放动画
	 */
	private void startVoiceAnimation() {
		if (message.isSendMsg()) {
			voiceImage.setImageResource(R.drawable.voice_to_icon);
		} else {
			voiceImage.setImageResource(R.drawable.voice_from_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
		voiceAnimation.start();
	}
}
