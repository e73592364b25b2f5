/*
 * Has the DSS device sign an XML string built from key/value pairs behind a PIN check, and returns
 * the raw signature string through TPayPasswordCallBack. tPayVerify checks the manager and posts
 * an InfoAsyncTask. Its doInBackground runs initBB and then verify synchronously and returns
 * either an error tip or null. onPostExecute dismisses the dialog and reports the result. The
 * verifySign field carries the signature from verify to onPostExecute and is cleared after a
 * successful report.
 */
package com.melmetec.tpayuniversalx.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.dss.IDSS;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayPasswordCallBack;
import com.melmetec.tchat.extendInterface.dss.CertKeyValueBean;
import com.melmetec.tpayuniversalx.bean.CertSignInfo;
import com.melmetec.ui.dialog.DialogHelper;
import com.melmetec.ui.dialog.WaitDialog;

/**
 * 其他银行 验证pin码返回签名信息
 * */
public class TPayVerifyUtil {
	
	/********************************************************************************/
	private IDSS dssMgr;
	
	/**
	 * debug tag
	 * */
	private String tag = TPayVerifyUtil.class.getSimpleName();
	
	/**
	 * Either the device signature or, when no XML could be built, the caller's own signData.
	 */
	private String verifySign = null;
	
	/********************************************************************************/

	public void tPayVerify(IDSS dssMgr, final CertSignInfo verifyParamInfor, final TPayPasswordCallBack callBack){
		// Stored before the checks so isSupportFunction and verify use this same manager.
		this.dssMgr = dssMgr;

		if (dssMgr == null) {
			callBack.getPayPassword(false,"");
			return;
		}

		//判断Key是否支持该功能
		if (!isSupportFunction()) {
			String tips = Base.getContext().getResources().getString(R.string.tpay_tips_not_support_function);
			callBack.getPayPassword(false,tips);
			return;
		}

		// A null parameter object only logs and returns, without calling the callback.
		if (verifyParamInfor == null) {
			PLog.d(tag, "yqtVerify -- verifyParamInfor is null");
			return;
		}

		Base.getGlobalHandler().post(new Runnable() {
			@Override
			public void run() {
				new InfoAsyncTask(callBack).execute("calPayPsw", verifyParamInfor, "");
			}
		});
	}

	/**
	 * 判断DSS是否支持此接口
	 */
	private boolean isSupportFunction() {
		if (dssMgr != null) {
			// Supported only when the device does not require a login.
			return !dssMgr.isShouldLogin();
		}
		return false;
	}
	
	/**
	 * 调用接口前的共性
	 * 
	 * @return 错误提示，成功时为null
	 */
	private String initBB(TPayPasswordCallBack callBack,CertSignInfo verifyParamInfor, String subFunction,final WaitDialog dialog) {
		Base.getGlobalHandler().post(new Runnable() {
			@Override
			public void run() {
				String tips = Base.getContext().getResources().getString(R.string.check_bb_tips);
				dialog.showTips(tips);
			}
		});
		// The returned tip becomes doInBackground's result, which onPostExecute receives.
		return verify(verifyParamInfor);
	}
	
	/**
	 * 拼装bb串
	 * @return
	 */
	private String cosinfoToXml(CertSignInfo verifyParamInfor) {
		if (verifyParamInfor == null || verifyParamInfor.getDssBbShowBean() == null) {
			return null;
		}
		StringBuilder strShowBuilder = new StringBuilder();
		StringBuilder strNotShowBuilder = new StringBuilder();
		//拼接需要展现的数据
		for (CertKeyValueBean entity : verifyParamInfor.getDssBbShowBean()) {
			// String.valueOf turns a null name or value into the text "null" before escaping; for
			// example a null value gives <v>null</v>.
			String key = TextUtils.htmlEncode(String.valueOf(entity.getName()));
			String value = TextUtils.htmlEncode(String.valueOf(entity.getValue()));
			strShowBuilder.append("<M>");
			strShowBuilder.append("<k>");
			strShowBuilder.append(key);
			strShowBuilder.append("</k>");
			strShowBuilder.append("<v>");
			strShowBuilder.append(value);
			strShowBuilder.append("</v>");
			strShowBuilder.append("</M>");
		}
		//拼接需要对用户透明的元素串，方便日后扩展。
		if (verifyParamInfor.getDssBbSignNotShowBean() != null) {
			for (CertKeyValueBean entity : verifyParamInfor.getDssBbSignNotShowBean()) {
				String key = TextUtils.htmlEncode(String.valueOf(entity.getName()));
				String value = TextUtils.htmlEncode(String.valueOf(entity.getValue()));
				strNotShowBuilder.append("<M>");
				strNotShowBuilder.append("<k>");
				strNotShowBuilder.append(key);
				strNotShowBuilder.append("</k>");
				strNotShowBuilder.append("<v>");
				strNotShowBuilder.append(value);
				strNotShowBuilder.append("</v>");
				strNotShowBuilder.append("</M>");
			}
		}

		String showStr = strShowBuilder.toString();
		String notShowStr = strNotShowBuilder.toString();
		String endXmlStr = null;
		// As before, XML is built only when the shown list produced output, and <E> is added only
		// for non-empty hidden output.
		if (!TextUtils.isEmpty(showStr)) {
			endXmlStr = "<?xml version=\"1.0\" encoding=\"utf-8\"?><T><D>" + showStr + "</D>"
					+ (TextUtils.isEmpty(notShowStr) ? "" : "<E>" + notShowStr + "</E>") +
					"</T>";
		}

		return endXmlStr;
	}
	
