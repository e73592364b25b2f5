/*
 * A Runnable that holds its Activity only weakly and calls run(activity) only while that activity
 * still exists and is not finishing; subclasses put their work in run(T).
 */
package com.melmetec.baseui.widget;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class AbstractWeakRunnable<T extends Activity> implements Runnable {

    private WeakReference<T> reference;

    public AbstractWeakRunnable(T activity) {
        this.reference = new WeakReference<T>(activity);
    }

    @Override
    public void run() {
        T activity = this.reference.get();
        if (activity != null && !activity.isFinishing()) {
            this.run(activity);
        }
    }

    protected abstract void run(T activity);

}
