/*
 * Shows an elapsed call timer in a small inflated view, ticking once per second. A Handler that is
 * bound to the creating thread's looper drives the timer. The constructor inflates the layout and
 * sends the first tick at once. An attach listener restarts the tick chain when the view enters a
 * window, and detaching removes the pending tick. Each tick adds one to the seconds count and
 * shows it as mm:ss, or as hh:mm:ss once an hour has passed.
 */
package com.melmetec.tchats.meeting.view;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melmetec.meetingplugin.R;
import com.melmetec.tchat.business.define.Base;

public class VideoChatFloatView {
	private static final String TAG = VideoChatFloatView.class.getSimpleName();

	/**
	 * Message code for the tick, not a time value.
	 */
	private static final int UPDATE_TIME = 100;

	/**
	 * Elapsed seconds; each tick increments it before display, so setCallTime(n) shows n+1 next.
	 */
	private int duration = 0;
	private View mFloatView;
	private TextView mTimeView;
	private int hour = 0;
	private int minute = 0;
	private int second = 0;


	public VideoChatFloatView() {
		initView();
	}

	public void setCallTime(int time) {
		this.duration = time;
	}

	public int getCallTime() {
		return this.duration;
	}

	private void initView(){
		mFloatView = ((LayoutInflater) Base.getContext().getSystemService("layout_inflater")).inflate(R.layout.item_meet_float,null);
		mTimeView = mFloatView.findViewById(R.id.tv_time);
		// The hasMessages check keeps reattachment from starting a second tick chain, which would
		// double the counting speed.
		mFloatView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!mHandler.hasMessages(UPDATE_TIME)) {
					mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				mHandler.removeMessages(UPDATE_TIME);
			}
		});
		// The first tick is queued immediately, so counting starts without waiting for attachment.
		mHandler.sendEmptyMessage(UPDATE_TIME);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == UPDATE_TIME) {
				updateTime();
				// Rescheduling inside the handler makes a self-repeating one-second loop that only
				// removeMessages stops.
				mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
			}
		}
	};

	public View getFloatView(){
		return mFloatView;
	}

	private void updateTime(){
		duration++;
		mTimeView.setText(secToTime(duration));
	}

	/**
	 * 秒转时分秒
	 */
	private String secToTime(int time) {
		// Example: 3725 gives hour 1, rest 125, minute 2, second 5, so "01:02:05"; 65 gives
		// "01:05".
		int hour = time / 3600;
		int rest = time - hour * 3600;
		int minute = rest / 60;
		int second = rest - minute * 60;

		StringBuffer sb = new StringBuffer();
		if(hour>0){
			sb.append((unitFormat(hour) + ":"));
		}
		sb.append(unitFormat(minute));
		sb.append(":");
		sb.append(unitFormat(second));
		return sb.toString();
	}

	/**
	 * 不足两位的数字前补0
	 */
	private String unitFormat(int time) {
		// Only 0 to 9 get a leading zero, so 7 becomes "07", while 42 and negative values stay
		// unchanged.
		return time >= 0 && time < 10 ? 0 + "" + time : time + "";

	}

}
