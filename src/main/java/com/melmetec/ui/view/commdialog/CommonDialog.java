/*
 * Builds a modal dialog from one inflated layout made of a title header, a content frame and up to
 * two buttons with dividers. init inflates the layout once and caches its views in public fields,
 * which all later setters change in place. Every content setter builds a view and passes it to
 * setContent, which replaces whatever the frame held, so only the last call is shown. The button
 * setters recompute divider visibility from the buttons' current visibility each time. A checkbox
 * mode keeps hasSelected, flipped by taps in setMessageAndSelected and passed to ClickEvent
 * listeners by the message-button setters.
 */
package com.melmetec.ui.view.commdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.Device;
import com.melmetec.baseui.view.MaxListView;

public class CommonDialog extends Dialog {
	/**
	 * Checkbox state. Only selectedResouce changes it, and it is read by the ClickEvent button
	 * listeners.
	 */
	private boolean hasSelected = false;
	/**
	 * Fallback used by the button and close setters when they get a null listener, so a button
	 * with no listener still closes the dialog.
	 */
	protected OnClickListener dismissClick = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	public OnClickListener listener;
	public FrameLayout container;
	public View content;
	public DialogTitleView headerVw;
	public View barDivider;
	public View buttonDivider;
	public Button positiveBt;
	public Button negativeBt;
	private static final int DEFAULT_KEY = -1;
	/**
	 * These paddings are read from dimension resources in field initializers. Those run after
	 * Dialog's constructor has set the context, so getContext() is usable here. contentPadding is
	 * the default frame padding in setContent(View) and the bottom padding of the message text
	 * views.
	 */
	public int contentPadding = (int) getContext().getResources().getDimension(R.dimen.p30);
	public int contentPaddingLeft = (int) getContext().getResources().getDimension(R.dimen.p15);
	public int contentPaddingTop = (int) getContext().getResources().getDimension(R.dimen.p20);
	private Context mContext;

