package com.melmetec.tchat.qrcode.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melmetec.tchat.qrcode.camera.CameraManager;
import com.melmetec.tchat.qrcode.constants.QRCodeConstants;
import com.melmetec.tchat.qrcode.uiinterface.IQRCodeUIModel;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the scan loop on the scan screen's thread: preview frames go to a DecodeHandler on its own
 * thread; a failed frame asks for the next one, a decoded text goes to the UI model, and
 * RESTART_PREVIEW starts scanning again.
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final IQRCodeUIModel qrCodeUI;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(IQRCodeUIModel qrCodeUI) {
		super(Looper.getMainLooper());
		this.qrCodeUI = qrCodeUI;
		decodeThread = new DecodeThread(qrCodeUI);
		decodeThread.start();
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case QRCodeConstants.CAMERA_AUTO_FOCUS:
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, QRCodeConstants.CAMERA_AUTO_FOCUS);
			}
			break;
		case QRCodeConstants.RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case QRCodeConstants.DECODE_SUCCEEDED:
			state = State.SUCCESS;
			qrCodeUI.handleDecodeResult((String) message.obj);
			break;
		case QRCodeConstants.DECODE_FAILED:
			if (state == State.PREVIEW) {
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), QRCodeConstants.DECODE_REQUEST);
			}
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), QRCodeConstants.DECODE_QUIT);
		quit.sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(QRCodeConstants.DECODE_SUCCEEDED);
		removeMessages(QRCodeConstants.DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), QRCodeConstants.DECODE_REQUEST);
			CameraManager.get().requestAutoFocus(this, QRCodeConstants.CAMERA_AUTO_FOCUS);
		}
	}

	/**
	 * The DecodeHandler binds to the looper of the thread that builds it, so it is built here.
	 */
	private static final class DecodeThread extends Thread {
		private final IQRCodeUIModel qrCodeUI;
		private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
		private Handler handler;

		DecodeThread(IQRCodeUIModel qrCodeUI) {
			super("QrCodeDecode");
			this.qrCodeUI = qrCodeUI;
		}

		Handler getHandler() {
			try {
				handlerInitLatch.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return handler;
		}

		@Override
		public void run() {
			Looper.prepare();
			handler = new DecodeHandler(qrCodeUI);
			handlerInitLatch.countDown();
			Looper.loop();
		}
	}
}
