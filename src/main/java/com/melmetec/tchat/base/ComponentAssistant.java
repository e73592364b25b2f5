package com.melmetec.tchat.base;

import android.os.Handler;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.ITBusiness;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块单例工具类，用于供各个模块相互之间传递参数 <br/>
 */
public class ComponentAssistant {
	/**
	 * 模块单例
	 */
	private static ComponentAssistant componentAssistant;
	/**
	 * 模块单例
	 */
	private Map<String, ITBusiness> mModels = new HashMap<String, ITBusiness>();
	/**
	 * 模块单例
	 */
	private Map<String, Object> mUiModels = new HashMap<String, Object>();
	/**
	 * Set from outside; stays null until setSystemConfig is called.
	 */
	private SystemConfig systemConfig;
	/**
	 * 全局Handler
	 */
	private Handler sGlobalHandler;
	/**
	 * 全局BackHandler
	 */
	private Handler sGlobalBackHandler;

	/**
	 * The maps are plain HashMaps; only getInstance is synchronized, so puts and gets are not
	 * guarded against concurrent access.
	 */
	private ComponentAssistant() {
	}

	/**
	 * 单例方法
	 * 
	 * @return ComponentAssistant 单例方法
	 */
	public static synchronized ComponentAssistant getInstance() {
		if (componentAssistant == null) {
			componentAssistant = new ComponentAssistant();
		}
		return componentAssistant;
	}

	/**
	 * 获取模块单例
	 * <p>
	 * 通过key获取模块单例
	 * </p>
	 * 
	 * @param key
	 *            模块Key
	 * @return ITBusiness 模块单例
	 */
	public ITBusiness getComponent(String key) {
		return mModels.get(key);
	}

	public SystemConfig getSystemConfig() {
		return systemConfig;
	}

	/**
	 * 获取UI模块单例
	 * <p>
	 * 通过key获取UI模块单例
	 * </p>
	 * 
	 * @param key
	 *            模块Key
	 * @return Object UI模块单例
	 */
	public Object getUiComponent(String key) {
		return mUiModels.get(key);
	}

	public Handler getsGlobalBackHandler() {
		return sGlobalBackHandler;
	}

	public Handler getsGlobalHandler() {
		return sGlobalHandler;
	}

	/**
	 * 设置模块单例
	 * <p>
	 * 将模块单例保存起来，方便其他模块来调用
	 * </p>
	 * 
	 * @param key
	 *            保存模块的key
	 * @param component
	 *            模块单例对象
	 */
	public void setComponent(String key, ITBusiness component) {
		mModels.put(key, component);

		if (component != null) {
			String flag = component.getModelFlag();
			if (!TextUtils.isEmpty(flag)) {
				mModels.put(flag, component);
			}
		}
	}

	/**
	 * 设置配置项
	 * 
	 * @param systemConfig
	 *            void
	 */
	public void setSystemConfig(SystemConfig systemConfig) {
		this.systemConfig = systemConfig;
	}

	/**
	 * 设置模块单例
	 * <p>
	 * 将模块单例保存起来，方便其他模块来调用
	 * </p>
	 * 
	 * @param key
	 *            保存模块的key
	 * @param component
	 *            模块单例对象
	 */
	public void setUiComponent(String key, Object component) {
		mUiModels.put(key, component);
	}

	public void setsGlobalBackHandler(Handler sGlobalBackHandler) {
		this.sGlobalBackHandler = sGlobalBackHandler;
	}

	public void setsGlobalHandler(Handler sGlobalHandler) {
		this.sGlobalHandler = sGlobalHandler;
	}
}
