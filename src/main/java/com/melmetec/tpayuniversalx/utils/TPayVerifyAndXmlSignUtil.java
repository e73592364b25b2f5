/*
 * Gets a PIN-protected signature from the DSS device over an XML string built from key/value
 * pairs. It then attaches either a certificate or a public key plus that key's stored signature,
 * and reports the outcome to TPayPasswordCallBack as JSON. tPayVerify checks the device and posts
 * an InfoAsyncTask; the task's background step calls initBB, which shows a tip and runs verify.
 * verify builds the XML with cosinfoToXml, calls dssMgr.verifySignAndSign, and on success picks a
 * branch from the product config Env_Bank_VerifyType. Each reported outcome goes through
 * xmlSignPost, which dismisses the wait dialog, calls back, and clears verifySign and certData;
 * these fields and publicKeySign are written by the DSS callbacks and read there.
 */
package com.melmetec.tpayuniversalx.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.dss.IDSS;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayPasswordCallBack;
import com.melmetec.tchat.extendInterface.dss.CertKeyValueBean;
import com.melmetec.tpayuniversalx.bean.CertSignInfo;
import com.melmetec.tpayuniversalx.bean.VerifySignAndXmlSignResult;
import com.melmetec.ui.dialog.DialogHelper;
import com.melmetec.ui.dialog.WaitDialog;

/**
 * 验证pin码返回验签
 * */
public class TPayVerifyAndXmlSignUtil {
	
	
	/********************************************************************************/
	private IDSS dssMgr;
	
	/**
	 * debug tag
	 * */
	private String tag = TPayVerifyAndXmlSignUtil.class.getSimpleName();
	
	/**
	 * verifySign holds the signature from verifySignAndSign, possibly replaced by a PKCS#7
	 * package; certData holds the certificate or public key read afterwards; xmlSignPost clears
	 * both after reporting.
	 */
	private String verifySign = null;
	private String certData = null;

	/**签名的数据公钥签名*/
	private String publicKeySign = null;
	/**
	 * 调用接口返回的错误码
	 * 1：取消输入时返回的错误码
	 * */
	private String afError = "AF009988";
	
	/**
	 * Treated the same as afError: either code means the user cancelled PIN entry.
	 */
	private String bfError = "BF0000F3";
	
	/**
	 * 调用接口返回的错误码
	 * 2：密码错误返回的错误码
	 * */
	private String ftErrorNum = "-1002";
	
	/********************************************************************************/
	
