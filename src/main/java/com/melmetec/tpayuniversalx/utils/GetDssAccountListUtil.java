/*
 * Reads the bank account list held by the IDSS on a new background thread, strips leading '0'
 * characters from each account string, and reports the outcome through the callback as a
 * JSON-serialized GetDssAccountListResult. Success gives ret 0 with the list, possibly empty, and
 * an empty error text. An exception gives ret -1 with a localized message. After the callback
 * runs, the inherited broadcast receiver is unregistered; no receive actions are added here.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;

import com.melmetec.dss.IDSS;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.GetDssAccountListResult;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/** 
 * 获取金融主机内账号列表工具类
 */
public class GetDssAccountListUtil extends BaseDssUtil {
	
	private TPayDssFunctionCallBack mResultCallBack;//第三方方法的返回值回调
	private IDSS mDssMgr;
	
    public GetDssAccountListUtil(IDSS dss, Context context,TPayDssFunctionCallBack runCallBack) {
        super(context);
        this.mResultCallBack = runCallBack;
        this.mDssMgr = dss;
    }
    
	@Override
	protected void addReceiver() {
		
	}
	
	
	public void getDssAccountList(){
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> mList = new ArrayList<String>();
				// When no IDSS was supplied, the thread ends without invoking the callback at all.
				if (mDssMgr != null) {
					try {
						List<AccountInfo> accounts = mDssMgr.getBankAccountInfos();
						if(accounts!=null&&accounts.size()>0){
							for (AccountInfo accountInfo : accounts) {
								mList.add(removePrefix(accountInfo.getAccount() , (byte)'0'));
							}
						}
						getAccountListCallback(0, mList,"");
					} catch (Exception e) {
						// mList may already hold the accounts converted before the exception, and
						// they are sent along with ret -1.
						getAccountListCallback(-1, mList,mContext.getResources().getString(R.string.tpay_tips_getaccount_list));
					}
				}
				
			}
		}).start(); 
		
	}
	
	
    /**
     * Returns the substring from the first character not equal to prefix, e.g. "000123" with '0'
     * gives "123". Null, empty or all-prefix input such as "000" returns null, so such accounts
     * appear as null entries in the list.
     */
    public String removePrefix(String srcStr, byte prefix) {
        int start = -1;

        if ((srcStr != null) && (srcStr.length() > 0)) {
            for (int i = 0; i < srcStr.length(); i++) {

                if (srcStr.charAt(i) != prefix) {
                    start = i;
                    break;
                }
            }

        }

        if (start == -1) {
            return null;
        }

        return srcStr.substring(start);
    }
	
	
    /**
     * 获取账号回调方法
     * @param ret
     * @param list
     * @param strError
     */
    private void getAccountListCallback(int ret,List<String> list ,String strError){
    	GetDssAccountListResult result = new GetDssAccountListResult();
    	result.setRet(ret);
    	result.setList(list);
    	result.setStrError(strError);
    	// With no callback set, nothing is delivered and the receiver stays registered.
    	if(mResultCallBack!=null){
    		PLog.d("GetDssAccountListUtil", "getAccountListCallback = "+result.toString());
    		mResultCallBack.ResultCallBack(JsonTools.bean2Json(result));
    		unRegistLocalBroadcastReceiver();
    	}
    	
    }
    
    
}
