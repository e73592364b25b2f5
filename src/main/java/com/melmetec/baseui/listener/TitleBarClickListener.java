package com.melmetec.baseui.listener;

/**
 * 标题栏点击监听
 */
public interface TitleBarClickListener {

    /**
     * @param which 被点击的标题栏按钮编号（0返回键，1右侧第一个图片，3右侧第二个图片，4左侧文字，8右侧文字）
     * @return 是否已处理
     */
    boolean onClick(int which);
}