	/**
	 * Returning true consumes the first back key press so the dialog stays open, while repeats and
	 * other keys pass through. It only has effect once a caller registers it with
	 * setOnKeyListener.
	 */
	public OnKeyListener keylistener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		init(context);
		this.mContext = context;
	}

	protected CommonDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
		this.mContext = context;
	}

	public CommonDialog(Context context) {
		this(context, R.style.dialog_common);
		this.mContext = context;
	}

	/**
	 * setCancelable(false) turns off Dialog's own cancel on back and on outside taps. Back still
	 * closes the dialog through the onBackPressed override.
	 */
	protected void init(Context context) {
		setCancelable(false);
		// Must run before any content view is set, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated with a null parent, so the root element's layout_* attributes from XML are not
		// applied.
		content = LayoutInflater.from(context).inflate(R.layout.dialog_common,
				null);
		headerVw = (DialogTitleView) content.findViewById(R.id.dialog_header);
		container = (FrameLayout) content.findViewById(R.id.content_container);
		barDivider = content.findViewById(R.id.button_bar_divider);
		buttonDivider = content.findViewById(R.id.button_divder);
		positiveBt = (Button) content.findViewById(R.id.positive_bt);
		negativeBt = (Button) content.findViewById(R.id.negative_bt);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}
		// Goes to Dialog's setContentView directly, because this class's own setContentView
		// overrides discard their argument.
		super.setContentView(content);
		
	}
	
	public TextView getTitleTextView(){
		return headerVw.titleTv;
	}

	/**
	 * The argument goes straight to setTextColor, so it must be a color value, not a color
	 * resource id.
	 */
	public void setPositiveBtColor(int id){
		positiveBt.setTextColor(id);
	}
	
	public void setNegativeBtColor(int id){
		negativeBt.setTextColor(id);
	}
	
	/**
	 * Width is set after super.show() so the window exists and this is the last width applied on
	 * each show. For example, a 1080 px wide display gives 810 px, while the height wraps the
	 * content.
	 */
	@Override
	public void show() {
        super.show();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();

		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		p.width = (int)(d.getWidth() * 0.75);    //宽度为屏幕宽度的0.75
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;    //高度 wrap
		getWindow().setAttributes(p);                          //设置生效
    }

	/**
	 * Runs on first show, before the width in show is applied. On tablets it sets the width to 360
	 * dp converted to pixels, but only if that is narrower than the screen. For example, at
	 * density 2 that is 720 px, which is used on a 1536 px screen.
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState ){
	    super.onCreate(savedInstanceState);
	    if(Device.isTablet()){
	    	int width = (int)Device.dpToPixel(360);
	    	if(width < Device.getScreenWidth()){
	    		WindowManager.LayoutParams lp = getWindow().getAttributes();
	    		lp.width = width;
	    		getWindow().setAttributes(lp);
	    	}
	    	
	    }
	}
	
	/**
	 * Because the dialog is not cancelable, super does nothing here, and the explicit dismiss is
	 * what closes it on back.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		this.dismiss();
	};

	/**
	 * 设置下面内容区域是 自定义布局
	 * @param view
	 */
	public void setContent(View view) {
		setContent(view, contentPadding);
	}

	/**
	 * 设置下面内容区域是 自定义布局
	 *
	 * @param view
	 * @param inPadding
	 */
	public void setContent(View view, int inPadding) {
		// Clearing first keeps exactly one content view in the frame. The same padding is applied
		// on all four sides.
		container.removeAllViews();
		container.setPadding(inPadding, inPadding, inPadding, inPadding);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(view, params);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(null, null);
	}

	@Override
	public void setContentView(View view) {
		setContentView(null, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		PLog.e("Dialog: User setContent (View view) instead!");
	}

	/**
	 * 设置下面内容区域是 自定义列表形式（内有滚动条）
	 *
	 * @param adapter
	 * @param onClickListener
	 * @param listViewHeight
	 */
	public void setItems(BaseAdapter adapter, AdapterView.OnItemClickListener onClickListener, int listViewHeight) {
		MaxListView list = new MaxListView(content.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		list.setLayoutParams(params);
		list.setDivider(null);
		list.setAdapter(adapter);
		if (listViewHeight > -1) {
			list.setListViewHeight(listViewHeight);
		}
		list.setOnItemClickListener(onClickListener);
		setContent(list, 0);
	}
	
	/**
	 * 设置提示文字
	 *
	 * @param resId  要设置的资源id
	 */
	public void setMessage(int resId){
		setMessage(getContext().getResources().getString(resId));
	}
	
	/**
	 * 设置内容之间的 padding值
	 * @param resId  要设置的值
	 */
	public  void setConentPadding(int resId){
		this.contentPadding=resId;
	}

	/**
	 * 设置提示文字
	 *
	 * @param message
	 */
	public void setMessage(Spanned message) {
		ScrollView sv = new ScrollView(getContext());
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sv.setLayoutParams(params2);
		sv.setVerticalScrollBarEnabled(false);

		TextView tv = new TextView(getContext(), null, R.style.dialog_pinterest_text);
		tv.setMaxHeight((int)(Device.getScreenHeight() - 600));
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(params);
		tv.setPadding(contentPaddingLeft, contentPaddingTop, contentPaddingLeft, contentPadding);
		tv.setLineSpacing(0, 1.3f);
		tv.setText(message);
		tv.setTextColor(getContext().getResources().getColor(R.color.sscolor_a_5_1));
		tv.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER;
		params3.topMargin = (int)getContext().getResources().getDimension(R.dimen.p6);
		sv.addView(tv, params3);
		setContent(sv, 0);
	}
	
	/**
	 * Like setMessage(Spanned) but with a limit of screen height minus 250 px (1670 px on a 1920
	 * px screen). It has no movement method, no top margin and a visible ScrollView scrollbar.
	 */
	public void setContentMsg(Spanned message) {
		ScrollView sv = new ScrollView(getContext());
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sv.setLayoutParams(params2);

		TextView tv = new TextView(getContext(), null, 
				R.style.dialog_pinterest_text);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(params);
		tv.setPadding(contentPaddingLeft, contentPaddingTop,
					 contentPaddingLeft,  contentPadding);
		
		tv.setMaxHeight((int)(Device.getScreenHeight() - 250));
		tv.setLineSpacing(0, 1.3f);
		tv.setText(message);
		tv.setTextColor(getContext().getResources().getColor(R.color.sscolor_a_5_1));
		tv.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER;
		sv.addView(tv, params3);
	
		setContent(sv, 0);
	}
	
	/**
	 * Takes a plain String, so unlike setMessage(String) no HTML is parsed.
	 */
	public void setTextMessage(String message) {
		ScrollView sv = new ScrollView(getContext());
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sv.setLayoutParams(params2);

		TextView tv = new TextView(getContext(), null, 
				R.style.dialog_pinterest_text);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(params);
		tv.setPadding(contentPaddingLeft, contentPaddingTop,
					 contentPaddingLeft,  contentPadding);
		
		tv.setMaxHeight((int)(Device.getScreenHeight() - 250));
		tv.setLineSpacing(0, 1.3f);
		tv.setText(message);
		tv.setTextColor(getContext().getResources().getColor(R.color.sscolor_a_5_1));
		tv.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER;
		sv.addView(tv, params3);
	
		setContent(sv, 0);
	}
	
	
	/**
	 * gravity aligns the text inside the TextView, while the TextView itself stays centered in the
	 * ScrollView.
	 */
	public void setTextMessage(String message, int gravity) {
		ScrollView sv = new ScrollView(getContext());
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sv.setLayoutParams(params2);

		TextView tv = new TextView(getContext(), null, 
				R.style.dialog_pinterest_text);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(params);
		tv.setPadding(contentPaddingLeft, contentPaddingTop,
					 contentPaddingLeft,  contentPadding);
		
		tv.setMaxHeight((int)(Device.getScreenHeight() - 250));
		tv.setLineSpacing(0, 1.3f);
		tv.setText(message);
		tv.setTextColor(getContext().getResources().getColor(R.color.sscolor_a_5_1));
		tv.setGravity(gravity);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER;
		sv.addView(tv, params3);
	
		setContent(sv, 0);
	}
	
	/**
	 * 粗体字标题、
	 * @param message
	 * @param gravity
	 */
	public void setTextTitleMessage( String message,int gravity) {
		setTextTitleMessage( Html.fromHtml(message), gravity) ;
	}
	
	/**
	 * 粗体字标题、
	 * @param message
	 * @param gravity
	 */
	public void setTextTitleMessage( int resId ,int gravity) {
		setTextTitleMessage(getContext().getResources().getString(resId), gravity) ;
	}
	/**
	 * Uses the title text style and contentPadding at both top and bottom, unlike the message
	 * setters, which use contentPaddingTop on top.
	 */
	public void setTextTitleMessage( Spanned message,int gravity) {
		ScrollView sv = new ScrollView(getContext());
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sv.setLayoutParams(params2);

		TextView tv = new TextView(getContext(), null, R.style.dialog_title);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(params);
		tv.setPadding(contentPaddingLeft, contentPadding,
					 contentPaddingLeft,  contentPadding);
		
		tv.setMaxHeight((int)(Device.getScreenHeight() - 250));
		tv.setLineSpacing(0, 1.3f);
		tv.setText(message);
		tv.setTextColor(getContext().getResources().getColor(R.color.sscolor_a_5_1));
		tv.setGravity(gravity);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER;
		sv.addView(tv, params3);
	
		setContent(sv, 0);
	}
	
	/**
	 * A null activity returns without touching the content. Empty text keeps the layout's own tip
	 * text. The image and its label both toggle the same state, and that state is read later by
	 * the ClickEvent buttons.
	 */
	public void setMessageAndSelected(Activity activity, String text){
		if (activity == null) {
			return;
		}
		
		View view = View.inflate(activity, R.layout.message_selected, null);
		final ImageView selectedImg = (ImageView) view.findViewById(R.id.selectedImg);
		TextView tipContent = (TextView) view.findViewById(R.id.tipContent);
		TextView selectedContent = (TextView) view.findViewById(R.id.selectedContent);
		
		if (!TextUtils.isEmpty(text)) {
			tipContent.setText(text);
		}
		
		selectedImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedResouce(selectedImg);
			}
		});
		
		selectedContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedResouce(selectedImg);
			}
		});
		
		setContent(view, 0);
		
	}
	
	
	
	
	/**
	 * Flips hasSelected and swaps the image background so the drawable always matches the new
	 * state.
	 */
	private void selectedResouce(ImageView selectedImg){
		if (!hasSelected) {
			hasSelected = true;
			selectedImg.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
		} else {
			hasSelected = false;
			selectedImg.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
		}
	}

	/**
	 * The message is parsed as HTML, so markup such as <b> is rendered rather than shown as text.
	 */
	public void setMessage(String message) {
		setMessage(Html.fromHtml(message));
	}
	
	public void setNegativeButton(int resId, final OnClickListener listener) {
		setNegativeButton(getContext().getString(resId), listener);
	}
	

	/**
	 * 负操作按钮为 取消
	 *
	 * @param text
	 * @param listener
	 */
	public void setNegativeButton(String text, final OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			negativeBt.setText(text);
			negativeBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(CommonDialog.this, 0);
					} else {
						dismissClick.onClick(CommonDialog.this, 0);
					}
				}
			});
			negativeBt.setVisibility(View.VISIBLE);
			if (positiveBt.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		} else {
			negativeBt.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		// The bar divider above the buttons is shown when at least one button is visible and
		// hidden when neither is.
		if (positiveBt.getVisibility() == View.VISIBLE
				|| negativeBt.getVisibility() == View.VISIBLE) {
			barDivider.setVisibility(View.VISIBLE);
		} else {
			barDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置确定操作按钮
	 * @param resId
	 * @param listener
	 */
	public void setPositiveButton(int resId, final OnClickListener listener) {
		setPositiveButton(getContext().getString(resId), listener);
	}

	/**
	 * 设置确定操作按钮
	 *
	 * @param text
	 * @param listener
	 */
	public void setPositiveButton(String text, final OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			positiveBt.setText(text);
			positiveBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(CommonDialog.this, 0);
					} else {
						dismissClick.onClick(CommonDialog.this, 0);
					}
				}
			});
			positiveBt.setVisibility(View.VISIBLE);
			if (negativeBt.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		} else {
			positiveBt.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		if (positiveBt.getVisibility() == View.VISIBLE
				|| negativeBt.getVisibility() == View.VISIBLE) {
			barDivider.setVisibility(View.VISIBLE);
		} else {
			barDivider.setVisibility(View.GONE);
		}
	}

	public void setSubTitle(int resid) {
		setSubTitle(getContext().getResources().getString(resid));
	}

	/**
	 * Null or empty text hides only the subtitle and leaves the header's visibility alone.
	 */
	public void setSubTitle(CharSequence title) {
		if (title != null && title.length() > 0) {
			headerVw.subTitleTv.setText(title);
			headerVw.subTitleTv.setVisibility(View.VISIBLE);
		} else {
			headerVw.subTitleTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getResources().getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		if (title != null && title.length() > 0) {
			headerVw.titleTv.setText(title);
			headerVw.setVisibility(View.VISIBLE);
		} else {
			headerVw.setVisibility(View.GONE);
		}
	}

	/**
	 * 右上角取消
	 */
	public void setCloseButton() {
		headerVw.titleClose.setVisibility(View.VISIBLE);
		headerVw.titleClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					dismiss();
					
			}
		});
	}

	/**
	 * 右上角取消
	 * @param listener
	 */
	public void setCloseButton(final OnClickListener listener) {
		headerVw.titleClose.setVisibility(View.VISIBLE);
		headerVw.titleClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(CommonDialog.this, 0);
				} else {
					dismissClick.onClick(CommonDialog.this, 0);
				}
			}
		});
	}

	/**
	 * 设置标题的左图标
	 * @param resBackground
	 */
	public void setTitleIcon(int resBackground) {
		headerVw.setVisibility(View.VISIBLE);
		headerVw.titleDivider.setVisibility(View.GONE);
		headerVw.titleIcon.setBackgroundResource(resBackground);
		headerVw.titleIcon.setVisibility(View.VISIBLE);
		// Top padding comes from Device.pixelsToDp(20) and bottom padding is 0.
		headerVw.titleLayout.setPadding(0, (int)  Device.pixelsToDp(20), 0,  (int)  Device.pixelsToDp(0));
	}

	/**
	 * 字体大小
	 * @param size
	 */
	public void setSubTitleSize(int size){
		headerVw.subTitleTv.setTextSize(size);
	}

	public void setSubTitleFontColor(int color){
		headerVw.subTitleTv.setTextColor(color);
	}
	/**
	 * 字体大小
	 *
	 * @param size
	 */
	public void setTitleSize(int size){
		headerVw.titleTv.setTextSize(size);
	}

	public void setTitleFontColor(int color){
		headerVw.titleTv.setTextColor(color);
	}

	/**
	 * 是否需要分割线
	 * @param visibility
     */
	public void setTitleDivder(int visibility){
		headerVw.titleDivider.setVisibility(visibility);
	}
	
	/**
	 * The click only reports hasSelected and never dismisses the dialog. A null listener leaves
	 * the button doing nothing, and the divider rules are the same as in setNegativeButton.
	 */
	public  void setNegativeMessageButton(String text, final ClickEvent listener){
      
    	if (!TextUtils.isEmpty(text)) {
			negativeBt.setText(text);
			negativeBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.selectClickEvent(hasSelected);
					} 
				}
			});
			negativeBt.setVisibility(View.VISIBLE);
			if (positiveBt.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		} else {
			negativeBt.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		if (positiveBt.getVisibility() == View.VISIBLE
				|| negativeBt.getVisibility() == View.VISIBLE) {
			barDivider.setVisibility(View.VISIBLE);
		} else {
			barDivider.setVisibility(View.GONE);
		}
    }
	
	/**
	 * Positive counterpart of setNegativeMessageButton. It never dismisses the dialog, so the
	 * listener must close it if needed.
	 */
	public  void setPositiveMessageButton(String text, final ClickEvent listener){
		if (!TextUtils.isEmpty(text)) {
			positiveBt.setText(text);
			positiveBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.selectClickEvent(hasSelected);
					} 
				}
			});
			positiveBt.setVisibility(View.VISIBLE);
			if (negativeBt.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
				} else {
			positiveBt.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		if (positiveBt.getVisibility() == View.VISIBLE
				|| negativeBt.getVisibility() == View.VISIBLE) {
			barDivider.setVisibility(View.VISIBLE);
		} else {
			barDivider.setVisibility(View.GONE);
		}
    }
}
