/*
 * Declares what every business component offers on top of the message bus handler: load items, an
 * init callback, release, company switching, version info, a component flag and the onCreate and
 * onStart hooks. AbstractBase and Base supply default load items, message types and the callback,
 * and concrete components supply the rest.
 */
package com.melmetec.tchat.business.define;

import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.business.impl.IMessageBusHandleImpl;

import java.util.List;

public interface ITBusiness extends IMessageBusHandleImpl {

	/**
	 * 获取加载项目
	 * 
	 * @return 加载项目列表
	 */
    List<LoadItem> getLoadItems();

    /**
     * 设置回调
     * 
     * @param callBack
     *            回调对象
     */
    void setCallback(IComponentCallback callBack);

    /**
     * 释放资源，将一些在业务组件中缓存数据释放
     */
    int release();

    /**
     * 获取serverCode模块
     * 
     * @return serverCode模块
     */
    IServerErrorCode getModelServerErrorCode();

    /**
     * 切换到当前用户新选择的公司
     */
    int switchCompany(String companyUaid);

    /**
     * Holds a name and a version; for example, new ModelInfo("Chat", "1") prints as
     * "modelName[Chat], version[1]".
     */
    public class ModelInfo {
        public String modelName;
        public String version;

        public ModelInfo() {
        }

        public ModelInfo(String modelName, String version) {
            this.modelName = modelName;
            this.version = version;
        }

        @Override
        public String toString() {
            return "modelName[" + modelName + "], version[" + version + "]";
        }
    }

    /**
     * 获取组件版本信息
     * 
     * @return 组件版本信息
     */
    String getModelInfo();

    /**
	 * 获取组件标识
	 * @return 组件标识
	 */
	String getModelFlag();

    void onCreate();

    void onStart();
}