	public void tPayVerify(IDSS dssMgr,final CertSignInfo verifyParamInfor,final TPayPasswordCallBack callBack){
		// Stored before the checks so isSupportFunction and the later steps use this same manager.
		this.dssMgr = dssMgr;
		
		// A null manager reports failure with an empty tip.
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
		
		// A null parameter object only logs and returns, so the callback is not called in this
		// case.
		if (verifyParamInfor == null) {
			PLog.d(tag, "yqtVerify -- verifyParamInfor is null");
			return;
		}

		// The task is created and executed inside a Runnable on the global handler; doInBackground
		// reads params[1] as the CertSignInfo and params[2] as the sub-function, and ignores
		// params[0].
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
			// The function counts as supported only when the device does not require a login; a
			// null manager counts as unsupported.
			return !dssMgr.isShouldLogin();
		}
		return false;
	}
	
	/**
	 * 调用接口前的共性
	 */
	private void initBB(TPayPasswordCallBack callBack,CertSignInfo verifyParamInfor, String subFunction,final WaitDialog dialog) {
		// The tip is posted to the handler because initBB runs on the AsyncTask worker thread;
		// verify then starts at once on that thread without waiting for the tip to appear.
		Base.getGlobalHandler().post(new Runnable() {
			@Override
			public void run() {
				String tips = Base.getContext().getResources().getString(R.string.check_bb_tips);
				dialog.showTips(tips);
			}
		});
		verify(callBack,verifyParamInfor,dialog);
	}
	
	/**
	 * 拼装bb串
	 * @return
	 */
	public String cosinfoToXml(CertSignInfo verifyParamInfor) {
		// Returns null when input is missing; verify turns a null or empty result into the
		// parameter-error tip.
		if (verifyParamInfor == null || verifyParamInfor.getDssBbShowBean() == null) {
			return null;
		}
		StringBuilder strShowBuilder = new StringBuilder();
		StringBuilder strNotShowBuilder = new StringBuilder();
		//拼接需要展现的数据
		for (CertKeyValueBean entity : verifyParamInfor.getDssBbShowBean()) {
			// A null entry or an empty name aborts the whole XML with null instead of skipping
			// that entry.
			if (entity == null || TextUtils.isEmpty(entity.getName())) {
				return null;
			}
			// Names and values are HTML-escaped so characters such as < and & cannot break the
			// element structure; for example name "a<b" with a null value gives
			// <M><k>a&lt;b</k><v></v></M>.
			String key = TextUtils.isEmpty(entity.getName()) ? "" : TextUtils.htmlEncode(entity.getName());
			String value = TextUtils.isEmpty(entity.getValue()) ? "" : TextUtils.htmlEncode(entity.getValue());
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
				if (entity == null || TextUtils.isEmpty(entity.getName())) {
					return null;
				}
				String key = TextUtils.isEmpty(entity.getName()) ? "" : TextUtils.htmlEncode(entity.getName());
				String value = TextUtils.isEmpty(entity.getValue()) ? "" : TextUtils.htmlEncode(entity.getValue());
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
		// XML is produced only if the shown list gave at least one entry, so an empty shown list
		// yields null even when hidden entries exist; the <E> block is added only when the hidden
		// list produced output.
		if (!TextUtils.isEmpty(showStr)) {
			endXmlStr = "<?xml version=\"1.0\" encoding=\"utf-8\"?><T><D>" + showStr + "</D>"
					+ (TextUtils.isEmpty(notShowStr) ? "" : "<E>" + notShowStr + "</E>") +
					"</T>";
		}

		return endXmlStr;
	}
	
	/**
	 * 获取签名即动态口令
	 */
	private void verify(final TPayPasswordCallBack callBack,final CertSignInfo verifyParamInfor,final WaitDialog dialog) {
		String xmlStr = cosinfoToXml(verifyParamInfor);
		
		if (TextUtils.isEmpty(xmlStr)) {
			
			xmlSignPost(callBack,dialog,Base.getContext().getResources().getString(R.string.verify_sign_param_error_tips));
			return ;
		}
		
		try {
			// The callback's response data is read as Object[]: [0] a Boolean success flag, [1]
			// the signature as a String or an Integer, [2] the error code String.
			dssMgr.verifySignAndSign(xmlStr,"qG4TlEnept95KMj0CNwv8OA5dWoS_v4IEZzFwgzp5xuK_o-i34IDi7NpuuXGOt3pWqaGbL3q0sALKmAv4ShK-Q", new DssCallBack() {
				@Override
				public void callBack(DssResponseData outData) {
					
					if (outData != null && outData.getResponseData()!= null) {
						Object[] mSignResult = (Object[])outData.getResponseData();
						String signResult = "";
						// On a wrong PIN, [1] arrives as an Integer retry count, so it is turned
						// into text here before the success check.
						if (mSignResult[1] instanceof Integer) {
							signResult = String.valueOf((Integer)mSignResult[1]);
						}else {
							signResult = (String)mSignResult[1]; 
						}
					boolean isSuccess = (Boolean)mSignResult[0];
					String errorNumInfor = "";
					/**
					 * 当签名正常返回签名结果并且结果不为空时，认为签名成功。
					 * */
					if (isSuccess && !TextUtils.isEmpty(signResult)) {
						verifySign = signResult;
						String verifyType = SCPSystemUtil.getProductConfig("Env_Bank_VerifyType");
						// A missing config defaults to "0", the certificate branch; only "0" and
						// "1" have a branch below.
						verifyType = TextUtils.isEmpty(verifyType) ? "0" : verifyType;
						if ("0".equals(verifyType)) {
							/**
							 * 验证方式采用证书验证
							 * */
							dssMgr.readCert(new DssCallBack() {
								@Override
								public void callBack(DssResponseData outData) {
									if (outData != null) {
										certData = (String)outData.getResponseData();
										String readCertError = outData.getErrorCode();
										// An empty certificate reports the cert-failure tip with
										// the mapped readCert error code appended.
										if (TextUtils.isEmpty(certData)) {
											String failedTips = Base.getContext().getResources().getString(R.string.cert_failed_tips);
											String tips = failedTips + TPayConstants.getErrorCode(readCertError);
											xmlSignPost(callBack,dialog,tips);
										}else {
											String packageType = SCPSystemUtil.getProductConfig("Env_Bank_SignPackageType");
											// When Env_Bank_SignPackageType is "1", the raw
											// signature and the certificate are wrapped into
											// PKCS#7; if that call returns no data, the raw
											// signature is kept.
											if (!TextUtils.isEmpty(packageType) && "1".equals(packageType)) {
												DssResponseData pkcs7SignR2 = dssMgr.getPCKS7Sign(verifySign, certData);
												if (pkcs7SignR2!= null && pkcs7SignR2.getResponseData()!=null) {
													verifySign = (String)pkcs7SignR2.getResponseData();
													
												}
											}
											// A null error tells xmlSignPost to build the success
											// result.
											xmlSignPost(callBack,dialog,null);
										}
									}
								}
							});
						}else if ("1".equals(verifyType)) {
							/**
							 * 验证方式采用公钥验证
							 * */
							DssResponseData cert = dssMgr.getPublicKey(true);
							// getPublicKey returns synchronously; certData is taken only when
							// getRet() is 0, but the error code is kept either way for the tip.
							if (cert!= null) {
								if (cert.getRet() == 0) {
									certData = (String)cert.getResponseData();
								}
								errorNumInfor = cert.getErrorCode();
							}
							
							// Without a key, the flow stops with the public-key failure tip plus
							// the mapped error code.
							if (TextUtils.isEmpty(certData)) {
								String failedTips = Base.getContext().getResources().getString(R.string.public_failed_tips);
								String tips = failedTips + TPayConstants.getErrorCode(errorNumInfor);
								xmlSignPost(callBack,dialog,tips);
							}else {
								
								byte[] cb = null;
								
								// Reads the stored signature over the public key from the device
								// file F_PubKeySignature as raw bytes, taken only when getRet() is
								// 0.
								DssResponseData fileInfo = dssMgr.getFileInfo("F_PubKeySignature");
								if (fileInfo != null) {
									if (fileInfo.getRet() == 0) {
										cb = (byte[])fileInfo.getResponseData();
									}
									errorNumInfor = fileInfo.getErrorCode();
								}
								if (cb == null || cb.length <= 0) {
									String failedTips = Base.getContext().getResources().getString(R.string.public_failed_tips);
									String tips = failedTips + TPayConstants.getErrorCode(errorNumInfor);
									xmlSignPost(callBack,dialog,tips);
								}else {
									String b64 = Base64.encodeToString(cb,Base64.NO_WRAP);
									
									/**
									 * 使用NO_WRAP生成的base64去掉多余的"\n"
									 * */
									publicKeySign = b64;
									// The success result then carries the signature, the public
									// key in certData, and publicKeySign as the signed cert.
									xmlSignPost(callBack,dialog,null);
								}
							}
						}
					}else {
						
						/**
						 * 通过错误码判断返回的提示信息
						 * */
						String tips = Base.getContext().getResources().getString(R.string.verify_sign_failed_tips);
						// The device error code is read from [2] and used to choose the tip.
						String errorCode = (String)mSignResult[2];
						
						// Both cancel codes switch to the cancel tip, and errorNumInfor stays
						// empty so no code is appended.
						if (afError.equals(errorCode) || bfError.equals(errorCode)) {
							/**
							 * 点击取消。
							 * */
							tips = Base.getContext().getResources().getString(R.string.calculate_password_cancel_tips);
						}else {
							if (ftErrorNum.equals(errorCode)) {
								/**
								 * 当密码错误时，返回的错误码为-1002。
								 * 并且返回值mSignResult[1]为密码剩余重试次数。
								 * 所以，我们取得这个值来提示用户还剩下几次重试机会
								 * */
								
								int psaaWordErrorNum = (Integer)mSignResult[1];
								// Example: 2 retries left gives the PIN tip + "2" + the times tip;
								// 0 gives the locked tip; a negative count keeps the generic
								// failure tip.
								if (psaaWordErrorNum > 0) {
									tips = Base.getContext().getResources().getString(R.string.tpay_tips_error_times_pin)+psaaWordErrorNum+Base.getContext().getResources().getString(R.string.tpay_tips_error_times);
								}else if (psaaWordErrorNum == 0) {
									tips = Base.getContext().getResources().getString(R.string.tpay_tips_error_lock);
								}
							}
							else {
								// Any other code is appended to the generic tip through
								// TPayConstants.getErrorCode.
								errorNumInfor = errorCode;
							}
						}
						
						xmlSignPost(callBack,dialog,tips+ TPayConstants.getErrorCode(errorNumInfor));
					}
					}
				}
			});
		}catch (Exception e) {
			// An exception from the call falls back to the generic sign-failure tip.
			xmlSignPost(callBack, dialog, Base.getContext().getResources().getString(R.string.verify_sign_failed_tips));
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭等待框并回调签名结果
	 * */
	private void xmlSignPost(final TPayPasswordCallBack callBack,final WaitDialog dialog,String error){
		
		// Only the dismissal is posted to the handler; the callback below runs directly on
		// whichever thread called xmlSignPost.
		Base.getGlobalHandler().post(new Runnable() {
			@Override
			public void run() {
				if (dialog!= null) {
					dialog.dismiss();
				}
			}
		});
		
		/**
		 * 签名成功，组装签名结果
		 * */
		if (error== null) {
			// Success is reported only when both signature and certificate/key are non-empty; the
			// result bean is serialized with JsonTools.bean2Json.
			if (!TextUtils.isEmpty(verifySign) && !TextUtils.isEmpty(certData)) {
				VerifySignAndXmlSignResult result = new VerifySignAndXmlSignResult();
				result.setSign(verifySign);
				result.setCertData(certData);
				if (!TextUtils.isEmpty(publicKeySign)) {
					result.setSignedCert(publicKeySign);
				}
				callBack.getPayPassword(true,JsonTools.bean2Json(result));
				verifySign = null;
				certData = null;
			}
		}else {
			// An empty-string error reports nothing and leaves the fields as they are.
			if (!TextUtils.isEmpty(error)) {
				callBack.getPayPassword(false,error);
				verifySign = null;
				certData = null;
			}
		}
	}
	
	
	/**异步任务*/
	private class InfoAsyncTask extends AsyncTask<Object,String,String>{

		/**
		 * The wait dialog is bound to the current browser activity when the task is constructed.
		 */
		private WaitDialog dialog;
		private TPayPasswordCallBack callBack;
		public InfoAsyncTask(TPayPasswordCallBack callBack){
			dialog = DialogHelper.getWaitDialog(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), "");
			this.callBack = callBack;
		}
		@Override
		protected void onPostExecute(String infor) {

			super.onPostExecute(infor);
		}
		
		@Override
		protected void onPreExecute() {
			// Showing the dialog is posted to the global handler.
			Base.getGlobalHandler().post(new Runnable() {
				public void run() {
					dialog.show();
				}
			});
			
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Object... params) {

			// Returns "" as soon as initBB returns; the outcome does not travel through this
			// return value.
			initBB(callBack,(CertSignInfo)params[1],(String)params[2],dialog);
			return "";
		}
	}
	
	
}
