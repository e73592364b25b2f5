package com.melmetec.tchat.qrcode.uiinterface;

import android.os.Handler;

/**
 * 二维码识别接口
 *
 */
public interface IQRCodeUIModel {

	/**
	 * 结束UI(有需要)
	 */
    public void finishUIModel();
	
	/**
	 * 获得识别处理的Handler
	 *
	 * @return Handler
	 */
    public Handler getQRCodeHandler();
	
    /**
     * 获取识别效果的区域X坐标
     *
     * @return int
     */
    int getXPoint();

    /**
     * 获取识别效果的区域Y坐标
     *
     * @return int
     */
    int getYPoint();

    /**
     * 获取识别的的区域宽度
     *
     * @return int
     */
    int getCropAreaWidth();

    /**
     * 获取识别的的区域高度
     *
     * @return int
     */
    int getCropAreaHeight();

    /**
     * 处理返回识别后的结果
     *
     * @param result 识别后的结果
     */
    public void handleDecodeResult(String result);

    /**
     * 是否需要对保存截屏处理
     *
     * @return boolean
     */
    public boolean isNeedSaveQRCodePic();
}
