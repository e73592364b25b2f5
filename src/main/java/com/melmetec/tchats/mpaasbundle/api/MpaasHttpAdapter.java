/*
 * Sends each HTTP message as an mPaaS RPC call on one of three background HandlerThreads. The
 * result comes back through a Handler made on the thread that first calls send. send builds an RPC
 * parameter map from the URL's last three path segments and the payload, and in BSL mode BslUtil
 * first rewrites the url and body. Each worker handler carries an idle flag. A call is posted
 * straight to an idle handler when nothing is waiting; otherwise it is queued in runnableList,
 * which scheduleRunnable drains on receiverHandler. sendResult marks the handler idle, reports to
 * httpResponse, then drains the queue again, so setHttpResponse must run before the first result
 * arrives.
 */
package com.melmetec.tchats.mpaasbundle.api;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.melmetec.tchat.communication.CommunicationManager;
import com.melmetec.tchat.communication.IHttpAdapter;
import com.melmetec.tchat.communication.IHttpResponse;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.BslUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.mpaasbundle.api.login.RPCApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: MpaasHttpAdapter
 * @Description: 请求适配器
 */
public class MpaasHttpAdapter implements IHttpAdapter {
	
    private static final String TAG = "MpaasHttpAdapter";
	
    /**
     * One HandlerThread is started per count, and each looper runs its runnables one at a time, so
     * at most three RPC calls run at once.
     */
    private static final int MPAAS_HTTP_THREAD_COUNT = 3;
    private static final String MPAAS_HTTP_THREAD_NAME = "MpaasHttpThread";
    /**
     * Filled only in the constructor; the list order sets which idle handler getIdleHandler picks
     * first.
     */
    private final ArrayList<MpaasHttpHandler> handlerList = new ArrayList<MpaasHttpHandler>();
    /**
     * Milliseconds scheduleRunnable waits before it retries the queue while every handler is busy.
     */
    private static final long HTTP_DELAY = 300;
    
    private ITCryption itCryption;
    private IHttpResponse httpResponse;
    private final CommunicationManager itCommunication;
    
    /**
     * Looked up once by initAdapter; when it is null, send returns -1 for every message.
     */
    private RpcService rpcService;
    /**
     * IHttpResponse的handler
     */
    private Handler receiverHandler = null;
	/**
	 * Runs on a worker looper; dispatchMessage catches and logs any exception from a posted
	 * runnable so that the worker thread keeps running.
	 */
	private static class MpaasHttpHandler extends Handler {
    	
		/**
		 * Set to false when a runnable is posted here, and set back to true only by sendResult on
		 * the receiverHandler thread.
		 */
		private boolean isIdle = true;
    	
		MpaasHttpHandler(Looper looper) {
    		super(looper);
    	}
    	
		@Override
		public void dispatchMessage(Message msg) {
    		try {
    			super.dispatchMessage(msg);
            } catch (Exception e) {
            	PLog.e(TAG, "exception: " + e.toString());
            }
    	}

		public boolean isIdle() {
			return isIdle;
		}

		public void setIdle(boolean isIdle) {
			this.isIdle = isIdle;
		}
    }
    
    /**
     * 发送消息的runnable
     */
    private static class MpaasRunnable implements Runnable {
    	
    	/**
    	 * The handler this runnable was posted to; run reads it and clears it so that sendResult
    	 * can mark that same handler idle.
    	 */
    	private MpaasHttpHandler handler;

		@Override
        public void run() {

        }

		public MpaasHttpHandler getHandler() {
			return handler;
		}

		public void setHandler(MpaasHttpHandler handler) {
			this.handler = handler;
		}
    }
    
    /**
     * 待发送消息的列表
     */
    private LinkedList<MpaasRunnable> runnableList = new LinkedList<MpaasRunnable>();
    
    /**
     * 获取空闲的httpHandler
     */
    private MpaasHttpHandler getIdleHandler() {
    	// Returns the first idle handler in list order, or null when all three are busy.
    	MpaasHttpHandler mpaashandler = null;
    	Iterator<MpaasHttpHandler> iterator = handlerList.iterator();
    	while (iterator.hasNext()) {
    		MpaasHttpHandler handler = iterator.next();
    		if (handler.isIdle()) {
    			mpaashandler = handler;
    			break;
    		}
    	}
    	return mpaashandler;
    }
    
    public MpaasHttpAdapter(ITCryption itCryption, ITCommunication itCommunication) {
    	this.itCryption = itCryption;
        // The cast means any ITCommunication that is not a CommunicationManager throws
        // ClassCastException here.
        this.itCommunication = (CommunicationManager)itCommunication;
    	int count = 0;
    	while (count < MPAAS_HTTP_THREAD_COUNT) {
    		// Incremented before the name is built, so the threads are named with suffixes 1, 2
    		// and 3.
    		count++;
            HandlerThread handlerThread = new HandlerThread(MPAAS_HTTP_THREAD_NAME + count);
            handlerThread.start();
        	// getLooper blocks until the started thread has prepared its Looper, so each handler
        	// is bound to a live looper.
        	handlerList.add(new MpaasHttpHandler(handlerThread.getLooper()));
    	}
        initAdapter();
	}
    
