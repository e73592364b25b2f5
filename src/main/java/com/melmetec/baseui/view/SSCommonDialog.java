/*
 * Builds a dialog on BaseDialog whose Builder inflates ss_dialog_common as the content and can
 * carry one extra view, with build picking a default style. initCustomView looks up the title,
 * description, content container and the two buttons, then inserts the extra view. Text and
 * visibility setters called before those lookups have run change nothing, while the cancel and
 * confirm listeners are instead parked in viewClickListenerMap under the button ids.
 */
package com.melmetec.baseui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.tchat.base.dialog.BaseDialog;

import java.util.HashMap;

public class SSCommonDialog extends BaseDialog {

	private TextView title, btnCancel, btnConfirm, dlgDesc;
	private final View dlgContentLyt;
	private RelativeLayout rrLytBottom;
	private LinearLayout rlContent;

	public static class Builder extends BaseDialog.Builder<SSCommonDialog.Builder> {

		private View dlgContentLyt;

		public Builder(Activity activity) {
			super(activity);
			// Inflated without a parent, so the layout params on the XML root are not applied
			// here.
			content = LayoutInflater.from(activity).inflate(R.layout.ss_dialog_common, null);
		}

		public SSCommonDialog.Builder setDlgContentLyt(View dlgContentLyt) {
			this.dlgContentLyt = dlgContentLyt;
			return this;
		}

		@Override
		public SSCommonDialog build() {
			// -1 means no style was chosen.
			if (this.resStyle == -1) this.resStyle = R.style.DefaultDialogStyle;
			// resStyle arrives as the second constructor argument, named whichButtonClicked there.
			return new SSCommonDialog(this, resStyle);
		}
	}

	protected SSCommonDialog(SSCommonDialog.Builder mBuilder) {
		this(mBuilder, 0);
	}

	protected SSCommonDialog(SSCommonDialog.Builder mBuilder, int whichButtonClicked) {
		super(mBuilder, whichButtonClicked);

		dlgContentLyt = mBuilder.dlgContentLyt;
		// The map only needs room for the two button listeners.
		if (viewClickListenerMap == null)
			viewClickListenerMap = new HashMap<Integer, OnViewClickListener>(2);
	}

	/**
	 * 将 {@link #dlgContentLyt}添加至 {@link #rlContent} 中
	 */
	private void initDlgContentLyt() {
		if (null == dlgContentLyt) return;
		// Any layout params already set on the view must be LinearLayout.LayoutParams, or this
		// cast throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dlgContentLyt.getLayoutParams();
		if (null == layoutParams) {
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
		}
		rlContent.addView(dlgContentLyt, layoutParams);
	}

	public RelativeLayout getLytBottom() {
		return rrLytBottom;
	}

	@Override
	protected void initCustomView() {
		super.initCustomView();
		title = (TextView) content.findViewById(R.id.tv_title);
		dlgDesc = (TextView) content.findViewById(R.id.tv_desc);
		rlContent = (LinearLayout) content.findViewById(R.id.rl_content);
		rrLytBottom = (RelativeLayout) content.findViewById(R.id.rr_bottom);
		btnCancel = (TextView) content.findViewById(R.id.tv_btn_cancel);
		btnConfirm = (TextView) content.findViewById(R.id.tv_btn_confirm);
		// Runs after rlContent is found, since the extra view is added into it.
		initDlgContentLyt();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setBtnCancelVisibility(boolean visible) {
		if (null == btnCancel) return;
		btnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCancelListener(final OnViewClickListener listener) {
		// Before initCustomView the button is still null, so the listener is stored by the button
		// id in viewClickListenerMap instead of being attached.
		if (null == btnCancel) {
			viewClickListenerMap.put(R.id.tv_btn_cancel, listener);
			return;
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes only when the listener exists and its onViewClick returns
				// true; with a null listener a click does nothing.
				if (listener != null && listener.onViewClick(v)) {
					SSCommonDialog.this.dismiss();
				}
			}
		});
	}

	public void setConfirmListener(final OnViewClickListener listener) {
		if (null == btnConfirm) {
			viewClickListenerMap.put(R.id.tv_btn_confirm, listener);
			return;
		}
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null && listener.onViewClick(v)) {
					SSCommonDialog.this.dismiss();
				}
			}
		});
	}

	public void setDlgDesc(String desc) {
		// Before initCustomView the view is null and the text is dropped.
		if (null == dlgDesc) return;
		dlgDesc.setText(desc);
	}

	public void setDlgDescVisibility(boolean visible) {
		if (null == dlgDesc) return;
		dlgDesc.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setDlgTitle(String title) {
		if (null == this.title) return;
		this.title.setText(title);
	}
}
