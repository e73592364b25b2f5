/*
 * Infers soft keyboard show and hide from the height of the window's visible frame, checked on
 * every global layout of the activity's decor view. attachKeyBoardListener builds the instance,
 * whose constructor registers the layout listener, and then sets the callback.
 */
package com.melmetec.chatui.ui.chat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    /**
     * Minimum height change, in pixels, that counts as a keyboard event; a change exactly equal to
     * it is ignored.
     */
    private int threshold;

    private OnSoftKeyBoardChangeListener listener;

    private View decorView;

    /**
     * Baseline visible height; zero means not yet measured.
     */
    private int lastHeight;

    public SoftKeyBoardListener(Activity activity, int threshold) {
        decorView = activity.getWindow().getDecorView();
        this.threshold = threshold;

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rec = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rec);
                        int cHeight = rec.height();
                        System.out.println("" + cHeight);

                        // The first layout only records the baseline and reports nothing.
                        if (lastHeight == 0) {
                            lastHeight = cHeight;
                        } else {
                            if (lastHeight == cHeight) {
                                return;
                            }
                            // A shrink past the threshold counts as a show. With a baseline of
                            // 1800, a new height of 1000 and threshold 200, keyBoardShow gets 800
                            // and the baseline becomes 1000. Changes within the threshold keep the
                            // old baseline, so small steps add up against it.
                            if (lastHeight - cHeight > SoftKeyBoardListener.this.threshold) {
                                if(listener != null){
                                    listener.keyBoardShow(lastHeight - cHeight);
                                }
                                lastHeight = cHeight;
                            } else if (cHeight - lastHeight > SoftKeyBoardListener.this.threshold) {
                                if(listener != null){
                                    listener.keyBoardHide(cHeight - lastHeight);
                                }
                                lastHeight = cHeight;
                            }
                        }
                    }
                });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public
    static void attachKeyBoardListener(Activity activity, int threshold, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity, threshold);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
