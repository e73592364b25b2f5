/*
 * Closes the QR-code UI after five minutes without activity by posting a delayed task on the
 * handler of the component looked up by class name. Each onActivity call cancels the pending task
 * and restarts the countdown. The constructor starts the first countdown, and shutdown removes the
 * pending task.
 */
package com.melmetec.tchat.qrcode.decode;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.qrcode.IQrCode;
import com.melmetec.tchat.qrcode.uiinterface.IQRCodeUIModel;

import java.lang.ref.WeakReference;

/**
 *  @class   InactivityTimer
 *  @brief   超时
 *  @details 五分钟无操作时关闭二维码
 *  
 */
public final class InactivityTimer {

	/**
	 * Held weakly so the queued task does not keep the UI model reachable. If the model has
	 * already been collected, the task does nothing.
	 */
	private final WeakReference<IQRCodeUIModel> weakRef;

    private IQrCode iQrCode;
    
    private final Runnable finishUi;

	public InactivityTimer(IQRCodeUIModel activity) {
		super();
		weakRef = new WeakReference<IQRCodeUIModel>(activity);
		finishUi = new Runnable() {
            
            @Override
            public void run()
            {
                IQRCodeUIModel model = weakRef.get();
                if(model != null)
                {
                    model.finishUIModel();
                }
            }
        };
		onActivity();
	}

	public synchronized void onActivity() {
		cancel();
		getItDownloader().getQrCodeHandler().postDelayed(finishUi, INACTIVITY_DELAY_SECONDS);
	}

	private synchronized void cancel() {
	    getItDownloader().getQrCodeHandler().removeCallbacks(finishUi);
	}

	public void shutdown() {
		cancel();
	}
	
	private IQrCode getItDownloader(){
        if(iQrCode==null){
            ITBusiness component = Base.getComponent("com.melmetec.tchat.qrcode.TQrCode");
            if(component != null){
                iQrCode = (IQrCode) component;
            }
        }
        return iQrCode;
    }
	
	/**
	 * This value is passed to postDelayed, so it is in milliseconds: 5*60*1000 = 300000 ms, which
	 * is five minutes.
	 */
	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60 * 1000;

}
