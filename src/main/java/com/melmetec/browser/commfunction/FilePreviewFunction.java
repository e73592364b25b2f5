/*
 * Forwards a web page's file preview request, params unchanged, to the current browser as the
 * "browser_filepreview" function.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * Function of File Preview
 */
public class FilePreviewFunction implements BrowserXFunctionHandler
{
	@Override
	public void handlerXFunction(String params, CallbackFunction function)
	{
		IBrowserFunc browser = BrowserFunctionMgr.getInstanse().getBrowser();
		// With no current browser the request is dropped; the callback is not invoked here in
		// either case.
		if (browser != null)
		{
			browser.handlerFunction("browser_filepreview", params);
		}

	}

	@Override
	public String getFunctionName()
	{
		// Reports "PreviewFunction" rather than the class name.
		return "PreviewFunction";
	}

}
