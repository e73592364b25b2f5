package com.melmetec.webviewkit.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.webviewkit.jsbridge.BridgeUtil;
import com.melmetec.webviewkit.jsbridge.BrowserHandler;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.jsbridge.JsNotifyFunction;
import com.melmetec.webviewkit.jsbridge.WebViewJavascriptBridge;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  SSWebView extends WebView implements WebViewJavascriptBridge {

	public static final String TO_LOAD_JS = "WebViewJavascriptBridge.js";
	// 清除webview缓存
	public static final String CLEAR_CACHE_HANDLER = "ClearWebViewCacheHandler";

	/**
	 * Prefix for every logd and loge line from this view.
	 */
	private String tag = "BridgeWebView";
	
	/**
	 * Pending native-to-JS callbacks keyed by callback id, or by function name for loadUrl with a
	 * callback. The map is synchronized because entries are added from posted tasks and removed
	 * from the JavaScript interface thread; each entry is removed once its reply arrives.
	 */
	protected Map<String, CallbackFunction> responseCallbacks = Collections.synchronizedMap(new HashMap<String, CallbackFunction>());
	
	// 当让js 调用natvie接口的时候， 使用此方式， 存放bridgehandler
	protected Map<String, BrowserHandler> messageHandlers = new HashMap<String, BrowserHandler>();

	// 处理默认的消息
	protected BrowserHandler mDefaultHandler = null;
	
	protected SSWebViewClient mSSWebViewClient;
	protected SSWebChromeClient mSSWebChromeClient;

	// 页面加载完成之前缓存住的消息
	private List<JSMessage> mListStartupMessage = new ArrayList<JSMessage>();
	
	// 用于分发Message
	private Handler mHandler = new Handler();

	/**
	 * Used when an incoming call has no handler name or names a handler that is not registered.
	 */
	public void setDefaultHandler(BrowserHandler handler) {
		this.mDefaultHandler = handler;
	}
	
	// 用来处理js  send的具体函数
	private CallbackFunction mJSCallback = new CallbackFunction() {
		// The three-argument form is ignored by the bridge, which only calls the two-argument
		// form.
		@Override
		public void onCallBack(String retCode, String data, String extra) {
		}

		// Parses the fetched JS queue into messages. A parse failure or an empty list drops the
		// whole batch; a null entry is skipped and the rest still run.
		@Override
		public void onCallBack(String retCode, String data) {

			List<JSMessage> jsMsgList = null;

			try {
				jsMsgList = JSMessage.toArrayList(data);
			} catch (Exception ex) {
				ex.printStackTrace();
				loge("handle mJSCallback exception : " + ex.getMessage());
				return;
			}

			if (jsMsgList == null || jsMsgList.size() == 0) {
				loge("handle mJSCallback js msg list is empty...");
				return;
			}
			for (int i = 0; i < jsMsgList.size(); i++) {
				JSMessage jsMsg = jsMsgList.get(i);

				if (jsMsg == null) {
					loge("handle mJSCallback error : js msg is null...");
					continue;
				}

				// 如果有 responseid， 那么作为js对native消息的回应处理
				if (!TextUtils.isEmpty(jsMsg.getResponseId())) {
					// A non-empty responseId means JS is answering an earlier native send, so the
					// message goes to responseCallbacks and not to a handler.
					handleJsReponse(jsMsg.getRetCode(), jsMsg);
				} else {
					// 通知native 有jsmessage 需要处理
					handleJsCallNative(jsMsg);
				}
			}
		}
	};

	// 作为向js发送的接口
	private JsNotifyFunction mNotifyCallbackFunction = new JsNotifyFunction() {
		// Sent with no callback, so no entry is stored in responseCallbacks and any JS reply finds
		// nothing to call.
		@Override
		public void notifyJs(String handlerName, String data) {
			send(handlerName, data, null);
		}
	};

	public SSWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		doInit();
	}

	public SSWebView(Context context, AttributeSet attr) {
		super(context, attr);
		doInit();
	}

	public SSWebView(Context context) {
		super(context);
		doInit();
	}
	
	private void logd(String msg) {
		SSWebViewUtil.logd(tag + " -- " + msg);
	}

	private void loge(String msg) {
		SSWebViewUtil.loge(tag + " -- " + msg);
	}

	/**
	 * Runs the whole setup again: it reinstalls new clients, which drops callbacks set on the old
	 * ones, and re-registers CLEAR_CACHE_HANDLER over the existing entry.
	 */
	protected void init() {
		doInit();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void doInit() {
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		// JavaScript must be on, since the bridge works only through injected javascript: URLs and
		// the AndObj interface.
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Pins text zoom at 100 so the system font scale does not resize page text.
		this.getSettings().setTextZoom(100);
		// 添加一个对象, 给js可以调用 ,AndObj 名字可以自定义，js中会用到
		this.addJavascriptInterface(new JsCall(), "AndObj");
		// 是否允许js打开新窗口
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.getSettings().setSupportMultipleWindows(true);

		// 设置WebView的缓存模式, 优先使用缓存
		this.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		this.getSettings().setSupportZoom(false);
		// The cache-first mode above stays in force unless setsupportZoom switches it to
		// LOAD_NO_CACHE.
		this.getSettings().setSavePassword(false);

		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager mCookieManager = CookieManager.getInstance();
			// The third-party cookie setting exists only from API 21, hence the version check.
			mCookieManager.setAcceptThirdPartyCookies(this, true);
		}
		
		this.getSettings().setGeolocationEnabled(true);
		this.getSettings().setUseWideViewPort(true);
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.getSettings().setLoadWithOverviewMode(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// setWebContentsDebuggingEnabled is static, so this product config switch affects
			// every WebView in the process. It is on only when the value is exactly "1".
			String wvDebug = SCPSystemUtil.getProductConfig("Env_SwitchWebViewDebug");
			if (!TextUtils.isEmpty(wvDebug) && "1".equals(wvDebug)) {
				WebView.setWebContentsDebuggingEnabled(true);
			} else {
				WebView.setWebContentsDebuggingEnabled(false);
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP content, as the mixed-content
			// API allows.
			this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// enabled localStorage and set path
		this.getSettings().setDomStorageEnabled(true);
		this.getSettings().setDatabaseEnabled(true);
		// The database and app cache share files dir + "/webcache"; clearWebViewCacheFile deletes
		// that same directory.
		this.getSettings().setDatabasePath(this.getContext().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);

		// set cache path and enabled
		this.getSettings().setAppCachePath(this.getContext().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
		this.getSettings().setAppCacheEnabled(true);
		
		// Clients come from overridable factories and are stored so the setter methods below can
		// forward callbacks to them.
		mSSWebViewClient = generateBridgeWebViewClient();
        this.setWebViewClient(mSSWebViewClient);
        mSSWebChromeClient = generateBridgeWebViewChromeClient();
        this.setWebChromeClient(mSSWebChromeClient);
		
		// 注册清楚缓存的webview事件
		registerNativeHandler(CLEAR_CACHE_HANDLER, new BrowserHandler() {
			@Override
			public String getHandlerName() {
				return getClass().getSimpleName();
			}

			@Override
			public void handler(JSMessage data, final CallbackFunction function) {
				if (SSWebView.this != null) {
					// File deletion runs on the caller's thread. cleanCache is posted to the view
					// because clearCache and clearHistory are WebView calls.
					SSWebView.this.clearWebViewCacheFile();

					SSWebView.this.post(new Runnable() {
						@Override
						public void run() {
							SSWebView.this.cleanCache();
							logd("clear_cache_sucess");
						}
					});
				}
			}
		});
	}

	/**
	 * Narrows the accepted listener type to SSDownloadListener and passes it to the platform
	 * setter.
	 */
	public void setDownloadListener(SSDownloadListener listener) {
		super.setDownloadListener(listener);
	}

    /**
     * 获取webview的WebBackForwardList。
     * WebView通过使用WebBackForwardList来实现跳转历史。
     * @return
     */
    @SuppressLint("NewApi")
    @Override
    public WebBackForwardList copyBackForwardList() {
    	// Returns the platform's snapshot of history; later navigation does not change it.
    	return super.copyBackForwardList();
    }
    
    /**
     * 能否webview 是否可以回退
     * @return
     */
    @SuppressLint("NewApi")
	public boolean canGoBackByWebBackForwardList() {
    	
    	// Returns true for a history of zero or one entry. In a longer list it returns true only
    	// when the current index is 1 and either entry 0 is about:blank, entry 1 is the exact
    	// UNVALID_URL, or entry 1 is about:blank. For example, [about:blank, page] at index 1
    	// gives true, and [a, b, c] at index 2 gives false.
    	WebBackForwardList backForwardList = this.copyBackForwardList();

    	if(backForwardList == null || backForwardList.getSize() <= 1) { // 返回当前webview末页打开了多少页
    		return true;
    	}
    	
    	if (backForwardList.getCurrentIndex() == 1) { 
    		// 如果webview 当前在初始界面，
    		// 或者通过js 方式回退回来的页面
    		
    		boolean isAbout = BLANK_ABOUT.equals(backForwardList.getItemAtIndex(0).getUrl());
    		boolean isData = UNVALID_URL.equals(backForwardList.getItemAtIndex(1).getUrl());
    		if (isAbout || isData) {
    			return true;
    		}
    		
    		if(BLANK_ABOUT.equals(backForwardList.getItemAtIndex(1).getUrl())) { // 通过加载空白url 来回到初始页面
    			return true;
    		}
    		
    		return false;
    	}
		return false;
	}


	@SuppressLint("NewApi")
	protected void hideZoomControlls() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// setDisplayZoomControls needs API 11, hence the Honeycomb check.
			getSettings().setDisplayZoomControls(false);
		}
	}

	public void setsupportZoom(){
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setDisplayZoomControls(false);
		// Besides enabling pinch zoom without on-screen buttons, this turns off caching for later
		// loads.
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	protected SSWebViewClient generateBridgeWebViewClient() {
		return new SSWebViewClient(this);
	}

	protected SSWebChromeClient generateBridgeWebViewChromeClient() {
		return new SSWebChromeClient();
	}
	
	public void setWebViewClientCallback(SSWebViewClientCallback mCallback){
		// Either client may be null if a subclass factory returns null, so each is checked before
		// forwarding.
		if(mSSWebViewClient!=null){
			mSSWebViewClient.setWebViewCallback(mCallback);
		}
		if(mSSWebChromeClient!=null){
			mSSWebChromeClient.setWebViewCallback(mCallback);
		}
	}

	public void setWebViewClientLoadCallback(SSWebViewClientPageLoadCallBack callback){
		if(mSSWebViewClient!=null){
			mSSWebViewClient.setWebViewPageLoadCallback(callback);
		}
		if(mSSWebChromeClient!=null){
			mSSWebChromeClient.setWebViewPageLoadCallback(callback);
		}
	}
	
	/**
	 * 设置全屏回调监听
	 * @param fullscreenListener
	 */
	public void setFullscreenListener(SSFullscreenListener fullscreenListener) {
		// Only the chrome client receives fullscreen events.
		if (mSSWebChromeClient != null) {
			mSSWebChromeClient.setFullscreenListener(fullscreenListener);
		}
	}
	
	/**
	 * 时当webview  页面加载完成的时候， 将之前积累的message 依次发送给js
	 */
	public void onPageFinished() {
		List<JSMessage> startupMsg = null;
		// Swaps the list for null under the same lock as queueMessage, so sends after this point
		// dispatch directly. A second call finds null and sends nothing, and the dispatching runs
		// outside the lock.
		synchronized (this) {
			startupMsg = mListStartupMessage;
			mListStartupMessage = null;
		}
		
		if(startupMsg != null && !startupMsg.isEmpty()) {
			for (JSMessage jsMsg : startupMsg) {
				dispatchMessage2Js(jsMsg);
			}
		}
	}

	@Override
	public void send(String data) {
		// All send overloads funnel into send(handlerName, data, callback) and then into doSend.
		send(data, null);
	}

	@Override
	public void send(String data, CallbackFunction responseCallback) {
		send(null, data, responseCallback);
	}
	
	@Override
	public void send(String handlerName, String data, CallbackFunction callBack) {

		JSMessage jsMsg = new JSMessage();

		// Empty data or an empty handler name is left unset on the message instead of being stored
		// as "".
		if(!TextUtils.isEmpty(data)) {
			jsMsg.setData(data);
		}

		if(!TextUtils.isEmpty(handlerName)) {
			jsMsg.setHandlerName(handlerName);
		}

		send(jsMsg, callBack);
	}

	@Override
	public void send(JSMessage jsMsg, CallbackFunction callBack) {
		
		doSend(jsMsg, callBack);
	}

	// 将要发送给js 的消息的回调存入callback表中，等待js回应， 然后将消息加入发送队列
	public void doSend(JSMessage jsMsg, CallbackFunction responseCallback) {

		if(jsMsg == null) {
			loge("send -- jsMsg is null");
			return;
		}
		if (responseCallback != null) {

			// Keeps an id the message already carries and generates one only if it has none. The
			// callback is stored before queuing, so a fast JS reply can always find it.
			String callbackId = jsMsg.getCallbackId();

			if(TextUtils.isEmpty(callbackId))  {
				callbackId = BridgeUtil.generateCallbackId();
			}
			responseCallbacks.put(callbackId, responseCallback);
			jsMsg.setCallbackId(callbackId);
		}
		queueMessage(jsMsg);
	}
	
	public void queueMessage(JSMessage jsMsg) {
		synchronized (this) {
			  
			// Checked under the lock shared with onPageFinished, so a message is either buffered
			// before the swap or dispatched after it, never both.
			if (mListStartupMessage != null) {  // 当页面加载完成时候，  mListStartupMessage = null， 不会再次加入
				mListStartupMessage.add(jsMsg);
				return;
			}
		}

		dispatchMessage2Js(jsMsg);
	}


	void dispatchMessage2Js(JSMessage jsMsg) {
		String messageJson = jsMsg.toJson();
		messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
		messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
		messageJson = messageJson.replaceAll("(?<=[^\\\\])(')", "\\\\'");
		
		// 封装成js可识别的方式
		final String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
		
		Runnable task = new Runnable() {
			@Override
			public void run() {
				loadUrl(javascriptCommand);
			}
		};
		
	    // Posted to mHandler, which is bound to the looper of the thread that built the view, so
	    // loadUrl never runs on the JavaScript interface thread.
	    mHandler.post(task);	
	}
	
	public String getHashCode() {
        // Tags incoming calls with this value so handlers can tell which view a message came from.
        return "webview_hashcode_" + String.valueOf(hashCode());
	}



	/**
	 * Holds the most recent JS-to-native call; each new call overwrites it.
	 */
	private JSMessage mJsMessage;

	public JSMessage getJsMessage() {
		return mJsMessage;
	}

	// 处理js 调用native接口,并将结果回调给js
	private void handleJsCallNative(JSMessage jsMsg) {
		logd("handleJsCallNative  jsMsg : " + jsMsg);
		BrowserHandler mBrowserHandler = null;
		// 获取JS调用native接口时， 所使用到的callbackid， 因为要将结果回调给js， 
		// 如何调用回调函数 
		String callbackId = jsMsg.getCallbackId();
	
		// 用于区分消息来自哪一个webview
		jsMsg.setWebviewHashCode(getHashCode());
		mJsMessage = jsMsg;
		
		// 如果设置了handler， 那么拿到对应的handler进行处理
		if (!TextUtils.isEmpty(jsMsg.getHandlerName())) {
			// Lookup order: the registered handler for the message's name, then mDefaultHandler.
			mBrowserHandler = messageHandlers.get(jsMsg.getHandlerName());
		}
		
		if (mBrowserHandler == null) {
			mBrowserHandler = mDefaultHandler;
		}
		
		// With no handler and no default, the call is dropped and JS receives no reply. Otherwise
		// the reply goes through SSWebviewJsCallback with the callbackId read before dispatch.
		if (mBrowserHandler != null) {
			// 通过callbackid 对应的回调接口， 将最终的结果返回到js 
			mBrowserHandler.handler(jsMsg, new SSWebviewJsCallback(this, callbackId));
		}
	}
	
	private void handleJsReponse(String retCode, JSMessage jsMsg) {
		logd("handleJsReponse  jsMsg : " + jsMsg);
		if (jsMsg != null) {
			String responseId = jsMsg.getResponseId();
			// The entry is removed even when no callback was found, and the response data is
			// passed on as its toString form, or as null.
			CallbackFunction function = responseCallbacks.get(responseId);
			if (function != null) {
				function.onCallBack(retCode, jsMsg.getResponseData() == null ? null : jsMsg.getResponseData().toString());
			}
			// 将用过的callback 删除
			responseCallbacks.remove(responseId);
		}
	}

	/**
	 * 处理js 返回的消息队列数据
	 * @param url
	 */
	public void handlerJsFetchQueue(String url) {
		logd("handlerReturnData  url : " + url);
		String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
		// Only a "_fetchQueue" return URL is accepted. Its data is passed on with return code "0"
		// as the batch of JS messages.
		if ("_fetchQueue".equals(functionName)) {
			String data = BridgeUtil.getDataFromReturnUrl(url);

			if(mJSCallback != null) {
				mJSCallback.onCallBack("0", data);
			}

		} else {
			loge("handlerJsFetchQueue function name error : " + functionName);
		}
	}
	
	public void flushMessageQueue() {

		Runnable task = new Runnable() {
			@Override
			public void run() {
				// 获取js端积压的消息队列
				loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
			}
		};
		
	    mHandler.post(task);
	}
	
	public void loadUrl(final String jsUrl, final CallbackFunction returnCallback) {

		Runnable task = new Runnable() {
			@Override
			public void run() {
				loadUrl(jsUrl);
				// The callback is keyed by the function name parsed from the URL, so a JS reply
				// whose responseId equals that name reaches it.
				responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
			}
		};
		
	    mHandler.post(task);
	}

	/**
	 * 处理来自js的方法调用
	 */
	public class JsCall {

		@JavascriptInterface
		public void getData(String url) {
			try {
                // Runs on the JavaScript interface thread. If decoding fails, the undecoded URL is
                // used.
                url = URLDecoder.decode(url,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
			logd("JsCall -- getData -- url : " + url);
			
			if (url != null) {
				if(url.startsWith("yy://return/")) {
					handlerJsFetchQueue(url);
				} else if(url.startsWith("yy://")) {
					flushMessageQueue();
				} else {
					loge("JsCall --getData error : unkown url schema :" + url);
				}
			}
		}

	}

	/**
	 * Compared with history URLs in canGoBackByWebBackForwardList.
	 */
	public static String BLANK_ABOUT = "about:blank";
	/**
	 * Matched only as an exact URL of history entry 1, not as a prefix.
	 */
	public static final String UNVALID_URL = "data:text/html;charset=utf-8;base64,";
	// 手机自定义的缓存目录	
	public static final String APP_CACAHE_DIRNAME = "/webcache";
	/**
	 * Same value as the literal path joined onto the files dir in clearWebViewCacheFile.
	 */
	public static final String WEBVIEW_CACAHE_DIRNAME = "/webviewCache";

	public void registerNativeHandler(String handlerName, BrowserHandler handler) {
		if (handler != null) {
			// A null handler is ignored, so it never replaces an existing handler.
			this.messageHandlers.put(handlerName, handler);
		}
	}

	public JsNotifyFunction getNotifyFunction() {
		return mNotifyCallbackFunction;
	}
	
	/**
	 * 递归删除文件或目录
	 */
	protected void deleteFile(File file) {
		Log.i("robin", "clear cache ="+file);
		// Deletes depth first so that each directory is empty before its own delete. If listFiles
		// returns null, the directory itself is left in place.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if(files == null) {
					return;
				}
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	public void cleanCache() {
		// Passing true also removes the disk cache, and history is cleared with it.
		clearCache(true);
		clearHistory();
	}

	/**
	 * 清除webview 缓存文件， 包括 webview.db
	 */
	public void clearWebViewCacheFile() {
		try {
			// Removes the WebView database files by name; any exception is printed and the
			// directory cleanup still runs.
			this.getContext().deleteDatabase("webview.db");
			this.getContext().deleteDatabase("webviewCache.db");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		File appCacheDir = new File(
				this.getContext().getFilesDir().getAbsolutePath()
						+ APP_CACAHE_DIRNAME);
		File webviewCacheDir = new File(this.getContext().getFilesDir().getAbsolutePath()
				+ "/webviewCache");
		
		if(webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		if (appCacheDir != null && appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	public void setSSWebChromeClient(SSWebChromeClient viewChromeClient) {
		// Replaces the stored chrome client so later setters reach the new one; callbacks set on
		// the old client are not carried over.
		this.mSSWebChromeClient = viewChromeClient;
		this.setWebChromeClient(viewChromeClient);
	}


	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		// Expects mSSWebViewClient to be non-null, unlike the null-checked setters above. Forwards
		// to the client callback before default handling.
		if(this.mSSWebViewClient.getmSSWebViewClientCallback()!=null) {
			this.mSSWebViewClient.getmSSWebViewClientCallback().onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(this.mSSWebViewClient.getmSSWebViewClientCallback()!=null) {
			// The callback only observes the event; the return value always comes from the default
			// WebView handling.
			this.mSSWebViewClient.getmSSWebViewClientCallback().onWebViewTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
