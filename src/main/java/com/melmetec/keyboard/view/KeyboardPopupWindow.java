/*
 * Implements an on-screen keyboard shown as a popup at the bottom of a parent view, with a dial
 * pad and number, letter, upper-case, symbol, digits-only and number-with-dot layouts. initView
 * finds the views, copies each layout's key labels into static lists shared by every instance, and
 * wires all keys to one click and one long-click listener. Before each pop-up the visible layout
 * is relabelled, in order or shuffled. Key presses go through updateViewContent, which posts every
 * edit to the main thread and masks the displayed text when a cryption object is set. findView and
 * setListener read the setters' values once, so call setters before initView.
 */
package com.melmetec.keyboard.view;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.keyboard.Keyboard;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboard.filter.KeyboardFilter;
import com.melmetec.keyboardui.R;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * A PopupWindow subclass whose state is split between per-instance view references and flags, and
 * static label lists and a static worker thread that all instances share.
 */
public class KeyboardPopupWindow extends PopupWindow{
	
	/*
	 * 输入框显示内容
	 */
	private TextView keyboardContentView;
	
	/*
	 * 输入框显示内容
	 */
	private TextView dialpadTextview;
	
	/*
	 * 显示拨号键盘文字内容
	 */
	private LinearLayout dialpadTextviewLayout;
	/**
	 * Layout that holds the dial pad's text row; it gets the shared click listener, which ignores
	 * its id.
	 */
	private RelativeLayout dialpadDialLayout;
	private RelativeLayout dialpad_layout;
	private RelativeLayout dialpad_num0;
	
	/**
	 * The content view passed to the constructor; initView searches it for every key and layout,
	 * and does nothing if it is null.
	 */
	private View popupWindow;
	/*
	 * 键盘切换
	 * 0：拨号键盘
	 * 1：数字键盘
	 * 2:字母小写键盘
	 * 3:字母大写键盘
	 * 4:符号键盘
	 */
	private int keyboardType = -1;
	/**
	 * Besides the five types in the comment above, setVisibility also shows
	 * keyboard_only_number_layout for type 5 and keyboard_number_and_dot_layout for type 6; type
	 * -1 shows no layout.
	 */
	private RelativeLayout keyboard_number_layout;
	/**
	 * No label list is captured for this layout; dynamicSwitchKeyboard fills it from numberValue.
	 */
	private RelativeLayout keyboard_only_number_layout;
	private RelativeLayout keyboard_number_and_dot_layout;
	private RelativeLayout keyboard_letter_layout;
	private RelativeLayout keyboard_letter_upper_layout;
	private RelativeLayout keyboard_symbol_layout;
	/**
	 * Set by initView; switchKeyboard and setDynamicKeyboard only record their argument until it
	 * is true.
	 */
	private boolean initCompleted = false;
	
	//动态排序
	private boolean dynamicKeyboard = false;
	
	/**
	 * Key labels read from the first instance's layouts. initDynamicKeyboard fills a list only
	 * while it is empty, and relabelling works on clones, so these lists keep their contents for
	 * all later instances.
	 */
	private static ArrayList<String> numberValue;
	private static ArrayList<String> numberAndDotValue;
	private static ArrayList<String> letterValue;
	private static ArrayList<String> letterUpperValue;
	private static ArrayList<String> symbolValue;
	
	/*
	 * 键盘名称和键盘隐藏按键
	 */
	private RelativeLayout keyboard_name_and_hidebutton;
	/*
	 * 键盘名称和键盘图标标志
	 */
	private TextView keyboard_name;
	/*
	 * 键盘图标标志
	 */
	private ImageView keyboard_iv;
	/*
	 * 键盘隐藏按键
	 */
	private RelativeLayout Keyboard_hide;
	
	/*
	 * 键盘显示隐藏按键
	 */
	private RelativeLayout keyboard_dialpad_show;
	/**
	 * Shown from the dial pad; its click passes this popup to Keyboard.hidePopupKeyboard.
	 */
	private RelativeLayout keyboard_dialpad_hide;
	