    @Override
	public void release() {
	}

    private void initAdapter() {
        // Asks the mPaaS framework's micro application context for the RpcService; send checks the
        // result for null.
        rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
    }

    private void log(String tag, String msg) {
        // Debug output reaches logcat only in debug mode; errors go through PLog whatever the
        // mode.
        if(SCPSystemUtil.isDebugMode()) {
            Log.d(tag, msg);
        }
    }

    /**
     * After time ms on receiverHandler, takes runnables off the queue in FIFO order and hands them
     * to idle handlers until one side runs out, then reschedules itself if work remains.
     * receiverHandler is always set in send before anything is queued.
     */
    private void scheduleRunnable(long time) {
    	// 放到主线程处理，保证线程安全
        receiverHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (!runnableList.isEmpty()) {
						MpaasHttpHandler handler = getIdleHandler();
						while (handler != null) {
							// poll returns null once the queue is empty, which ends the loop even
							// while handlers are still idle.
							MpaasRunnable runnable = runnableList.poll();
							if (runnable == null) {
								break;
							}
							// Marked busy before posting so that the next getIdleHandler call
							// skips this handler.
							handler.setIdle(false);
							runnable.setHandler(handler);
							handler.post(runnable);
							handler = getIdleHandler();
						}
					}
				} catch (Exception e) {
	            	PLog.e(TAG, "exception: " + e.toString());
				}
				
