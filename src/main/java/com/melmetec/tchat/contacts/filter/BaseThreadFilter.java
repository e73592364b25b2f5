package com.melmetec.tchat.contacts.filter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.melmetec.tchat.log.PLog;

/**
 * 在工作线程中执行过滤, 结果回到主线程发布 (like android.widget.Filter, but the caller's cookie travels
 * with each request). A new request supersedes the requests still waiting, and the result of a
 * request that was overtaken is not published, so quick typing only shows the latest result. The
 * worker thread stops after a few idle seconds and is started again by the next request.
 */
public abstract class BaseThreadFilter {

    private static final String TAG = "BaseThreadFilter";
    /**
     * The two what codes only need to differ from each other. They tell filter requests apart from
     * the idle-stop message.
     */
    private static final int FILTER_TOKEN = 0xD0D0F00D;
    private static final int FINISH_TOKEN = 0xDEADBEEF;
    /**
     * Idle time in milliseconds after the last handled request before the worker looper is quit.
     */
    private static final long FINISH_DELAY = 3000L;

    private final Object mLock = new Object();
    private Handler mThreadHandler;
    private final Handler mResultHandler = new Handler(Looper.getMainLooper());
    /** 最新请求的序号 **/
    private int mGeneration;

    /**
     * 过滤结果: values[0] holds the list of matches; count is its size.
     */
    public static class FilterResults {
        public Object[] values;
        public int count;
    }

    /**
     * 异步过滤, the results go to publishResults on the main thread together with the cookie.
     */
    public final void filter(String constraint, Object cookie) {
        synchronized (mLock) {
            // The thread is created on first use, and again after an idle stop has set
            // mThreadHandler to null.
            if (mThreadHandler == null) {
                HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                mThreadHandler = new RequestHandler(thread.getLooper());
            }
            // Incremented under mLock, the same lock isLatest reads under. A request stops being
            // the latest as soon as another one is made.
            Request request = new Request(constraint, cookie, ++mGeneration);
            // Dropping waiting requests means only the newest constraint gets filtered. Dropping
            // the pending stop keeps the thread alive for it.
            mThreadHandler.removeMessages(FILTER_TOKEN);
            mThreadHandler.removeMessages(FINISH_TOKEN);
            mThreadHandler.sendMessage(mThreadHandler.obtainMessage(FILTER_TOKEN, request));
        }
    }

    /**
     * 在工作线程中执行, returns the matches for the constraint.
     */
    protected abstract FilterResults performFiltering(String constraint);

    /**
     * 在主线程中执行, hands the results of the latest request on.
     */
    protected abstract void publishResults(String constraint, Object cookie, FilterResults results);

    private boolean isLatest(Request request) {
        synchronized (mLock) {
            return request.generation == mGeneration;
        }
    }

    private static class Request {
        final String constraint;
        final Object cookie;
        final int generation;

        Request(String constraint, Object cookie, int generation) {
            this.constraint = constraint;
            this.cookie = cookie;
            this.generation = generation;
        }
    }

    private class RequestHandler extends Handler {

        RequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FILTER_TOKEN) {
                final Request request = (Request) msg.obj;
                // A request overtaken while it was queued is skipped without filtering.
                if (isLatest(request)) {
                    FilterResults results;
                    try {
                        results = performFiltering(request.constraint);
                    } catch (Exception e) {
                        PLog.e(TAG, "[performFiltering] -- " + e.getMessage());
                        results = new FilterResults();
                    }
                    final FilterResults published = results;
                    mResultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, since a newer request may have
                            // come in while filtering ran.
                            if (isLatest(request)) {
                                publishResults(request.constraint, request.cookie, published);
                            }
                        }
                    });
                }
                // Each handled request re-arms the idle stop. The next filter() call cancels it.
                synchronized (mLock) {
                    if (mThreadHandler != null) {
                        mThreadHandler.sendEmptyMessageDelayed(FINISH_TOKEN, FINISH_DELAY);
                    }
                }
            } else if (msg.what == FINISH_TOKEN) {
                synchronized (mLock) {
                    // A request queued after the stop was scheduled keeps the thread alive.
                    // Clearing the handler makes the next filter() start a new thread.
                    if (mThreadHandler != null && !mThreadHandler.hasMessages(FILTER_TOKEN)) {
                        mThreadHandler.getLooper().quit();
                        mThreadHandler = null;
                    }
                }
            }
        }
    }
}
