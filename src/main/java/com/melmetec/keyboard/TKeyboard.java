/*
 * Browser extension for the keyboard. Its constructor adds four function handlers (show or hide,
 * get content, compare content, check content) and then registers itself with BrowserFunctionMgr.
 * setFeature passes an IKeyboardCryption to the static cryption slots of MelmetecKeyboard,
 * H5MelmetecKeyboard and Keyboard at once.
 */
package com.melmetec.keyboard;

import android.util.Log;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.x.BrowserXInterface;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboard.function.CheckKeyboardContentFunction;
import com.melmetec.keyboard.function.CompareKeyboardContentFunction;
import com.melmetec.keyboard.function.GetKeyboardContentFunction;
import com.melmetec.keyboard.function.ShowOrHideKeyboardFunction;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TKeyboard implements BrowserXInterface {

	/**
	 * A synchronized list, so single add and get calls from different threads do not corrupt it.
	 */
	protected List<BrowserXFunctionHandler> browserXFunctions = Collections.synchronizedList(new ArrayList<>());

	public TKeyboard() {
		// Handlers are added before registration, so the manager sees the full list when it
		// receives this object.
		installAllFunctions();
		BrowserFunctionMgr.getInstanse().installBrowserX(this);
	}

	public void setFeature(String key, Object value) {
		// The key must equal IKeyboardCryption's class name and the value must implement it. Any
		// other pair is ignored.
		if (IKeyboardCryption.class.getName().equals(key) && value instanceof IKeyboardCryption) {
			IKeyboardCryption keyboardCryption = (IKeyboardCryption) value;
			MelmetecKeyboard.setCryption(keyboardCryption);
			H5MelmetecKeyboard.setCryption(keyboardCryption);
			Keyboard.setCryption(keyboardCryption);
		}
	}

	private void installAllFunctions() {
		if (browserXFunctions == null) {
			Log.e(getBrowserXName(), "browserXFunctions== null");
			return;
		}
		// 注册show hide 键盘
		ShowOrHideKeyboardFunction showOrHideKeyboardFunction = new ShowOrHideKeyboardFunction();
		browserXFunctions.add(showOrHideKeyboardFunction);
		// 注册获取密码
		GetKeyboardContentFunction getKeyboardContentFunction = new GetKeyboardContentFunction();
		browserXFunctions.add(getKeyboardContentFunction);
		// 注册比对密码
		CompareKeyboardContentFunction compareKeyboardContentFunction = new CompareKeyboardContentFunction();
		browserXFunctions.add(compareKeyboardContentFunction);
		// 注册密码是否输入完成
		CheckKeyboardContentFunction checkKeyboardContentFunction = new CheckKeyboardContentFunction();
		browserXFunctions.add(checkKeyboardContentFunction);
	}

	@Override
	public String getBrowserXName() {
		// The runtime class name, so a subclass registers under its own name.
		return this.getClass().getName();
	}

	@Override
	public List<BrowserXFunctionHandler> getBrowserXFunctions() {
		// The live list is returned, not a copy.
		return browserXFunctions;
	}
}
