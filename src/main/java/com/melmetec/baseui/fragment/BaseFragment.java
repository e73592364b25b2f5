package com.melmetec.baseui.fragment;

import android.content.Context;

import com.melmetec.ui.AbstractParentFragment;

/**
 * 文件等页面的Fragment基类：记录是否已与Activity分离，并接收所在页面转来的返回键
 */
public class BaseFragment extends AbstractParentFragment {

    /**
     * 已与Activity分离时为true，异步任务回来后据此放弃更新界面
     */
    protected boolean isDetach = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isDetach = false;
    }

    @Override
    public void onDetach() {
        isDetach = true;
        super.onDetach();
    }

    /**
     * 所在页面的返回键（标题栏返回或物理返回键）
     *
     * @return true表示Fragment已处理，页面不再关闭
     */
    public boolean onBack() {
        return false;
    }

    /**
     * 所在页面标题栏的返回按钮
     */
    public void onKeyBack() {
    }
}
