/*
 * Shows a simple dialog described by a web page's JSON request and reports which control closed
 * it. handlerXFunction parses the JSON into a CommonDialogRequest and posts showCommonDialog to
 * the app's global handler. showCommonDialog builds a CommonDialog on the current browser activity
 * and applies each title, subtitle, icon and button option only when the request supplies a usable
 * value. The message is read as HTML, so tags in it render as formatting. Every button listener
 * dismisses the dialog and then calls commonDialogCallback, which returns the request code and a
 * CLICK_TYPE value as JSON; transferColor uses -1 to mean no color.
 */
package com.melmetec.browser.commfunction;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.CommonDialogRequest;
import com.melmetec.browser.bean.CommonDialogResult;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.ui.view.commdialog.CommonDialog;

public class CommonDialogFunction implements BrowserXFunctionHandler
{
    /**
     * Click-type codes 1, 2 and 3 go back in CommonDialogResult so the page can tell which control
     * closed the dialog.
     */
    public final static int CLICK_TYPE_CLOSE_BUTTON = 0X01;  
    
    public final static int CLICK_TYPE_LEFT_BUTTON = 0X02;  
    
    public final static int CLICK_TYPE_RIGHT_BUTTON = 0X03;  
    
    private String tag = "CommonDialogFunction";
    
