/*
 * Shows a loading animation in an ImageView in one of two ways. When isV4 is true, the view is
 * added to a shared static list, and a delayed START message and a delayed STOP message are posted
 * to one static handler. START puts in a rotating drawable and starts it only if the view is still
 * listed. STOP halts a running Animatable drawable and removes the view from the list. When isV4
 * is false, Glide loads an image resource into the view. animaitionStop posts an immediate STOP,
 * so stopping before the START delay has passed means the animation never begins.
 */
package com.melmetec.util;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.util.GlideRoundTransform;
import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 系统通用动画
 */

public class SystemAnimationUtil {


    /**
     * Tag for the log line written when a handled message throws.
     */
    private static final String TAG = "SystemAnimationUtil";
    /**
     * Default maxTime in milliseconds for the shortest overload, so its animation is stopped one
     * second after the call.
     */
    public static final int AINIMATION_TIME = 1000;

    // 动画执行时间
    private static final long MAX_ANIMATION_TIME = 60000;
    // 最大间隔
    private static final long MAX_INTERVAL = 100;
    /**
     * Default delay in milliseconds before START is handled. It is also the fallback when a given
     * interval falls outside 1 to 100.
     */
    private static final long INTERVAL = 27;
    private static final int START = 1;
    private static final int STOP = 2;

    /**
     * Frame resource ids loading_000 to loading_038, which makes 39 entries. The list is built
     * once, on the first isV4 call, and kept for the life of the process.
     */
    private static ArrayList<Integer> resourceList;

    /**
     * Views whose animation is pending or running. processStart checks membership here, so a STOP
     * handled first cancels the start. A view started twice is listed twice, and ArrayList.remove
     * drops only one copy per STOP.
     */
    private static ArrayList<ImageView> animationList;

    /**
     * Created lazily with the no-argument Handler constructor. That binds it to the looper of the
     * thread that makes the first isV4 call, and every later message is handled on that thread.
     */
    private static AnimationHandler handler;

    /**
     * 启动动画
     *
     * @param context       Activity上下文
     * @param indexView     显示动画的ImageView
     * @param isV4          是否是Android 4.0
     */
    public static void animaitionStart(Context context, ImageView indexView, boolean isV4) {
        // Starts after 27 ms and stops after 1000 ms.
        animaitionStart(context, indexView, isV4, INTERVAL, AINIMATION_TIME);
    }

    /**
     * 启动动画
     *
     * @param context       Activity上下文
     * @param indexView     显示动画的ImageView
     * @param isV4          是否是Android 4.0
     * @param maxTime       动画最大执行时间
     */
    public static void animaitionStart(Context context, ImageView indexView, boolean isV4, long maxTime) {
        // Uses the default 27 ms start delay with the caller's stop time, which is clamped below.
        animaitionStart(context, indexView, isV4, INTERVAL, maxTime);
    }

