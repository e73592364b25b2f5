/*
 * Listens for a QPSK burst on the microphone, decodes it and, when bytes 8–11 read as the digits
 * "1234", answers with a request package sent five times over Comm. The record button or any
 * handler message starts InfoAsyncTask. It shows a progress dialog, runs up to three
 * capture-and-decode attempts in the background and shows the result string. Capture judges
 * 512-sample blocks by their mean absolute level against ACTIVE_THLD. mBuffer carries samples from
 * read to decode, and mCurSt keeps the quiet/loud state between calls.
 */
package com.veldevik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melmetec.ebank.R;
import com.melmetec.yqt.startup.driver.comm.MyAudioRecord;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;

public class RecordActivity extends Activity implements View.OnClickListener {
	private Button mRecordBtn;
	private Button mDecodeBtn;
	private EditText mRecordTime;
	private TextView mResultTv;
	private ProgressDialog mDialog;
	private MyAudioRecord mRecord;
	private State mCurSt;
	private float mSigLevel;
	
	private QpskDecThread mDecoder;
	private Comm mComm;
	private short[] mBuffer;
	
	private final static int ACTIVE_THLD = 1000;
	
	private enum State
	{
		ST_ACTIVE,
		ST_STOP,
		ST_IDLE
	}
	

	/**
	 * Action "30" clears the result text; "31" only logs.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("30")) {
				Log.d("MainActivity ", "From startup : 已插入");
				mResultTv.setText("");
			} else if (intent.getAction().equals("31")) {
				Log.d("MainActivity ", "From startup : 已拔出");
			}
		}

	};
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			new InfoAsyncTask().execute("");
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.veldevik_record);
		initView();
		setListener();
		init();
	}

	private void initView() {
		mRecordBtn = (Button)findViewById(R.id.record_btn);
		mDecodeBtn = (Button)findViewById(R.id.decode_btn);
		mResultTv = (TextView)findViewById(R.id.record_result);
		mRecordTime = (EditText)findViewById(R.id.record_time);
		mRecordTime.setText("500");
	}

	private void setListener() {
		mRecordBtn.setOnClickListener(this);
		mDecodeBtn.setOnClickListener(this);
	}

	private void init() {
		mDecoder = new QpskDecThread(new AudioIf(this));
		mComm = Comm.getInstance(this, null);
		mComm.init();
		IntentFilter filter = new IntentFilter();
		filter.addAction("30");
		filter.addAction("31");
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_btn:
			new InfoAsyncTask().execute("");
			break;
		default:
			break;
		}
	}
	
	class InfoAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(RecordActivity.this);
			mDialog.setMessage("请稍候...");
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// A failed recorder init is only logged, so the reads below still run on this
			// instance.
			mRecord = MyAudioRecord.getInstance(RecordActivity.this);
			try {
				mRecord.init();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String result = "";
			String matchStr = "1234";
			int i, n;
			RequestPackage requestPackage = null;
			// 间隔录音
			for (i=0; i<3; ++i)
			{
				// Each attempt captures a new burst; the loop stops at the first decode equal to
				// matchStr.
				read();
				result = decode();
				if (result.equals(matchStr))
				{
					break;
				}
			}
			
			if (result.equals(matchStr))
			{
				requestPackage = getACKNAKReqPackage(0);
				try {
					mComm.audioInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sends five times with a 50 ms pause after each, keeping the task busy for at
				// least 250 ms.
				for (n=0; n<5; ++n)
				{
					mComm.txMessage(requestPackage.getByteDatas(), requestPackage.getByteDatas().length);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mResultTv.setText(result);
			mDialog.dismiss();
			Toast.makeText(RecordActivity.this, "录音解码完成", Toast.LENGTH_SHORT).show();
		}
		
		private void read()
		{
			int average1;
			short[] tmpBuffer = new short[512];
			short[] saveBuffer = new short[51200];
			
			int i;
			int read;
			int average2;
			int length;
			int total;
			// First waits up to ten blocks for one below ACTIVE_THLD. Then, only while mCurSt is
			// ST_IDLE, it waits up to 40 blocks for one above it. Unless mCurSt ends as ST_ACTIVE,
			// the method returns and mBuffer keeps its earlier contents.
			for (i=0; i<10; i++)
			{
				average1 = getIdel(tmpBuffer);
				Utils.printLog("recordActivity", "average1 = " + average1);
				if (average1 < ACTIVE_THLD)
				{
					mCurSt = State.ST_IDLE;
					break;
				}
			}
			if (mCurSt == State.ST_IDLE)
			{
				for (i=0; i<40; ++i)
				{
					average2 = getIdel(tmpBuffer);
					Utils.printLog("recordActivity", "average2 = " + average2);
					if (average2 > ACTIVE_THLD)
					{
						mCurSt = State.ST_ACTIVE;
						break;
					}
				}
			}
			if (mCurSt != State.ST_ACTIVE)
			{
				return ;
			}
			else
			{
				// Captures up to 20 blocks. The first block below ACTIVE_THLD is still copied and
				// counted before the loop stops. The loud block that ended the wait was consumed
				// inside getIdel and is not included. Example: quiet at i = 3 with full reads
				// gives total = 4 × 512 = 2048.
				length = 20;
				total = 0;
				
				for (i=0; i<length; ++i)
				{
					read = mRecord.read(tmpBuffer, 0, tmpBuffer.length);
					total += read;
					System.arraycopy(tmpBuffer, 0, saveBuffer, i*512, tmpBuffer.length);
					// average level of the block just read
					int sum = 0;
					for (int k=0; k<tmpBuffer.length; ++k)
					{
						sum += Math.abs(tmpBuffer[k]);
					}
					average2 = sum / tmpBuffer.length;
					if (average2 < ACTIVE_THLD)
					{
						Utils.printLog("RecordActivity", "i = " + i);
						break;
					}
				}
				// total sums the counts returned by read, while each copy moves a full 512-sample
				// block.
				mBuffer = new short[total];
				System.arraycopy(saveBuffer, 0, mBuffer, 0, total);
			}
			
		}
		
		private void read2()
		{
			int average;
			int valid = 0;
			long time;
			short[] tmpBuffer = new short[512];
			short[] saveBuffer = new short[51200];
			int read;
			
			time = Long.valueOf(mRecordTime.getText().toString());
			Utils.printLog("RecordActivity", "开始录音 time = " + time);
			mSigLevel = 0;
			mCurSt = State.ST_ACTIVE;
			int cnt = 0;
			int total = 0;
			while (mCurSt != State.ST_STOP) {
				long start = System.currentTimeMillis();
				// Reads for at most 500 ms while the signal stays loud. It switches to ST_IDLE on
				// the first quiet block or when time runs out.
				while (mCurSt == State.ST_ACTIVE) {
					if ((System.currentTimeMillis() - start) < 500) {
						read = mRecord.read(tmpBuffer, 0,
								tmpBuffer.length);
						average = getIdel(tmpBuffer);
						Utils.printLog("RecordActivity",
								"average = " + average);
						if (average < 1000) {
							mCurSt = State.ST_IDLE;
							break;
						}
					} else {
						mCurSt = State.ST_IDLE;
						break;
					}
						
				}
				
				// Loops until a quiet block follows at least one loud one. getIdel reads a second
				// block into tmpBuffer, so the saved block is that second one while total counts
				// the first read. saveBuffer has room for 100 blocks.
				while (true) {
					read = mRecord.read(tmpBuffer, 0, tmpBuffer.length);
					average = getIdel(tmpBuffer);
					Utils.printLog("RecordActivity", "average2 = " + average);
					if (average > 1000) {
						Utils.printLog("RecordActivity", "write...");
						total += read;
						System.arraycopy(tmpBuffer, 0, saveBuffer, cnt*512, tmpBuffer.length);
						cnt++;
						valid = 1;
					} else {
						if (valid != 0)
						{
							mCurSt = State.ST_STOP;
							mBuffer = new short[total];
							System.arraycopy(saveBuffer, 0, mBuffer, 0, total);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null for any cmd other than 0 or 1.
	 */
	public RequestPackage getACKNAKReqPackage(int cmd) {
		RequestPackage requestPackage = null;
		byte majorCmd = -8;
		if (cmd == 0 || cmd == 1) {
			requestPackage = new RequestPackage(cmd);
			requestPackage.createData((short) 0, majorCmd, null);
		}
		return requestPackage;
	}
	