	/*
	 * 是否显示键盘名称
	 */
	private boolean showKeyboardName = false;
	/*
	 * 是否显示键盘图标
	 */
	private boolean showKeyboardIcon = false;
	/*
	 * 是否显示键盘显示按钮
	 */
	private boolean showKeyboardButtonStatus = false;
	
	/**
	 * Kept so a name set before initView can still be applied when setVisibility runs.
	 */
	private String keyboardName = null;
	
	/**
	 * Guarded by syncLock: true while a delete key is held and the repeat loop should continue; a
	 * click on a delete key clears it.
	 */
	private boolean isDeleteLongClick = false;
	/**
	 * Guarded by syncLock: set once the repeat loop has deleted a character, so the click that
	 * follows the long press does not delete one more.
	 */
	private boolean isDeleted = false;
	private Object syncLock;
	
	/**
	 * Milliseconds between deletions while a delete key is held, e.g. one second of holding
	 * removes about 20 characters.
	 */
	private static final int DELETE_LONG_CLICK_INTERVAL = 50;
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that ran the constructor; every text change is posted here.
	 */
	private Handler mainHandler;
	private Handler threadHandler;
	/**
	 * One worker thread for all instances, started in the first two-argument constructor; it runs
	 * the long-press delete loops.
	 */
	private static HandlerThread handlerThread;
	
	private boolean needDismiss = false;
	
	private Activity activity;
	private IKeyboardCryption cryption;
	/**
	 * Mask character; setSrcContent shows one per stored character, e.g. "1234" is shown as four
	 * bullets.
	 */
	private static final String CRYPT_STR = "•";
	
	/**
	 * Plain text typed while a cryption object is set; in that case the content view only holds
	 * the mask.
	 */
	private String srcContent;
	
	private View keyboardView;
	private View parentView;
	
	/**
	 * Tracks this class's own show/hide calls; showKeyboard uses it to relabel keys only on a
	 * hidden-to-shown transition.
	 */
	private boolean isShow = false;
	
	public KeyboardPopupWindow(){
		
	}
	
	/**
	 * The popup is created non-focusable (last super argument false); the handlers and static
	 * lists are set up here, so this constructor must run before initView.
	 */
	public KeyboardPopupWindow(View contentView, int width, int height){
		super(contentView, width, height, false);
		this.popupWindow = contentView;
		if(null == handlerThread){
			handlerThread = new HandlerThread("KeyboardPopupDeleteLongClick");
			handlerThread.start();
		}
		if(null == numberValue){
			numberValue = new ArrayList<String>();
		}
		if(null == numberAndDotValue){
			numberAndDotValue = new ArrayList<String>();
		}
		if(null == letterValue){
			letterValue = new ArrayList<String>();
		}
		if(null == letterUpperValue){
			letterUpperValue = new ArrayList<String>();
		}
		if(null == symbolValue){
			symbolValue = new ArrayList<String>();
		}
		
		syncLock = new Object();
		mainHandler = new Handler();
		threadHandler = new Handler(handlerThread.getLooper());
	}
	
	/**
	 * Sets initCompleted only after findView and setListener, so later switches and relabels see
	 * fully bound views.
	 */
	public void initView(){
		if(popupWindow == null){
			return;
		}
		findView(popupWindow);
		setListener();
		initCompleted = true;
	}
	