    /**
     * 启动动画
     *
     * @param context       Activity上下文
     * @param indexView     显示动画的ImageView
     * @param isV4          是否是Android 4.0
     * @param timeIntervel  动画切换时间间隔
     * @param maxTime       动画最大执行时间
     */
    public static void animaitionStart(Context context, ImageView indexView, boolean isV4, long timeIntervel, long maxTime) {
        // A null context or view makes the call a no-op, and no message is queued.
        if (context == null) {
            return;
        }
        if (indexView == null) {
            return;
        }

        // Out-of-range intervals fall back to the default. For example, 0 or 150 becomes 27, while
        // 100 is kept.
        if (timeIntervel <= 0 || timeIntervel > MAX_INTERVAL) {
            timeIntervel = INTERVAL;
        }
        // A non-positive or too-large maxTime becomes 60000. For example, 0 and 90000 both give
        // 60000 ms, not the 1000 ms default.
        if (maxTime <= 0 || maxTime > MAX_ANIMATION_TIME) {
            maxTime = MAX_ANIMATION_TIME;
        }

        if (isV4) {
            // Clears the background and shows the first frame as a still image until the delayed
            // START swaps in the rotating drawable.
            indexView.setBackgroundResource(0);
            indexView.setImageResource(R.drawable.loading_000);

            if (animationList == null) {
                animationList = new ArrayList<ImageView>();
            }

            if (handler == null) {
                handler = new AnimationHandler();
            }

            if (resourceList == null) {
                resourceList = new ArrayList<Integer>();

                resourceList.add(R.drawable.loading_000);
                resourceList.add(R.drawable.loading_001);
                resourceList.add(R.drawable.loading_002);
                resourceList.add(R.drawable.loading_003);
                resourceList.add(R.drawable.loading_004);
                resourceList.add(R.drawable.loading_005);
                resourceList.add(R.drawable.loading_006);
                resourceList.add(R.drawable.loading_007);
                resourceList.add(R.drawable.loading_008);
                resourceList.add(R.drawable.loading_009);

                resourceList.add(R.drawable.loading_010);
                resourceList.add(R.drawable.loading_011);
                resourceList.add(R.drawable.loading_012);
                resourceList.add(R.drawable.loading_013);
                resourceList.add(R.drawable.loading_014);
                resourceList.add(R.drawable.loading_015);
                resourceList.add(R.drawable.loading_016);
                resourceList.add(R.drawable.loading_017);
                resourceList.add(R.drawable.loading_018);
                resourceList.add(R.drawable.loading_019);

                resourceList.add(R.drawable.loading_020);
                resourceList.add(R.drawable.loading_021);
                resourceList.add(R.drawable.loading_022);
                resourceList.add(R.drawable.loading_023);
                resourceList.add(R.drawable.loading_024);
                resourceList.add(R.drawable.loading_025);
                resourceList.add(R.drawable.loading_026);
                resourceList.add(R.drawable.loading_027);
                resourceList.add(R.drawable.loading_028);
                resourceList.add(R.drawable.loading_029);

                resourceList.add(R.drawable.loading_030);
                resourceList.add(R.drawable.loading_031);
                resourceList.add(R.drawable.loading_032);
                resourceList.add(R.drawable.loading_033);
                resourceList.add(R.drawable.loading_034);
                resourceList.add(R.drawable.loading_035);
                resourceList.add(R.drawable.loading_036);
                resourceList.add(R.drawable.loading_037);
                resourceList.add(R.drawable.loading_038);
            }


            // The view must be listed before START is handled, or processStart will skip it.
            animationList.add(indexView);
            Message msg = handler.obtainMessage(START, 1, (int) timeIntervel, indexView);
            handler.sendMessageDelayed(msg, timeIntervel);

            // This STOP fires even if the caller never stops the animation. With the defaults,
            // START runs at 27 ms and STOP at 1000 ms. It stays queued after an early
            // animaitionStop and still runs at its time.
            handler.sendMessageDelayed(handler.obtainMessage(STOP, indexView), maxTime);
        } else {
            // The non-isV4 path uses no handler or list state, so animaitionStop has nothing to
            // undo for it.
            Glide.with(context)
                    .load(R.drawable.log_loading)
                    .apply(new RequestOptions().placeholder(0xffffffff).transform(new GlideRoundTransform(context, 0)))
                    .into(indexView);
        }
    }

    /**
     * Does nothing when isV4 is false or when no isV4 start has yet created the handler. Otherwise
     * the STOP goes to the end of the queue, so messages already due run first.
     */
    public static void animaitionStop(ImageView indexView, boolean isV4) {
        if (indexView == null) {
            return;
        }
        if (isV4 && handler != null) {
            handler.sendMessage(handler.obtainMessage(STOP, indexView));
        }
    }

    private static class AnimationHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than START and STOP are ignored.
            switch (msg.what) {
                case START:
                    processStart(msg);
                    break;

                case STOP:
                    processStop(msg);
                    break;
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Catches exceptions thrown while handling a message and logs them, instead of letting
            // them propagate out of the looper.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                PLog.e(TAG, "exception: " + e.getMessage());
            }
        }

        private void processStop(Message msg) {
            Object object = msg.obj;
            // A message whose obj is not an ImageView is ignored.
            if (object instanceof ImageView) {
                ImageView view = (ImageView) object;
                Drawable drawable = view.getDrawable();
                // Only a running Animatable is stopped. Its last frame stays shown, because the
                // drawable is left in the view.
                if (drawable instanceof Animatable) {
                    Animatable animation = (Animatable) drawable;
                    if (animation.isRunning()) {
                        animation.stop();
                    }
                }
                // Once removed, any START still queued for this view finds it unlisted and does
                // nothing.
                animationList.remove(view);
            }
        }

        private void processStart(Message msg) {
            Object object = msg.obj;
            if (object instanceof ImageView) {
                ImageView view = (ImageView) object;
                // True only if no STOP for this view has been handled since it was added.
                if (animationList.contains(view)) {
                    // A fresh drawable is loaded on each start, so one view's animation does not
                    // share the running state of another.
                    Drawable drawable = CPResourceUtil.getDrawable(view.getContext(), R.drawable.anim_rotate);
                    view.setImageDrawable(drawable);

                    if (drawable instanceof Animatable) {
                        Animatable animation = (Animatable) drawable;
                        if (!animation.isRunning()) {
                            try {
                                // getDeclaredMethod finds only methods declared on the drawable's
                                // own class, not inherited ones. If none matches, the exception is
                                // printed, 75 is never applied, and the animation still starts
                                // with its own timing.
                                Method setFramesDuration = drawable.getClass().getDeclaredMethod("setFramesDuration", int.class);
                                setFramesDuration.invoke(drawable, 75);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            animation.start();
                        }
                    }
                }
            }
        }
    }
}