    @Override
    public String getFunctionName()
    {
        // Returns the simple class name, so renaming the class changes the name this handler
        // reports.
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String params, final CallbackFunction function)
    {
        // Empty params produce neither a dialog nor a callback.
        if(!TextUtils.isEmpty(params))
        {
            // Only the dialog work is posted; the request is parsed on the caller's thread, and
            // showCommonDialog returns at once for a null request.
            final CommonDialogRequest commonRequest  = JsonTools.json2BeanObject(params, CommonDialogRequest.class);
            BaseApp.getGlobalHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    showCommonDialog(commonRequest, function);
                }
            });  
        } 
    }
    
    /**
     * 精简版的Common Dialog， 没有复合框，没有输入框;
     * @param commonRequest
     * @param function
     */
    private void showCommonDialog(CommonDialogRequest commonRequest, CallbackFunction function)
    {
        // Without a current browser activity there is nothing to attach the dialog to, so the
        // request is dropped and the callback is never invoked.
        if(commonRequest == null || BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() == null)
        {
            return ;
        }

        final CommonDialog commondialog = new CommonDialog(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity());
        // 设置title 
        if(!TextUtils.isEmpty(commonRequest.getStrTitle()))
        {
            commondialog.setTitle(commonRequest.getStrTitle());
        }
        commondialog.setTitleDivder(8); 
        if(!TextUtils.isEmpty(commonRequest.getTitleFontColor()))
        {
            // transferColor returns -1 for a string Color.parseColor rejects, so this check keeps
            // the dialog's default color instead of applying -1.
            int titleColor = transferColor(commonRequest.getTitleFontColor());
            if(titleColor != -1)
            {
                commondialog.setTitleFontColor(titleColor);                 
            }
        }
        // Zero or negative font sizes and icon ids leave the dialog's defaults in place.
        if(commonRequest.getTitleFontSize() > 0)
        {
            commondialog.setTitleSize(commonRequest.getTitleFontSize());               
        }
        
        // 设置图标
        if(commonRequest.getTitleIcon() > 0)
        {
            commondialog.setTitleIcon(commonRequest.getTitleIcon());               
        }
        // 设置副标题 
        if(!TextUtils.isEmpty(commonRequest.getStrSubTitle()))
        {
            commondialog.setSubTitle(commonRequest.getStrSubTitle()); 
        }        
        if(!TextUtils.isEmpty(commonRequest.getSubTitleFontColor()))
        {
            int subTitleColor = transferColor(commonRequest.getSubTitleFontColor());
            if(subTitleColor != -1)
            {
                commondialog.setSubTitleFontColor(subTitleColor);               
            }     
        }
        if(commonRequest.getSubTitleFontSize() > 0)
        {
            commondialog.setSubTitleSize(commonRequest.getSubTitleFontSize());  
        }
        // 设置关闭按钮 
        if(commonRequest.isHasCloseButton())
        {
            // The close button exists only when the request asks for it; its click dismisses the
            // dialog and reports CLICK_TYPE_CLOSE_BUTTON with the request's requestCode.
            commondialog.setCloseButton(new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt)
                {
                    if(commondialog !=null)
                    {
                        commondialog.dismiss();                    
                    }
                    commonDialogCallback(function, commonRequest.getRequestCode(), CLICK_TYPE_CLOSE_BUTTON);
                }
            });   
        }
        
        // 设置文字内容        
        commondialog.setContentMsg(Html.fromHtml(commonRequest.getMessage()));         
        // 设置左侧按钮
        if(!TextUtils.isEmpty(commonRequest.getStrLeftBtn()))
        {
            // The left text maps to the dialog's negative button and is added only when non-empty;
            // the left color below is applied whether or not this button was added.
            commondialog.setNegativeButton(commonRequest.getStrLeftBtn(), new DialogInterface.OnClickListener() {  
                public void onClick(DialogInterface dialog, int which)
                { 
                    if(commondialog !=null)
                    {
                        commondialog.dismiss();                        
                    }
                    commonDialogCallback(function, commonRequest.getRequestCode(), CLICK_TYPE_LEFT_BUTTON);
                }  
            });            
        }
        
        if(!TextUtils.isEmpty(commonRequest.getLeftBtnFontColor()))
        {
            int leftBtnColor = transferColor(commonRequest.getLeftBtnFontColor());
            if(leftBtnColor != -1)
            {
                commondialog.setNegativeBtColor(leftBtnColor);               
            }
        }
             
        // 设置右侧按钮
        if(!TextUtils.isEmpty(commonRequest.getStrRightBtn()))
        {
            // The right text maps to the positive button, whose click reports
            // CLICK_TYPE_RIGHT_BUTTON.
            commondialog.setPositiveButton(commonRequest.getStrRightBtn(), new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                   if(commondialog !=null)
                   {
                       commondialog.dismiss();                       
                   }
                   commonDialogCallback(function, commonRequest.getRequestCode(), CLICK_TYPE_RIGHT_BUTTON);
                }

            });  
        }  
        if(!TextUtils.isEmpty(commonRequest.getRightBtnFontColor()))
        {
            int rightBtnColor = transferColor(commonRequest.getRightBtnFontColor());
            if(rightBtnColor != -1)
            {
                commondialog.setPositiveBtColor(rightBtnColor);               
            }     
        }
        
        // Returning true consumes every key event, including Back, so keys cannot close the dialog
        // and callbacks come only from its buttons.
        commondialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
             // 拦截所有按键
             public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                  return true;
              }
        });
        commondialog.show();         
        
    }
    
    private void commonDialogCallback(CallbackFunction function, int requestCode, int clickType)
    {
        // The result carries the request code and click type and is sent with status "0"; nothing
        // is sent when function is null.
        CommonDialogResult dilogResult = new CommonDialogResult();
        dilogResult.setRequestCode(requestCode);
        dilogResult.setClickType(clickType);
        if(function!=null)
        {
            function.onCallBack("0", JsonTools.bean2Json(dilogResult));                
        }
    }
    
    /**
     * Returns the parsed ARGB int, or -1 when the string is empty or rejected; for example
     * "#FF0000" gives 0xFFFF0000, while "red!" is logged and gives -1.
     */
    private int transferColor(String strColor)
    {
        if(!TextUtils.isEmpty(strColor))
        {
            try
            {
                return Color.parseColor(strColor);
            }
            catch(IllegalArgumentException e)
            {
                PLog.d("transferColor", "IllegalArgumentException ");
            }
        }
        return -1;
    }
}
