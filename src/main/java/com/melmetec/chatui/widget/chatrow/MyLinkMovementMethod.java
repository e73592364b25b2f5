/*
 * Detects taps and long presses on ClickableSpans inside a TextView. On ACTION_DOWN it maps the
 * touch point to a character offset, caches the spans at that offset and schedules a delayed
 * message. Lifting the finger before the delay removes that message and clicks the first cached
 * span. If the delay elapses, the handler passes the raw screen position and the view's tag, read
 * as an int, to the popup listener. touchDownTime and clickableSpans carry state from each down
 * event to the following up or cancel event.
 */
package com.melmetec.chatui.widget.chatrow;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melmetec.chatui.adapter.EaseMessageAdapter;
import com.melmetec.tchat.util.StringUtil;

public class MyLinkMovementMethod implements View.OnTouchListener {
	/**
	 * 发送长按handler的key
	 */
	public static final int SEND_HANDLER_KEY = 1;
	/**
	 * 判定为长按的时间
	 */
	public static final int LONG_CLICK_TIME = 800;

	/**
	 * Receives the long-press callback; the handler skips the call when this is null.
	 */
	private ShowPopupListWindow popupListener;
	private long touchDownTime = 0;
	private EaseMessageAdapter adapter;

	/**
	 * Spans found under the last ACTION_DOWN, read again on ACTION_UP and ACTION_CANCEL.
	 */
	private ClickableSpan[] clickableSpans;

	public MyLinkMovementMethod(
			ShowPopupListWindow popupListener,
			EaseMessageAdapter adapter) {
		this.adapter = adapter;
		this.popupListener = popupListener;
	}

	@Override
	public boolean onTouch(View widget, MotionEvent event) {
		try {
			CharSequence text = ((TextView) widget).getText();
			Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
			TextView textview = ((TextView) widget);
			int action = event.getAction();

			int x = 0;
			int y = 0;
			int off = 0;
			Layout layout = null;
			if (action == MotionEvent.ACTION_DOWN) {
				touchDownTime = System.currentTimeMillis();

				x = (int) event.getX();
				y = (int) event.getY();

				// Converts view coordinates to layout coordinates: for example, a touch at x=50
				// with 20 px total left padding and scrollX 0 becomes x=30.
				x -= textview.getTotalPaddingLeft();
				y -= textview.getTotalPaddingTop();

				x += textview.getScrollX();
				y += textview.getScrollY();

				layout = textview.getLayout();
				// Finds the line at y, then the character offset closest to x on that line.
				off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

				clickableSpans = stext.getSpans(off, off, ClickableSpan.class);
				// With no span under the finger, no long press is scheduled and the touch is left
				// to other handlers.
				if (clickableSpans.length == 0) {
					return false;
				}

				Message msg = new Message();
				msg.what = SEND_HANDLER_KEY;
				Object obj = ((TextView) widget).getTag();
				// Raw coordinates are screen-relative, so the popup can be placed without knowing
				// the view's position.
				msg.obj = new SendLink(event.getRawX(), event.getRawY(), StringUtil.parseInt(obj.toString()));
				// Fires after 800 ms unless ACTION_UP or ACTION_CANCEL removes it first.
				handler.sendMessageDelayed(msg, LONG_CLICK_TIME);
				return true;
			} else if (action == MotionEvent.ACTION_UP) {
				// 判断是否为长按
				if (System.currentTimeMillis() - touchDownTime >= LONG_CLICK_TIME) {
					// The delayed message has already shown the popup, so no click follows; for
					// example, down at t=0 and up at t=900 ends here.
					return false;
				}

				if (clickableSpans.length != 0) {
					// Removes the pending long press so a short tap never also opens the popup.
					handler.removeMessages(SEND_HANDLER_KEY);
					// In edit mode the tap is still consumed, but the span is not clicked.
					if (!adapter.isEdit()) {
						clickableSpans[0].onClick(textview);
					}
					return true;
				} else {
					return false;
				}
			} else if (action == MotionEvent.ACTION_CANCEL) {
				if (clickableSpans.length != 0) {
					handler.removeMessages(SEND_HANDLER_KEY);
					return true;
				}
			}
		} catch (Exception e){}
		// Other actions such as ACTION_MOVE, and any exception raised above, end here as an
		// unconsumed touch.
		return false;
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * this listener.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 判断消息是否为长按事件
			if (msg.what == SEND_HANDLER_KEY) {
				SendLink obj = (SendLink) msg.obj;
				if (obj != null && popupListener != null) {
					popupListener.showPopuListWindow(obj.getX(), obj.getY(), obj.getTagValue());
				}
			}
		};
	};

	/**
	 * popupwindow显示反馈
	 */
	public interface ShowPopupListWindow {
		void showPopuListWindow(float x, float y, int type);
	}

	/**
	 * Carries the down position and the parsed tag from ACTION_DOWN to the delayed handler
	 * message.
	 */
	class SendLink {
		private float x;
		private float y;
		private int tagValue;
		public SendLink() {
			super();
		}
		
		public SendLink(float x, float y, int num) {
			super();
			this.x = x;
			this.y = y;
			this.tagValue = num;
		}

		public float getX() {
			return x;
		}

		public void setX(float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}

		public int getTagValue() {
			return tagValue;
		}

		public void setTagValue(int tagValue) {
			this.tagValue = tagValue;
		}
	}
}