	/**
	 * The dial pad text view becomes the input target only when setKeyboardContentView has not set
	 * one yet. initDynamicKeyboard reads each layout's labels before setVisibility relabels them,
	 * so the lists hold the labels as defined in the layout.
	 */
	private void findView(View view){
		dialpadTextviewLayout = (LinearLayout)view.findViewById(R.id.dialpad_textview_layout);
		dialpadDialLayout = (RelativeLayout)view.findViewById(R.id.dialpad_dial_layout);
		dialpadTextview = (TextView)view.findViewById(R.id.dialpad_textview);
		if(keyboardContentView == null){
			keyboardContentView = dialpadTextview;
		}
		dialpad_layout = (RelativeLayout)view.findViewById(R.id.dialpad_layout);
		dialpad_num0 = (RelativeLayout)view.findViewById(R.id.dialpad_num0);
		// Stretches the 0 key to full height only when setDisplayShowKeyboardButton(true) was
		// called before initView.
		if(showKeyboardButtonStatus){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dialpad_num0.getLayoutParams();
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			dialpad_num0.setLayoutParams(layoutParams);
		}
		
		keyboard_name_and_hidebutton = (RelativeLayout)view.findViewById(R.id.keyboard_name_and_hidebutton);
		keyboard_name = (TextView)view.findViewById(R.id.keyboard_name);
		keyboard_iv = (ImageView)view.findViewById(R.id.keyboard_iv);
		Keyboard_hide = (RelativeLayout)view.findViewById(R.id.keyboard_hide);
		
		keyboard_dialpad_show = (RelativeLayout)view.findViewById(R.id.keyboard_dialpad_show);
		keyboard_dialpad_hide = (RelativeLayout)view.findViewById(R.id.keyboard_dialpad_hide);
		
		keyboard_number_layout = (RelativeLayout)view.findViewById(R.id.keyboard_number_layout);
		keyboard_only_number_layout = (RelativeLayout)view.findViewById(R.id.keyboard_only_number_layout);
		initDynamicKeyboard(keyboard_number_layout, numberValue);
		keyboard_number_and_dot_layout = (RelativeLayout)view.findViewById(R.id.keyboard_number_and_dot_layout);
		initDynamicKeyboard(keyboard_number_and_dot_layout, numberAndDotValue);
		keyboard_letter_layout = (RelativeLayout)view.findViewById(R.id.keyboard_letter_layout);
		initDynamicKeyboard(keyboard_letter_layout, letterValue);
		keyboard_letter_upper_layout = (RelativeLayout)view.findViewById(R.id.keyboard_letter_upper_layout);
		initDynamicKeyboard(keyboard_letter_upper_layout, letterUpperValue);
		keyboard_symbol_layout = (RelativeLayout)view.findViewById(R.id.keyboard_symbol_layout);
		initDynamicKeyboard(keyboard_symbol_layout, symbolValue);
		
		setVisibility();
	}
	