	private void fillZeroToArray(short[] array)
	{
		if (array == null ||array.length <= 0)
		{
			return ;
		}
		
		int i;
		for(i=0; i<array.length; ++i)
		{
			array[i] = 0;
		}
	}
	
	/**
	 * Reads one block into in, overwriting it, and averages absolute values over the whole array
	 * whatever read returned. For example, 512 samples of ±1200 give 614400 / 512 = 1200, above
	 * ACTIVE_THLD.
	 */
	private int getIdel(short[] in)
	{
		int average;
		int sum = 0;
		int read;
		read = mRecord.read(in, 0, in.length);
		
		for (int i=0; i<in.length; ++i)
		{

			sum += Math.abs(in[i]);
		}
		average = sum / in.length;
		return average;
	}
	
	/**
	 * Joins unsigned bytes 8–11 as decimal numbers, so bytes 1, 2, 3, 4 give "1234". The result
	 * stays empty while mBuffer is null.
	 */
	private String decode() {
		String result = "";
		byte[] res;
		System.out.println("录音数据：");
		if (mBuffer != null)
		{
			res = mDecoder.receiveMessage(mBuffer, 1000);
			System.out.println("解码数据：");
			Utils.printLogHex(res, 0);
			result = (res[8]&0xff)+""+(res[9]&0xff)+""+(res[10]&0xff)+""+(res[11]&0xff);
		}
		
		return result;
	}

}
