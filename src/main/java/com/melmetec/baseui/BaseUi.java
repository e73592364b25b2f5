/*
 * Keeps a static registry that maps component class names to their UI-side ComponentCallInterface
 * and loads UI modules on demand. getComponentByName answers from the map first. For a known core
 * component that is present, it instead instantiates the matching UI class by reflection and then
 * reads the map again, so that class must put itself in through putComponent to be found. The
 * singleton BaseUi registers itself under its own class name when first created.
 * getAllUiModuleInfo uses the lookup to load five modules before reporting versions.
 */
package com.melmetec.baseui;

import com.melmetec.baseui.bean.FloatViewBean;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.imp.BaseUiHelper;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseUi implements ComponentCallInterface {

    private static final String BASEUI_KEY = "BaseUi";

    private static BaseUi instance;

    private static BaseUiHelper baseUiHelper;

    public static ArrayList<FloatViewBean> mHideLocalFloatViews = new ArrayList<>();

    /**
     * Returned by getVersion, and so shown by getAllUiModuleInfo for the BaseUi entry.
     */
    private String version = "3.2.5";

    /**
     * Shared by all callers; putComponent overwrites any earlier entry with the same name.
     */
    private static Map<String, ComponentCallInterface> componentCallImpMap = new HashMap<>();

    private TVersion mTVersion = new TVersion(version, BASEUI_KEY, 3);

    public static String getAllUiModuleInfo() {
        String[] components = new String[]{"com.melmetec.tchat.voip.TVoip", "com.melmetec.tchat.tpan.TPan",
                "com.melmetec.tchat.meeting.TMeeting", "com.melmetec.tchat.redpacket.TRedPacket",
                "com.melmetec.tchat.user.TUser"};
        Iterator<String> iterator;
        // Looked up only for the side effect of loading their UI classes; the returned values are
        // not used.
        for (String componentName : components) {
            getComponentByName(componentName);
        }
        // HashMap order is unspecified, so log lines and result lines come in no fixed order.
        iterator = componentCallImpMap.keySet().iterator();
        StringBuffer version = new StringBuffer();
        while (iterator.hasNext()) {
            String name = iterator.next();
            String cciInfo = name + " version = "
                    + componentCallImpMap.get(name).getVersion();
            // Every entry is logged, but only BaseUi and MainUi go into the returned text. For
            // example, once getInstance has run, the result holds the line
            // com.melmetec.baseui.BaseUi version = 3.2.5 followed by a newline.
            if ("com.melmetec.baseui.BaseUi".equals(name) ||
                    "com.melmetec.tchats.MainUi".equals(name)) {
                version.append(cciInfo).append("\n");
            }
            PLog.d("UIVersion", cciInfo);
        }
        return version.toString();
    }

	/**
	 * 获取基础UI组件提供的工具类
	 * */
	public static BaseUiHelper getBaseUiHelper() {
		// The instance is cached only when loading succeeds, so while the class cannot be loaded
		// each call tries again and returns null.
		if (baseUiHelper == null) {
            Object tag = SystemUtil.getClassInstanceByName(
			"com.melmetec.tchat.helper.BaseUiHelperImp");
            if (tag != null) {
                baseUiHelper = (BaseUiHelper) tag;
            }
        }
		return baseUiHelper;
	}

    /**
     * 根据实现类接口的名称,返回ComponentCallInterface实现类的对象
     * 未注册时按名称加载对应的UI组件实现类
     * */
    public static ComponentCallInterface getComponentByName(String name){
        ComponentCallInterface componentCallInterface = componentCallImpMap.get(name);
        if(componentCallInterface != null){
            return componentCallInterface;
        }
        // Each branch loads a UI class only if its core component is present; the created object
        // is discarded, so these calls matter only through what its construction registers.
        if ("com.melmetec.tchat.im.TIM".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.im.TIM") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.chatui.manager.ChatView");
        }

        if ("com.melmetec.tchat.voip.TVoip".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.voip.TVoip") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.voip.ui.VoipUi");
        }
        if ("com.melmetec.tchat.tpan.TPan".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.tpan.TPan") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.tpanui.TpanUI");
        }
        if ("com.melmetec.tchat.meeting.TMeeting".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.meeting.TMeeting") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.meetingui.MeetingUi");
        }
        if ("com.melmetec.tchat.redpacket.TRedPacket".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.redpacket.TRedPacket") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.redpacketui.RedPacketUi");
        }
        if ("com.melmetec.tchat.user.TUser".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.user.TUser") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.userui.UserUI");
        }

        // AdMedia is the only name loaded without checking that its core component exists.
        if ("com.melmetec.tchat.admedia.AdMedia".equals(name)) {
            SystemUtil.getClassInstanceByName("com.melmetec.admediaui.AdMediaUI");
        }
        if ("com.melmetec.tchat.ai.TAI".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.ai.TAI") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.aiui.AiUI");
        }
        if ("com.melmetec.tchat.qrcode.TQrCode".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.qrcode.TQrCode") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.qrcodeui.QrCodeUI");
        }
        if ("com.melmetec.tchat.news.TNews".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.news.TNews") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.newsui.NewsUI");
        }
        if ("com.melmetec.tchat.download.Tdownloader".equals(name)
                && AbstractBase.getComponent("com.melmetec.tchat.download.Tdownloader") != null) {
            SystemUtil.getClassInstanceByName("com.melmetec.downloadui.DownloaderUI");
        }
        // Null for unknown names, absent components, or a UI class that did not register under
        // this exact name.
        return componentCallImpMap.get(name);
    }

    public static BaseUi getInstance() {
        // Lazily created on first call; because the constructor registers it, the BaseUi entry
        // appears in the registry only after this.
        if (instance == null){
            instance = new BaseUi();
        }
        return  instance;
    }

    private BaseUi(){
        putComponent("com.melmetec.baseui.BaseUi", this);
    }

    public static void putComponent(String name , ComponentCallInterface service){
        componentCallImpMap.put(name, service);
    }

    @Override
	public String getVersion() {
		return version;
	}

}
