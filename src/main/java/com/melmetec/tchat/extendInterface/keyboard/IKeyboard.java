package com.melmetec.tchat.extendInterface.keyboard;

import android.view.Window;
import android.widget.TextView;

/**密码键盘业务接口<br>
 * 
 * 使用密码键盘问题总结
 * 
 * 密码键盘提交密码调用getContent()<br>
 * 
 * 密码键盘提交原生密码（支持八）调用getCompareContent()<br>
 * 
 * 密码强度校验调用checkContent() 返回值0：什么都不符合 1：满足复杂度条件但不满足密码长度 2：符合所有密码规则<br>
 * 
 * 提交密码携带密码校验信息“token” 调用getCheckToken()<br>
 * 
 * 调用密码键盘需要一个TextView对象通过initTextFieldSetting(TextView
 * inputTextField,int inputTextMinLength, boolean isShowResult)方法绑定<br>
 * 
 * 提示人输入的密码范围调用setMaxInputLength(int length)，setMinInputLength(int
 * length)方法<br>
 * 
 * 密码键盘支持校验密码输入单一还是混合调用setInputRegex(String regex)设置输入框的验证正则<br>
 * 
 * 清除密码键盘内输入的密码调用clearContent()<br>
 * 
 */
public interface IKeyboard {

	/** 展示虚拟键盘<br>
	 * 
	 */
	public void showKeyboard();

	/** 获取虚拟键盘加密后的内容<br>
	 * 
	 * @return　密码内容String类型<br>
	 */
	public String getContent();

	/** 获取原生密码（支持）<br>
	 * 
	 * @return　密码内容String类型<br>
	 */
	public String getCompareContent();
	
	/** 
	 * 获取密码的检验信息,将密码携带此信息提交<br>
	 * @return　密码校验信息
	 */
	public String getCheckToken();

	/** 校验密码输入框内密码的安全等级<br>
	 * 
	 * @return int类型,0不符合任何密码策略1符合复杂度但不符合密码长度2完全符合密码策略<br>
	 * @see <i>例</i>
	 * 		<pre><code>gkeyboard.checkContent()</code></pre>
	 *  	<pre><code>iResult：</code><code>*<int> </code>0 什么都不符合</pre>
	 * 		<pre><code>*<int> </code>1 满足复杂度条件但不满足密码长度</pre>
	 * 		<pre><code>*<int> </code>2 符合所有密码规则</pre>
	 */
	public int checkContent();
/**
 * This stray semicolon is an empty declaration and has no effect on the interface.
 */
;

	/**
	 * Reports whether the current input matches the pattern given to setInputRegex.
	 */
	public boolean checkRegex() ;

	/** 隐藏虚拟键盘<br>
	 * 
	 */

	public void hideKeyboard();

	/** 清理密码键盘输入框的内容<br>
	 * 
	 */
	public void clearContent();

	/** 设置密码键盘支持验证规则<br>
	 * 
	 * @param regex
	 *            kType 密码类型：<br>
	 * 
	 * <pre>
	 * <code>*<String> </code>匹配单一字母 ^[a-zA-Z]+$<br>
	 * <code>*<String> </code>匹配单一数字 ^[0-9]+$<br>
	 * <code>*<String> </code>字母和数字组合 ^[0-9a-zA-Z]+$<br>
	 * <code>*<String> </code>字母和数字组合首位不能为字符 ^[0-9][0-9a-zA-Z]*+$<br>
	 * <code>*<String> </code>匹配单一字符 ^[~!@#$%&amp;_+,-./]+$<br>
	 * <code>*<String> </code>字母和字符组合 ^[[~!@#$%&amp;_+,-./]a-zA-Z]+$<br>
	 * <code>*<String> </code>数字和字符组合 ^[[~!@#$%&amp;_+,-./]0-9]+$<br>
	 * <code>*<String> </code>数字字母和字符混合 ^[[~!@#$%&amp;_+,-./]0-9a-zA-Z]+$<br>
	 * 
	 * <code>*<String> </code>登陆密码设置推荐：[~!@#$%&amp;_+,-./0-9a-zA-Z]+<br>
	 * </pre>
	 */

	public void setInputRegex(String regex);


	/**
	 * The maximum and minimum bound the accepted input length, and checkContent returns 1 when
	 * complexity passes but this length rule does not.
	 */
	public void setMaxInputLength(int MaxInputLength);

	public void setMinInputLength(int MinInputLength);

	/**
	 * 
	 * @param inputTextField
	 *            输入框
	 * @param window
	 *            窗口对象
	 * @param inputTextMinLength
	 *            输入框最小长度
	 * @param isShowTip
	 *            是否显示密码提示错误信息框
	 * @param isShowNum
	 *            是否显示数字键盘
	 * @param isMustLongPwd
	 *            密码输入框是否强制长密码 ture 隐藏说碰密码输入按钮
	 */

	public void initTextFieldSetting(TextView inputTextField, Window window,
			int inputTextMinLength, boolean isShowTip, boolean isShowNum,
			boolean isMustLongPwd);

	/**
	 * An empty member declaration; it separates the overloads and nothing more.
	 */
	;

	/**
	 * 
	 * @param inputTextField
	 *            输入框
	 * @param inputTextMinLength
	 *            输入框最小长度
	 * @param isShowTip
	 *            是否显示密码提示错误信息框
	 * @param isShowNum
	 *            是否显示数字键盘
	 * @param isMustLongPwd
	 *            密码输入框是否强制长密码 ture 隐藏说碰密码输入按钮
	 */
	public void initTextFieldSetting(TextView inputTextField,
			int inputTextMinLength, boolean isShowTip, boolean isShowNum,
			boolean isMustLongPwd);

	/**
	 * 
	 * @param inputTextField
	 *            输入框
	 * @param window
	 *            窗口对象
	 * @param inputTextMinLength
	 *            输入框最小长度
	 * @param isShowTip
	 *            是否显示密码提示错误信息框
	 * @param isShowNum
	 *            是否显示数字键盘
	 */
	public void initTextFieldSetting(TextView inputTextField, Window window,
			int inputTextMinLength, boolean isShowTip, boolean isShowNum);

	/**
	 * 
	 * @param inputTextField
	 *            输入框
	 * @param inputTextMinLength
	 *            输入框最小长度
	 * @param isShowTip
	 *            是否显示密码提示错误信息框
	 * @param isShowNum
	 *            是否显示数字键盘
	 */
	public void initTextFieldSetting(TextView inputTextField,
			int inputTextMinLength, boolean isShowTip, boolean isShowNum);

	/**
	 * 
	 * @param inputTextField
	 *            输入框
	 * @param inputTextMinLength
	 *            输入框最小长度
	 * @param isShowTip
	 *            是否显示密码提示错误信息框
	 */
	public void initTextFieldSetting(TextView inputTextField,
			int inputTextMinLength, boolean isShowTip);

	/**
	 * 设置键盘加密输入框下显示默认提示信息<br>
	 * 
	 * @param hint
	 */
	void setPlaceHolderString(String hint);
	
	/** 获取键盘类型<br>
	 * 
	 * @return String</br>
	 * 0 数字键盘</br>
	 * 1 密码输入键盘</br>
	 * 2 9键安全键盘</br>
	 */
	String getKeyboardEncryptType();
}