				// Work is left only when all handlers are busy; a finishing request also drains
				// the queue at once through sendResult.
				if (!runnableList.isEmpty()) {
					scheduleRunnable(HTTP_DELAY);
				}
				
			}
        }, time);
    }

    /**
     * Called on a worker thread; posting to receiverHandler keeps the idle flags, the queue and
     * the callbacks on that one thread.
     */
    private void sendResult(final String result, final String   seq, final int msgType, final MpaasHttpHandler handler) {
    	// 放到主线程处理，保证线程安全
        receiverHandler.post(new Runnable() {

			@Override
            public void run() {
				try {
					handler.setIdle(true);
					// A null or empty result, from an RPC exception or an unparsable reply,
					// becomes error -104 with the request's seq and type.
					if (TextUtils.isEmpty(result)) {
						httpResponse.onError(-104, seq, msgType);
					} else {
						httpResponse.onResponse(result);	
					}
				} catch (Exception e) {
	            	PLog.e(TAG, "exception: " + e.toString());
				}
				
				// A handler has just been freed, so queued work is handed out with no delay.
				scheduleRunnable(0);
			}
        });
    }

    /**
     * Copies each top-level JSON key into the map with its value turned into a string; for example
     * {"id":5,"ok":true} gives id="5" and ok="true". On invalid JSON the map keeps only the
     * entries it already had.
     */
    protected Map<String, Object> addGetParam(Map<String, Object> map, String request) {
        try {
            JSONObject jsonObject = new JSONObject(request);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key   = (String) iterator.next();
                String value = String.valueOf(jsonObject.get(key));
                map.put(key, value);
            }
        } catch (Exception e) {

        }
        return map;
    }

    protected Map<String, Object> addPostParam(Map<String, Object> map, String request) {
        // The whole body goes in as one nested map under "_requestBody" and is not flattened.
        map.put("_requestBody", JsonTools.jsonToMap(request, String.class, Object.class));
        return map;
    }
    
    /**
     * Builds a query string, keys and values URL-encoded, with a trailing '&'; for example {"a":1} gives
     * url?a=1&. On invalid JSON the url is returned unchanged.
     */
    protected String addUrlParam(String url, String request) {
    	try {
    		StringBuilder builder = new StringBuilder();
	        JSONObject jsonObject = new JSONObject(request);
	        Iterator iterator = jsonObject.keys();
	        while (iterator.hasNext()) {
	            String key   = (String) iterator.next();
	            String value = String.valueOf(jsonObject.get(key));
	            builder.append(Uri.encode(key));
	            builder.append('=');
	            builder.append(Uri.encode(value));
	            builder.append('&');
	        }
	        // An empty object {} still appends "?", giving url?.
	        url += "?" + builder.toString();
	        return url;
        } catch (Exception e) {
        	PLog.e(TAG, e.getMessage());
        }
    	return url;
    }
    
    /**
     * A null return makes send give up with -1.
     */
    protected String getHttpPkg(CommunicationDownMessage.HttpMessage msg) {
        String ret = null;
        if(null != msg) {
            ret = msg.getContent();
        } else {
        	PLog.e(TAG, "getHttpPkg -- http message package error ... ");
        }
        return ret;
    }

	@Override
	public int send(CommunicationDownMessage.HttpMessage message) {
        String url       = message.getUrl();
        String content   = message.getContent();
        String httpPkg   = getHttpPkg(message);
        if(null == httpPkg) {
        	PLog.e(TAG, "sendMessage -- get http msg data is null ... ");
            return -1;
        }
        final int requestType = message.getMsgType();
        final String seq      = message.getSeq();

        PLog.d(TAG, "url = " + url + '\n' + "content = " + content + '\n' + "requestType = " + requestType);
        if(rpcService == null || TextUtils.isEmpty(url)) {
            return -1;
        }

        // 获取token
        String token = itCommunication.getToken(false);
        final int originMethod = message.getMethod(); //0 get 1 post
        // The same call_id goes to getBslBody when the request is built and to getBslResponse when
        // the reply is unwrapped.
        final String call_id = UUID.randomUUID().toString();

        // In BSL mode, GET parameters move into the query string first; BslUtil then replaces the
        // url and body. The token is passed into the body and cleared, so no Authorization header
        // is added.
        if(SCPSystemUtil.isBslMode()) {
            if (originMethod == 0) {
                url = addUrlParam(url, httpPkg);
            }
            String bslUrl = BslUtil.getBslUrl(url);
            httpPkg = BslUtil.getBslBody(url, (originMethod == 0) ? "GET" : "POST", httpPkg, token, call_id);
            token = null;
            url = bslUrl;
        }

        String[] splitUrl = url.split("/");
        if (splitUrl.length == 0){
            return -1;
        }

        String server  = splitUrl[splitUrl.length - 3];
        String version = splitUrl[splitUrl.length - 2];
        String api     = splitUrl[splitUrl.length - 1];

        Map<String, Object> map = new HashMap<>();
        map.put("_server_",  server);
        map.put("_api_",     api);
        map.put("_version_", version);

        // BSL mode always nests the body under _requestBody; otherwise method 0 flattens it into
        // the map and any other method nests it.
        final Map rpcParams = SCPSystemUtil.isBslMode() ? addPostParam(map, httpPkg) : (originMethod == 0 ? addGetParam(map, httpPkg) : addPostParam(map, httpPkg));
        if(receiverHandler == null) {
            // Handler() binds to the Looper of the thread making the first send; all later queue
            // draining and callbacks run there.
            receiverHandler = new Handler();
        }

        final String finalToken = token;
		// This handler is used only when the queue is empty; otherwise the call waits behind the
		// queued ones.
		MpaasHttpHandler idleHandler = getIdleHandler();
        MpaasRunnable mpaasRunnable = new MpaasRunnable() {
            @Override
            public void run() {
            	String result = null;
                try {
                    RPCApi rpcProxy = rpcService.getRpcProxy(RPCApi.class);
                    RpcInvokeContext rpcInvokeContext = rpcService.getRpcInvokeContext(rpcProxy);
                    // A fresh proxy and context are taken for each call. The headers start from
                    // BslUtil, and Authorization is added only when a token is left, which happens
                    // only outside BSL mode.
                    Map<String, String> headers = BslUtil.getBslHeader();
                    if(!TextUtils.isEmpty(finalToken)) {
                        headers.put("Authorization", "Bearer " + finalToken);
                    }
                    rpcInvokeContext.setRequestHeaders(headers);
                    if(SCPSystemUtil.isBslMode()) {
                        result = rpcProxy.bslPost(rpcParams);
                        log(TAG, "requestType：" + requestType + "\nresult: " + result);
                        result = BslUtil.getBslResponse(result, call_id);
                    } else {
                        // Method 1 posts; any other method value uses get.
                        result = originMethod == 1 ? rpcProxy.post(rpcParams) : rpcProxy.get(rpcParams);
                    }
                    log(TAG, "ack : " + result);
                } catch (Exception e) {
                    log(TAG, "send exception: " + e.toString());
                    result = null;
                }
                // The seq and type are added to the reply JSON for the receiver. A reply that is
                // not a JSON object throws JSONException and is turned into the -104 error.
                if (!TextUtils.isEmpty(result)) {
                	try {
                        JSONObject object = new JSONObject(result);
						object.put("seq", seq);
						object.put("type", requestType);
						result = object.toString();
					} catch (JSONException e) {
						PLog.e(TAG, "parse result exception: " + e.toString());
						result = null;
					}
                }
                
            	// The handler reference is cleared before the hand-off so that this runnable no
            	// longer holds the worker.
            	MpaasHttpHandler handler = getHandler();
            	setHandler(null);
				sendResult(result, seq, requestType, handler);
            }
        };
        
        // A direct post happens only when the queue is empty, so a new call never overtakes one
        // that is already waiting.
        if (idleHandler != null && runnableList.isEmpty()) {
        	idleHandler.setIdle(false);
        	mpaasRunnable.setHandler(idleHandler);
        	idleHandler.post(mpaasRunnable);
        } else {
        	runnableList.add(mpaasRunnable);
        	scheduleRunnable(HTTP_DELAY);
        }
        return 0;
	}

	@Override
	public int reSendMessage() {
		return 0;
	}

    @Override
    public void setHttpResponse(IHttpResponse httpResponse) {
    	this.httpResponse = httpResponse;
    }

}