	/**
	 * 获取签名即动态口令
	 * 
	 * @return 错误提示，成功时为null
	 */
	private String verify(CertSignInfo verifyParamInfor) {
		String xmlStr = cosinfoToXml(verifyParamInfor);
		if (TextUtils.isEmpty(xmlStr)) {
			// With no shown entries, the caller's signData is used as the signature and treated as
			// success; onPostExecute reports it only if it is non-empty.
			verifySign = verifyParamInfor.getSignData();
			return null;
		}else {
			PLog.d(tag, xmlStr);
			// CertSign is synchronous and returns Object[]: [0] a Boolean success flag, [1] the
			// signature String, [2] the error code String.
			Object[] signResult = dssMgr.CertSign(xmlStr);
			String result = (String)signResult[1];
			/**
			 * 当签名正常返回签名结果并且结果不为空时，认为签名成功。
			 * */
			if ((Boolean)signResult[0] && !TextUtils.isEmpty(result)) {
				verifySign = result;
				return null;
			}else {
				String resStr = Base.getContext().getResources().getString(R.string.verify_sign_failed_tips);
				String errorCode = (String)signResult[2];
				// For either cancel code, the tip switches to the cancel message and errorCode is
				// blanked, so getErrorCode receives an empty code instead of the cancel code.
				if ("AF009988".equals(errorCode) || "BF0000F3".equals(errorCode)) {
					//取消
					resStr = Base.getContext().getResources().getString(R.string.calculate_password_cancel_tips);
					errorCode = "";
				}
				String resultTips = TPayConstants.getErrorCode(errorCode);
				return resStr+resultTips;
			}
		}
	}
	/**异步任务*/
	private class InfoAsyncTask extends AsyncTask<Object,String,String>{

		private WaitDialog dialog;
		private TPayPasswordCallBack callBack;
		public InfoAsyncTask(TPayPasswordCallBack callBack){
			dialog = DialogHelper.getWaitDialog(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), "");
			this.callBack = callBack;
		}
		@Override
		protected void onPostExecute(String error) {
			super.onPostExecute(error);
			// The dismissal is posted to the handler; the callback below runs directly in
			// onPostExecute.
			Base.getGlobalHandler().post(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			});
			// A null error with an empty signature reports nothing, and an empty error string only
			// logs without calling back.
			if (error== null) {
				if (!TextUtils.isEmpty(verifySign)) {
					callBack.getPayPassword(true,verifySign);
					verifySign = null;
					PLog.d(tag, "InfoAsyncTask -- success");
				}
			}else {
				if (!TextUtils.isEmpty(error)) {
					callBack.getPayPassword(false,error);
				}
				PLog.d(tag, "InfoAsyncTask -- false -- error = "+error);
			}
		}
		
		@Override
		protected void onPreExecute() {
			Base.getGlobalHandler().post(new Runnable() {
				public void run() {
					dialog.show();
				}
			});
			
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Object... params) {

			// The returned tip, or null on success, is passed to onPostExecute as its error
			// argument.
			return initBB(callBack,(CertSignInfo)params[1],(String)params[2],dialog);
		}
	}
	
}
