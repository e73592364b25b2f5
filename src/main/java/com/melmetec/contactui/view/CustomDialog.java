package com.melmetec.contactui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 自定义Dialog
 */

public class CustomDialog extends Dialog{

    /**
     * Every guide method here has an empty body, so calling them shows nothing.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * 显示第一层指引
     *
     * @param activity 上下文
     * @param container 容器
     * @param isFinish
     * @param isemployee
     */
    public void showFunctionHelpGuideFirst(Activity activity, View container, boolean isFinish, boolean isemployee) {
        
    }
    
    /**
     * 显示第二层指引
     *
     * @param activity 上下文
     * @param container 容器
     * @param isFinish
     */
    public void showFunctionHelpGuideSecond(Activity activity, View container, boolean isFinish) {
        
    }
    /**
     * 显示第三层指引
     *
     * @param activity 上下文
     * @param container 容器
     * @param isFinish
     */
    public void showFunctionHelpGuideThird(Activity activity, View container, boolean isFinish) {
        
    }
    
    /**
     * 显示第四层指引
     *
     * @param activity 上下文
     * @param container 容器
     * @param isFinish
     */
    public void showFunctionHelpGuideFourth(Activity activity, View container, boolean isFinish) {
        
    }
}
