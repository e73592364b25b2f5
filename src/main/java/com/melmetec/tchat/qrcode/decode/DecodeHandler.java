/*
 * Runs on a decoding thread's looper and turns camera frames, sent as DECODE_REQUEST messages,
 * into QR text. Each frame is rotated a quarter turn and decoded with ZBar inside the crop
 * rectangle that the UI model reports. It is optionally saved as a JPEG thumbnail, and the outcome
 * is posted to the UI model's handler as DECODE_SUCCEEDED with the text, or as DECODE_FAILED. A
 * DECODE_QUIT message clears the running flag and stops the looper, so frames still queued after
 * it are ignored.
 */
package com.melmetec.tchat.qrcode.decode;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.qrcode.constants.QRCodeConstants;
import com.melmetec.tchat.qrcode.uiinterface.IQRCodeUIModel;
import com.zbar.lib.ZbarManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

final class DecodeHandler extends Handler {
	
	public static final String TAG = "Decodehandler";
	
	private String QRCODE_PATH = "/Qrcode/";
	
	private String QRCODE_JPG = "Qrcode.jpg";
	
	private IQRCodeUIModel qrCodeUI = null;
	
    /**
     * Cleared only by DECODE_QUIT. Once it is false, every later message is dropped, including
     * frames that were already queued.
     */
    private boolean running = true;

	public DecodeHandler(IQRCodeUIModel qrCodeUI)
	{
		this.qrCodeUI = qrCodeUI;
	}

	/**
	 * 接受信息
	 */
	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
		case QRCodeConstants.DECODE_REQUEST:
		    // A byte array frame is decoded as is; any other object is serialized first, and a null
		    // result means serialization failed and the frame is skipped.
		    byte[] frameData = message.obj instanceof byte[] ? (byte[]) message.obj : this.toByteArray(message.obj);
		    if(frameData!=null)
		    {
		        // arg1 carries the frame width and arg2 its height, both in the camera's
		        // orientation before rotation.
		        decode(frameData, message.arg1, message.arg2);
		    }
		
			
            break;
		case QRCodeConstants.DECODE_QUIT:
            running = false;
            // handleMessage runs on this handler's own thread, so this quits that thread's looper
            // and ends the decode loop.
            Looper.myLooper().quit();//使 Looper 停止循环
            break;
        default:
            break;
		}
	}

	/**
	 * 解码数据
	 * @param data 像素数据
	 * @param width 宽 
	 * @param height 高
	 */
	private void decode(byte[] data, int width, int height) {
		// Only the first width*height luminance bytes are rotated, and any bytes beyond that stay
		// zero in the copy.
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		}
		//解析二维码
		String result = new ZbarManager().decode(rotatedData, height, width, true, qrCodeUI.getXPoint(), qrCodeUI.getYPoint(),  
				qrCodeUI.getCropAreaWidth(), qrCodeUI.getCropAreaHeight());
		// The decode call swapped width and height to match the rotated buffer. A null result
		// means no code was found in the crop area.
		if (result != null) {
			
			//保存图片
			if(qrCodeUI.isNeedSaveQRCodePic())
			{
				//保存图片
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, height, width, 
				        qrCodeUI.getXPoint(), qrCodeUI.getYPoint(), qrCodeUI.getCropAreaWidth(), qrCodeUI.getCropAreaHeight(), false);
				// The thumbnail comes from the same crop rectangle used for decoding, so the saved
				// image shows what was scanned.
				int[]thumb = source.renderThumbnail();
				Bitmap bmp = Bitmap.createBitmap(thumb, 0, source.getThumbnailWidth(), source.getThumbnailWidth(),  
						source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
				
				//保存图片
				FileOutputStream fout = null;
				try {  
	                String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+QRCODE_PATH;
	                File fileDir = new File(dir);
	                if(!fileDir.exists())
	                {
	                    fileDir.mkdirs();
	                }
	                
	                // The file is deleted and recreated, so each successful scan overwrites the
	                // previous picture at a fixed path.
	                File file = new File(dir+QRCODE_JPG);
	                if(file.exists())
	                {
	                    file.delete();
	                }
	                file.createNewFile();

	                fout = new FileOutputStream(file);  
	                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);

	                fout.flush();
	                
	            } catch(Exception e) {  
	            	
	            	// A failed save is only logged, and the decoded result is still delivered
	            	// below.
	            	PLog.e(TAG, e.toString());
	            	
	            } finally{
	            	if (fout != null) {  
	                    try {
	                    	fout.close(); 
	                    } catch (IOException e) {
	                    	PLog.e(TAG, e.toString());
	                    }  
	                } 
	            }
			}
			// If the UI model has no handler, the result is dropped without notice.
			if (qrCodeUI.getQRCodeHandler() != null) {
				Message message = new Message();
				message.obj = result;
				message.what = QRCodeConstants.DECODE_SUCCEEDED;
				qrCodeUI.getQRCodeHandler().sendMessage(message);
			}
		} else {
			if (qrCodeUI.getQRCodeHandler()  != null) {
				qrCodeUI.getQRCodeHandler() .sendEmptyMessage(QRCodeConstants.DECODE_FAILED);
			}
		}
	}
	
	/** 
	 * Object转换成二进制流 
	 * @param obj 
	 * @return 
	 */
	public byte[] toByteArray(Object obj)
	{  
	    // Uses Java serialization, so the bytes hold stream headers rather than raw pixels.
	    // Returns null when writing throws, for example for an object that is not Serializable.
	    byte[] bytes = null;  
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();  
	    ObjectOutputStream oos = null;  
	    try 
	    {  
	        oos = new ObjectOutputStream(bos);    
	        oos.writeObject(obj);  
	        oos.flush();    
	        bytes = bos.toByteArray();  
	    }
	    catch (IOException ex) 
	    {  
	    	PLog.e(TAG, ex.toString());
	    }  
	    finally
	    {
	        try
	        {
	            bos.close();  
	        }
	        catch (IOException ex)
	        {
	        	PLog.e(TAG, ex.toString());
	        }  
	        if( oos != null )
	        {
	            try
                {
                    oos.close();
                }
                catch (IOException ex)
                {
                    PLog.e(TAG, ex.toString());
                }
	        }
	    }
	    return bytes;  
	}

}
