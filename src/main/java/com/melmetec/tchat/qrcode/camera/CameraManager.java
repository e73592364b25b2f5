package com.melmetec.tchat.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.melmetec.tchat.log.PLog;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机管理: opens the back camera on the scan screen's surface, picks the preview size whose
 * aspect is nearest the screen's, hands single preview frames to a decode handler (width in arg1,
 * height in arg2) and drives auto focus and the torch.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

	private static final String TAG = "CameraManager";

	/**
	 * Delay before the next auto focus round is asked for.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Point cameraResolution;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the camera on the surface. screenRate is the screen's height divided by its width.
	 */
	public void openDriver(SurfaceHolder holder, float screenRate) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = findPreviewSize(parameters.getSupportedPreviewSizes(), screenRate);
			if (size != null) {
				parameters.setPreviewSize(size.width, size.height);
				camera.setParameters(parameters);
			}
			Camera.Size previewSize = camera.getParameters().getPreviewSize();
			cameraResolution = new Point(previewSize.width, previewSize.height);
			camera.setDisplayOrientation(90);
		}
	}

	/**
	 * The preview sizes are landscape, so their width/height is compared with the screen's
	 * height/width; among equally near sizes the largest wins.
	 */
	private static Camera.Size findPreviewSize(List<Camera.Size> sizes, float screenRate) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		Camera.Size best = null;
		float bestDiff = Float.MAX_VALUE;
		for (Camera.Size size : sizes) {
			if (size.height == 0) {
				continue;
			}
			float diff = Math.abs((float) size.width / size.height - screenRate);
			if (best == null || diff < bestDiff
					|| (diff == bestDiff && size.width * size.height > best.width * best.height)) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame is sent to the handler as message what, with the frame data as obj.
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera == null || !previewing || handler == null) {
			return;
		}
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
				Point resolution = cameraResolution;
				if (resolution != null) {
					handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
				}
			}
		});
	}

	/**
	 * When the focus completes, message what is sent to the handler after a short pause, so the
	 * handler can ask again and keep the camera focusing.
	 */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera == null || !previewing || handler == null) {
			return;
		}
		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS);
				}
			});
		} catch (RuntimeException e) {
			PLog.e(TAG, "autoFocus: " + e);
		}
	}

	public void openLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void offLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
	}
}
