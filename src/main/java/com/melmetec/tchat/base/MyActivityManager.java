package com.melmetec.tchat.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity stack of the app: base activities push themselves in onCreate and remove themselves in
 * onDestroy, the lifecycle callbacks record the resumed activity, and the rest of the code finds,
 * finishes and counts screens through it.
 */
public class MyActivityManager {

    /**
     * Created lazily, under the class lock.
     */
    private static MyActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Held weakly so the manager does not keep a destroyed screen in memory.
     */
    private WeakReference<Activity> currentActivity;

    private MyActivityManager() {
    }

    public static synchronized MyActivityManager getActivityManager() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy. Compound reads of it should hold this manager's lock, as
     * the methods here do.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public synchronized void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removing first moves an activity pushed again to the top, so it is never listed twice.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    /**
     * Takes the activity off the stack without finishing it (it is being destroyed already).
     */
    public synchronized void removeActivityFromStack(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        // Forget the resumed activity if it is the one leaving, so currentActivity() falls back to
        // the stack.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }

    /**
     * Finishes the activity and takes it off the stack.
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // finish() runs outside the manager's lock; only the stack removal takes it.
        if (!activity.isFinishing()) {
            activity.finish();
        }
        removeActivityFromStack(activity);
    }

    public void finishActivity(Activity activity) {
        popActivity(activity);
    }

    /**
     * Finishes the activity on top of the stack.
     */
    public void popCurretentActivity() {
        Activity activity = null;
        // Reads the top under the lock, then finishes it outside the lock.
        synchronized (this) {
            if (!activityStack.isEmpty()) {
                activity = activityStack.lastElement();
            }
        }
        popActivity(activity);
    }

    public void popAllActivity() {
        // Iterates a copy because popActivity removes entries from the stack.
        for (Activity activity : copyStack()) {
            popActivity(activity);
        }
        synchronized (this) {
            // Clears again for anything pushed while the copy was being finished.
            activityStack.clear();
            currentActivity = null;
        }
    }

    /**
     * Finishes every activity except those whose simple class name is the given one.
     */
    public void finishActivityToMain(String keepName) {
        for (Activity activity : copyStack()) {
            // Compares only the exact class's simple name. Unlike getActivityByName, superclasses
            // do not count.
            if (!activity.getClass().getSimpleName().equals(keepName)) {
                popActivity(activity);
            }
        }
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<Activity>(activity);
    }

    /**
     * The last resumed activity while it is alive, else the top of the stack, else null.
     */
    public synchronized Activity currentActivity() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        // A resumed activity that is finishing or destroyed is passed over for the top of the
        // stack.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    /**
     * The activity just below the top of the stack, or null.
     */
    public synchronized Activity lastBeforeActivity() {
        int size = activityStack.size();
        if (size < 2) {
            return null;
        }
        return activityStack.get(size - 2);
    }

    /** The number of activities on the stack (0 when the app shows no screen). */
    public synchronized int getActivitySize() {
        return activityStack.size();
    }

    public boolean isActivityContains(String simpleName) {
        return getActivityByName(simpleName) != null;
    }

    /**
     * The topmost activity whose class, or a class it extends, has the given simple name (the code names the main
     * screens by their base classes: MainActivity, EbankMainActivity).
     */
    public synchronized Activity getActivityByName(String simpleName) {
        // Searched from the top down, so the topmost match wins, and each class's superclass chain
        // is tried too.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            for (Class<?> c = activity == null ? null : activity.getClass(); c != null; c = c.getSuperclass()) {
                if (c.getSimpleName().equals(simpleName)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * The topmost activity of the given class.
     */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            // Exact class only; a subclass of cls does not match.
            if (activity != null && activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    private synchronized List<Activity> copyStack() {
        return new ArrayList<Activity>(activityStack);
    }
}
