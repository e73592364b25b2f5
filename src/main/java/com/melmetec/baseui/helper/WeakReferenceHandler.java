package com.melmetec.baseui.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 只弱引用接收者的Handler：接收者（通常是Activity）销毁回收后，迟到的消息被丢弃，
 * 不会让Handler拖住Activity。创建时可携带一份数据和模式标记，随每条消息交给接收者。
 * A receiver that is not a screen (an anonymous dialog callback, held by nothing else) is kept, so that a collection
 * drops no answer of the user's.
 */
public class WeakReferenceHandler extends Handler {

    private final WeakReference<WeakReferenceHandlerInterface> mReference;
    /** A receiver that is no screen (a dialog's callback), which nothing but this handler holds: kept while it is. */
    private final WeakReferenceHandlerInterface mCallback;
    private Object mData;
    private final TchatModeFlagEnum mMode;

    public WeakReferenceHandler(WeakReferenceHandlerInterface receiver) {
        this(receiver, null, null);
    }

    public WeakReferenceHandler(WeakReferenceHandlerInterface receiver, Object data) {
        this(receiver, data, null);
    }

    public WeakReferenceHandler(WeakReferenceHandlerInterface receiver, Object data,
                                TchatModeFlagEnum mode) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(receiver);
        mCallback = receiver instanceof Context ? null : receiver;
        mData = data;
        mMode = mode;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        WeakReferenceHandlerInterface receiver = mCallback != null ? mCallback : mReference.get();
        if (receiver == null) {
            return;
        }
        // 带模式标记创建的handler走带标记的回调，其余走普通回调
        if (mMode != null) {
            receiver.handleTchatMessage(mMode, msg, mData);
        } else {
            receiver.handleTchatMessage(msg, mData);
        }
    }

    /**
     * 替换随后续消息交给接收者的数据（如倒计时的剩余秒数）
     */
    public void setOtherItemObj(Object data) {
        mData = data;
    }
}