	/**
	 * Only makes views VISIBLE; switchKeyboard hides everything first. For any type other than 0
	 * it relabels the layout and sets showKeyboardName, which stays set after later switches.
	 */
	private void setVisibility(){
		if(null != keyboardName){
			keyboard_name.setText(keyboardName);
		}
		if(keyboardType == 0){
			dialpad_layout.setVisibility(View.VISIBLE);
		}else{
			dynamicSwitchKeyboard(dynamicKeyboard);
			showKeyboardName = true;
			if(keyboardType == 1){
				keyboard_number_layout.setVisibility(View.VISIBLE);
			}else if(keyboardType == 2){
				keyboard_letter_layout.setVisibility(View.VISIBLE);
			}else if(keyboardType == 3){
				keyboard_letter_upper_layout.setVisibility(View.VISIBLE);
			}else if(keyboardType == 4){
				keyboard_symbol_layout.setVisibility(View.VISIBLE);
			}else if(keyboardType == 5){
				keyboard_only_number_layout.setVisibility(View.VISIBLE);
			}else if(keyboardType == 6){
				keyboard_number_and_dot_layout.setVisibility(View.VISIBLE);
			}
		}
		if(showKeyboardName){
			keyboard_name_and_hidebutton.setVisibility(View.VISIBLE);
			if(showKeyboardIcon){
				keyboard_iv.setVisibility(View.VISIBLE);
			}else{
				keyboard_iv.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * One listener object of each kind serves every key; they tell keys apart by view id.
	 */
	private void setListener(){
		KeyboardListener listener = new KeyboardListener();
		KeyboardLongListener longListener = new KeyboardLongListener();
		dialpadTextviewLayout.setOnClickListener(listener);
		dialpadDialLayout.setOnClickListener(listener);
		keyboard_name_and_hidebutton.setOnClickListener(listener);
		Keyboard_hide.setOnClickListener(listener);
		keyboard_dialpad_show.setOnClickListener(listener);
		keyboard_dialpad_hide.setOnClickListener(listener);
		
		setKeyboardListener(dialpad_layout, listener, longListener);
		setKeyboardListener(keyboard_number_layout, listener, longListener);
		setKeyboardListener(keyboard_letter_layout, listener, longListener);
		setKeyboardListener(keyboard_letter_upper_layout, listener, longListener);
		setKeyboardListener(keyboard_symbol_layout, listener, longListener);
		setKeyboardListener(keyboard_only_number_layout, listener, longListener);
		setKeyboardListener(keyboard_number_and_dot_layout, listener, longListener);
		
		// keyboardView must be set before initView to get Back handling; touch-mode focus lets it
		// receive key events, and Back hides the keyboard and consumes the event.
		if(null != keyboardView){
			keyboardView.setFocusableInTouchMode(true);
			keyboardView.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						hideKeyboard();
						return true;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Only grandchildren of the layout (keys inside each row) get listeners; deeper views inside a
	 * key are not wired, so the key container itself is the click target.
	 */
	private void setKeyboardListener(RelativeLayout layout, KeyboardListener listener, KeyboardLongListener longListener){
		layout.setOnClickListener(listener);
		//最外层layout
		int layoutCount = layout.getChildCount();
		for(int i = 0;i< layoutCount;i++){
			View view = layout.getChildAt(i);
			//LinearLayout
			if(view instanceof ViewGroup){
				ViewGroup viewGroup = (ViewGroup)view;
				int linearCount = viewGroup.getChildCount();
				for(int j = 0;j<linearCount;j++){
					//RelativeLayout
					viewGroup.getChildAt(j).setOnClickListener(listener);
					viewGroup.getChildAt(j).setOnLongClickListener(longListener);
				}
			}
		}
	}
	
	/*
	 * 切换键盘
	 */
	public void switchKeyboard(int type){
		// Repeating the current type does nothing, so the layout is not relabelled on a repeat
		// call.
		if(keyboardType == type){
			return;
		}
		keyboardType = type;
		if(!initCompleted){
			return;
		}
		// Everything, including the dial pad text row, is hidden before setVisibility shows the
		// new type; showInputText must be called again to bring the text row back.
		dialpadTextviewLayout.setVisibility(View.GONE);
		dialpad_layout.setVisibility(View.GONE);
		keyboard_name_and_hidebutton.setVisibility(View.GONE);
		keyboard_number_layout.setVisibility(View.GONE);
		keyboard_letter_layout.setVisibility(View.GONE);
		keyboard_letter_upper_layout.setVisibility(View.GONE);
		keyboard_symbol_layout.setVisibility(View.GONE);
		keyboard_only_number_layout.setVisibility(View.GONE);
		keyboard_number_and_dot_layout.setVisibility(View.GONE);
		setVisibility();
	}
	
	/*
	 * 设置键盘类型
	 */
	public void setKeyboardType(int type){
		this.keyboardType = type;
	}
	
	/*
	 * 设置加密接口
	 */
	public void setCryption(IKeyboardCryption encrypt){
		this.cryption = encrypt;
	}
	
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	
	/*
	 * 得到显示的键值
	 */
	private String getTextValue(View view){
		if(view == null){
			return null;
		}
		while(view instanceof ViewGroup){
			ViewGroup viewGroup = (ViewGroup)view;
			if(viewGroup.getChildCount() > 0){
				view = viewGroup.getChildAt(0); 
			}else{
				break;
			}
		}
		if(view != null && view instanceof TextView){
			return ((TextView)view).getText().toString();
		}else{
			return null;
		}
	}
	
	/*
	 * 设置输入框内容
	 */
	public void setKeyboardContentView(TextView view){
		if(view != null){
			keyboardContentView = view;
			if(view instanceof EditText){
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showKeyboard();
					}
				});
			}
		}
	}
	
	/*
	 * 得到输入框控件
	 */
	public TextView getKeyboardContentView(){
		return keyboardContentView;
	}
	
	/*
	 * 显示拨号键盘内容
	 */
	public void showInputText(){
		dialpadTextviewLayout.setVisibility(View.VISIBLE);
	}
	
	/*
	 * 不显示拨号键盘内容
	 */
	public void hideInputText(){
		dialpadTextviewLayout.setVisibility(View.GONE);
	}
	
	/*
	 * 显示键盘名称
	 */
	public void showKeyboardName(){
		showKeyboardName = true;
		if(null != keyboard_name_and_hidebutton){
			keyboard_name_and_hidebutton.setVisibility(View.VISIBLE);
		}
	}
	
	/*
	 * 不显示键盘名称
	 */
	public void hideKeyboardName(){
		showKeyboardName = false;
		if(null != keyboard_name_and_hidebutton){
			keyboard_name_and_hidebutton.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 设置键盘名称
	 */
	public void setKeyboardName(String name){
		keyboardName = name;
		if(null != keyboard_name){
			keyboard_name.setText(name);
		}
	}
	
	public void showKeyboardIcon(){
		showKeyboardIcon = true;
		if(null != keyboard_iv){
			keyboard_iv.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideKeyboardIcon(){
		showKeyboardIcon = false;
		if(null != keyboard_iv){
			keyboard_iv.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 设置键盘图标
	 */
	public void setKeyboardIcon(int resId){
		if(null != keyboard_iv){
			keyboard_iv.setImageResource(resId);
		}
	}
	
	/**
	 * 设置是否在弹起时显示键盘隐藏按钮
	 * @param status 
	 */
	public void setDisplayShowKeyboardButton(boolean status){
		this.showKeyboardButtonStatus = status;
	}
	
	/*
	 * 显示键盘
	 */
	public void showKeyboard(){
		// Keys are relabelled only when initialized and not already shown, so a shuffled keyboard
		// gets a new order on each pop-up but not on repeated calls while visible.
		if(null != parentView){
			if(initCompleted && !isShow){
				dynamicSwitchKeyboard(dynamicKeyboard);
			}
			showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		}
		isShow = true;
	}
	
	/**
	 * Returns the height of the decor view's navigation bar background while it is VISIBLE, and 0
	 * when there is no activity, no such view, the view is hidden, or the lookup throws.
	 */
	private int getNavigationBarHeight(){
		if(null == activity){
			return 0;
		}
		View decorview = activity.getWindow().getDecorView();
		View view;
		try{
			view = decorview.findViewById(android.R.id.navigationBarBackground);
			if(null == view){
				return 0;
			}
		}catch(Exception e){
			return 0;
		}
		int height = view.getHeight();
		if(view.getVisibility() == View.VISIBLE){
			return height;
		}
		return 0;
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard(){
		dismiss();
		// Clearing isShow makes the next showKeyboard relabel the keys again.
		isShow = false;
	}
	
	/**
	 * 键盘监听类
	 *
	 */
	private class KeyboardListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			String value = null;
			int id = v.getId();
			// Ids of the layouts and rows that also carry this listener; clicks on them insert
			// nothing.
			if(id == R.id.dialpad_layout
					|| id == R.id.keyboard_number_layout 
					|| id == R.id.keyboard_letter_layout
					|| id == R.id.keyboard_letter_upper_layout
					|| id == R.id.keyboard_symbol_layout
					|| id == R.id.keyboard_only_number_layout
					|| id == R.id.keyboard_number_and_dot_layout
					|| id == R.id.keyboard_name_and_hidebutton
					|| id == R.id.dialpad_textview_layout
					|| id == R.id.dialpad_dial_layout){//键盘布局，不处理
			}else if(id == R.id.dialpad_delete || id == R.id.keyboard_letter_delete
					|| id == R.id.keyboard_letter_upper_delete || id == R.id.keyboard_symbol_delete
					|| id == R.id.keyboard_number_delete || id == R.id.keyboard_only_number_delete
					|| id == R.id.keyboard_number_and_dot_delete){//删除一个字符
				// A long press that already deleted characters leaves isDeleted set, so this click
				// only resets it; a short press finds it clear and deletes one character.
				synchronized(syncLock){
					isDeleteLongClick = false;
					if(isDeleted){
						isDeleted = false;
					}else{
						updateViewContent(null);
					}
				}
			}else if(id == R.id.keyboard_letter_space || id == R.id.keyboard_letter_upper_space){//输入空格
				value = " ";
			}else if(id == R.id.keyboard_number_and_dot_dot){//输入小数点
				value = ".";
			}else if(id == R.id.keyboard_hide || id == R.id.keyboard_dialpad_hide){//隐藏键盘
				Keyboard.hidePopupKeyboard(KeyboardPopupWindow.this);
			}else if(id == R.id.keyboard_dialpad_show){
				Keyboard.showPopupKeyboard(KeyboardPopupWindow.this);
			}else if(id == R.id.keyboard_number_letter_switch 
					|| id == R.id.keyboard_letter_lower_switch
					|| id == R.id.keyboard_symbol_letter_switch){//切换字母键盘
				// Type codes: 1 number, 2 lower-case letters, 3 upper-case letters, 4 symbols.
				switchKeyboard(2);
			}else if(id == R.id.keyboard_letter_upper_switch){//切换字母键盘
				switchKeyboard(3);
			}else if(id == R.id.keyboard_letter_number_switch
					|| id == R.id.keyboard_letter_upper_number_switch
					|| id == R.id.keyboard_symbol_number_switch){//切换数字键盘
				switchKeyboard(1);
			}else if(id == R.id.keyboard_letter_symbol_switch
					|| id == R.id.keyboard_letter_upper_symbol_switch){//切换符号键盘
				switchKeyboard(4);
			}else{
				// Any other key inserts the text of its first TextView, i.e. the label assigned by
				// the last relabel.
				value = getTextValue(v);
			}
			if(null != value){
				updateViewContent(value);
			}
		}
	}
	
	/**
	 * 键盘长按监听
	 *
	 */
	private class KeyboardLongListener implements View.OnLongClickListener{

		@Override
		public boolean onLongClick(View v) {
			int id = v.getId();
			if(id == R.id.dialpad_delete || id == R.id.keyboard_letter_delete
					|| id == R.id.keyboard_letter_upper_delete || id == R.id.keyboard_symbol_delete
					|| id == R.id.keyboard_number_delete || id == R.id.keyboard_only_number_delete
					|| id == R.id.keyboard_number_and_dot_delete){
				synchronized(syncLock){
					isDeleteLongClick = true;
				}
				final View key = v;
				// The loop runs on the shared worker thread and holds syncLock while checking
				// flags and queuing a deletion, so it and the click handler never interleave their
				// flag updates; the deletion itself runs later on the main thread.
				threadHandler.post(new Runnable() {
					
					@Override
					public void run() {
						while(true){
							synchronized(syncLock){
								if(!isDeleteLongClick){
									break;
								}
								if(!key.isPressed()){
									isDeleteLongClick = false;
									isDeleted = false;
									break;
								}
								isDeleted = true;
								updateViewContent(null);
							}
							try{
								Thread.sleep(DELETE_LONG_CLICK_INTERVAL);
							}catch(InterruptedException e){
								break;
							}
						}
					}
				});
			}
			// Returning false lets the click listener also fire when the press ends. That click, or
			// the key losing its pressed state, stops the loop.
			return false;
		}
		
	}
	
	/**
	 * Returns "" for empty content, the plain text when no cryption is set, and otherwise the
	 * result of cryption.crypt applied to the stored plain text.
	 */
	public String getContent(){
		String srcContent = getSrcContent();
		if(TextUtils.isEmpty(srcContent)){
			return "";
		}
		if(null == cryption){
			return srcContent;
		}
		return cryption.crypt(srcContent);
	}
	
	/**
	 * With cryption set, the view only shows the mask, so the stored plain text is returned
	 * instead. If none is stored but the view shows text, the view is cleared and "" returned,
	 * keeping display and stored text aligned.
	 */
	private String getSrcContent(){
		if(keyboardContentView == null){
			return "";
		}
		String srcContent = keyboardContentView.getText().toString();
		if(cryption == null){
			return srcContent;
		}
		if(TextUtils.isEmpty(this.srcContent)){
			if(!TextUtils.isEmpty(srcContent)){
				keyboardContentView.setText("");
			}
			return "";
		}
		return this.srcContent;
	}
	/**
	 * Stores the plain text first, even when there is no target view, so getSrcContent reads it
	 * back.
	 */
	private void setSrcContent(String srcContent){
		this.srcContent = srcContent;
		if(keyboardContentView == null){
			return;
		}
		if(cryption != null && !TextUtils.isEmpty(srcContent)){
			String cryptStr = "";
			for(int i = 0; i < srcContent.length(); i++){
				cryptStr += CRYPT_STR;
			}
			keyboardContentView.setText(cryptStr);
		}else{
			keyboardContentView.setText(srcContent);
		}
	}
	
	/**
	 * 每次输入或删除文字时调用此方法刷新View，保证线程安全
	 * @param str 输入的字符串；如果为null，代表删除一个字符
	 */
	private void updateViewContent(final String str){
		// Called from the click handler and the worker thread; posting to mainHandler makes all
		// edits run one after another on that handler's thread.
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				String content = getSrcContent();
				if(content == null){
					return;
				}
				// With no cryption, KeyboardFilter can reject the edit; it is also asked for
				// deletions, where str is null.
				if(cryption == null && KeyboardFilter.needFilterString(keyboardContentView, str)){
					return;
				}
				boolean isEditText = keyboardContentView instanceof EditText;
				// Edits go at the end unless the target is an EditText without cryption, where the
				// cursor position is used.
				int position = content.length();
				if(isEditText && cryption == null){
					position = keyboardContentView.getSelectionStart();
				}
				if((position > content.length()) || (position < 0)){
					return;
				}
				// Example: content "abcd", cursor 2. Inserting "x" gives "ab"+"x"+"cd" = "abxcd"
				// with cursor 3; deleting gives "a"+"cd" = "acd" with cursor 1. Deleting at cursor
				// 0 returns without change.
				String rightStr = content.substring(position);
				String leftStr = "";
				if(position > 0){
					leftStr = content.substring(0,position);
				}
				if(null != str){
					leftStr += str;
					position += str.length();
				}else{
					if(leftStr.length() > 0){
						leftStr = leftStr.substring(0,leftStr.length()-1);
						position--;	
					}else{
						return;
					}
				}
				
				String resultStr = leftStr + rightStr;
				if(keyboardContentView != null){
					setSrcContent(resultStr);
					if(isEditText){//是输入框，设置光标位置
						// With cryption the cursor goes to the end of the mask; otherwise it is
						// clamped to the shown length.
						int total = keyboardContentView.getText().toString().length();
						if(cryption != null){
							position = total;
						}
						if(position > total){
							position = total;
						}
						((EditText)keyboardContentView).setSelection(position);
					}
				}
			}
		});
	}
	
	public View getKeyboardView() {
		return keyboardView;
	}

	public void setKeyboardView(View keyboardView) {
		this.keyboardView = keyboardView;
	}
	
	/**
	 * 得到键盘每个键对应的键值
	 * @param layout
	 * @param list
	 */
	private void initDynamicKeyboard(RelativeLayout layout, ArrayList<String> list){
		if(!list.isEmpty()){
			return;
		}
		//最外层layout
		int layoutCount = layout.getChildCount();
		for(int i = 0; i < layoutCount; i++){
			View view = layout.getChildAt(i);
			//LinearLayout
			if(view instanceof ViewGroup){
				ViewGroup viewGroup = (ViewGroup)view;
				int linearCount = viewGroup.getChildCount();
				for(int j = 0; j < linearCount; j++){
					View childView = viewGroup.getChildAt(j);
					//TextView
					if(childView instanceof TextView){
						list.add(((TextView)childView).getText().toString());
					}else if(childView instanceof ViewGroup){
						//RelativeLayout
						ViewGroup relativeLayout = (ViewGroup)childView;
						int relativeCount = relativeLayout.getChildCount();
						if(relativeCount > 0){
							childView = relativeLayout.getChildAt(0);
							if(childView instanceof TextView){
								list.add(((TextView)childView).getText().toString());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 得到随机键盘键值
	 * @param layout
	 * @param valueList
	 */
	private void dynamicSetKeyboard(RelativeLayout layout, ArrayList<String> valueList, boolean dynamicKeyboard){
		if(null == valueList || valueList.isEmpty()){
			return;
		}
		//最外层layout
		int layoutCount = layout.getChildCount();
		for(int i = 0; i < layoutCount; i++){
			View view = layout.getChildAt(i);
			//LinearLayout
			if(view instanceof ViewGroup){
				ViewGroup viewGroup = (ViewGroup)view;
				int linearCount = viewGroup.getChildCount();
				for(int j = 0; j < linearCount; j++){
					View childView = viewGroup.getChildAt(j);
					//TextView
					if(childView instanceof TextView){
						String value = getKeyboardValue(valueList, dynamicKeyboard);
						if(null == value){
							return;
						}
						((TextView)childView).setText(value);
					}else if(childView instanceof ViewGroup){
						//RelativeLayout
						ViewGroup relativeLayout = (ViewGroup)childView;
						int relativeCount = relativeLayout.getChildCount();
						if(relativeCount > 0){
							childView = relativeLayout.getChildAt(0);
							if(childView instanceof TextView){
								String value = getKeyboardValue(valueList, dynamicKeyboard);
								if(null == value){
									return;
								}
								((TextView)childView).setText(value);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 得到每次键盘的每个键的键值
	 * @param list
	 * @return
	 */
	private String getRandom(ArrayList<String> list){
		final int count = list.size();
		if(count <= 0){
			return null;
		}
		SecureRandom random = new SecureRandom();
		int value = random.nextInt(count);
		if(value >= count){
			value = count - 1;
		}
		String str = list.get(value);
		list.remove(value);
		return str;
	}
	
	/**
	 * 得到每个对应的键值
	 * @param valueList 
	 * @param dynamicKeyboard 是否为随机键盘
	 * @return
	 */
	private String getKeyboardValue(ArrayList<String> valueList, boolean dynamicKeyboard){
		// In order mode the first remaining value is taken, so each key gets back the label
		// captured from its own position.
		String value;
		if(dynamicKeyboard){
			value = getRandom(valueList);
		}else{
			value = valueList.get(0);
			valueList.remove(0);
		}
		return value;
	}
	
	/**
	 * 弹起键盘时，对当前键盘的每个键的键值进行赋值
	 * @param dynamicKeyboard
	 */
	private void dynamicSwitchKeyboard(boolean dynamicKeyboard){
		// Works on a clone because values are removed as they are assigned; using the static list
		// would empty it for later relabels. Type 5 reuses numberValue; types 0 and -1 relabel
		// nothing.
		ArrayList<String> valueList = null;
		switch(keyboardType){
		case 1:
			valueList = (ArrayList<String>)numberValue.clone();
			dynamicSetKeyboard(keyboard_number_layout, valueList, dynamicKeyboard);
			break;
		case 2:
			valueList = (ArrayList<String>)letterValue.clone();
			dynamicSetKeyboard(keyboard_letter_layout, valueList, dynamicKeyboard);
			break;
		case 3:
			valueList = (ArrayList<String>)letterUpperValue.clone();
			dynamicSetKeyboard(keyboard_letter_upper_layout, valueList, dynamicKeyboard);
			break;
		case 4:
			valueList = (ArrayList<String>)symbolValue.clone();
			dynamicSetKeyboard(keyboard_symbol_layout, valueList, dynamicKeyboard);
			break;
		case 5:
			valueList = (ArrayList<String>)numberValue.clone();
			dynamicSetKeyboard(keyboard_only_number_layout, valueList, dynamicKeyboard);
			break;
		case 6:
			valueList = (ArrayList<String>)numberAndDotValue.clone();
			dynamicSetKeyboard(keyboard_number_and_dot_layout, valueList, dynamicKeyboard);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 是否动态键盘
	 * @param dynamicKeyboard
	 */
	public void setDynamicKeyboard(boolean dynamicKeyboard){
		// Relabels right away only on an actual change after initView; before that the flag is
		// used by the next setVisibility or showKeyboard.
		if(this.dynamicKeyboard != dynamicKeyboard){
			this.dynamicKeyboard = dynamicKeyboard;
			if(initCompleted){
				dynamicSwitchKeyboard(dynamicKeyboard);
			}
		}
	}
	
	public boolean isKeyboardVisible(){
		// Reports PopupWindow.isShowing, not the isShow flag, so it reflects the popup's actual
		// state.
		return isShowing();
	}

	public View getParentView() {
		return parentView;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	public void setNeedDismiss(boolean needDismiss) {
		this.needDismiss = needDismiss;
	}
	
}
