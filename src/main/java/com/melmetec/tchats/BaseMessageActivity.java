/*
 * Abstract base for message screens that fixes the start-up order and holds the message mode flag.
 * onCreate(Bundle) stops before setting any layout if checkInstallModelStatus returns false.
 * Otherwise it sets the subclass layout and obtains the sensor manager. It then calls
 * getTransferData, findView, onCreate and setListener in that order, so subclasses read their
 * transfer data before looking up views and bind listeners last.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;

import com.melmetec.baseui.ui.TchatBaseActivity;

public abstract class BaseMessageActivity extends TchatBaseActivity
{
	public static int MESSAGECOUNT = 20;

	public static final int SYSTEM_MSG = 0x00000004;
	
	public static final int NOTICE_MSG = 0x00000005;

	public static final int REDENVELOPE_MSG = 0x00000006;
	
	public static final int UPLOAD_LOAD_SUCCESS = 0x00000064;

	protected SensorManager mSensorManager;
	
	
	public static final int CHARLENGTH = 8;
	
	/**
	 * Holds one of the ModeSwitch values and starts as GENERAL.
	 */
	private int modeSwitch = ModeSwitch.GENERAL;
	
	
	public static class ModeSwitch {

		public static final int GENERAL = 0;
		public static final int ENCRYPTION = 1;
		public static final int BURN = 2;
	}


	private void iniDbInteface() {
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}



	protected abstract int loadLayout();

	protected abstract void findView();

	protected abstract void getTransferData();

	protected abstract void onCreate();

	protected abstract void setListener();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(loadLayout());
		iniDbInteface();
		getTransferData();
		findView();
		onCreate();
		setListener();
	}

	/**
	 * Voice-call volume saved when speaker mode is switched on and restored when it is switched
	 * off. It stays 0 if speaker mode is switched off before ever being switched on.
	 */
	private int currVolume = 0;
	/**
	 * Speaker mode saves the current voice-call level, turns the speakerphone on and raises the
	 * stream to its maximum. The other branch turns the speakerphone off and restores the saved
	 * level.
	 */
	@Deprecated
	protected void setAudioMode1(boolean speakingerMode) {

		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (speakingerMode) {
			currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			mAudioManager.setMode(AudioManager.STREAM_VOICE_CALL);
			mAudioManager.setSpeakerphoneOn(true);
			mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.STREAM_VOICE_CALL);

		} else {
			mAudioManager.setMode(AudioManager.MODE_IN_CALL);
			mAudioManager.setSpeakerphoneOn(false);
			mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume , AudioManager.STREAM_VOICE_CALL);
		}
	}
	
	
	
	public int getModeSwitch() {
		return modeSwitch;
	}

	
	public void setModeSwitch(int modeSwitch) {
		this.modeSwitch = modeSwitch;
	}

}
