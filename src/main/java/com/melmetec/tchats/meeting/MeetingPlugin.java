/*
 * Installs the meeting functions that browser pages can call, ties the Jitsi meeting lifecycle to
 * the floating video view, and reacts to local broadcasts for switching back to the meeting or
 * ending it. The constructor runs its steps in a fixed order: it creates the handler list, fills
 * it, registers this plugin with BrowserFunctionMgr, subscribes the receiver, and then installs
 * the lifecycle callbacks. All of these paths share state through the singletons
 * VideoChatFloatViewImpl and JitsiMeetManager. They use its isAlreadyMeeting flag and the float
 * view's showing state to decide whether to minimize, reopen or close the meeting.
 */
package com.melmetec.tchats.meeting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.x.BrowserXInterface;
import com.melmetec.meetingplugin.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.tchats.meeting.function.CheckAlreadyMeetingFunction;
import com.melmetec.tchats.meeting.function.H5InviteMeetFunction;
import com.melmetec.tchats.meeting.function.InviteMeetFunction;
import com.melmetec.tchats.meeting.function.JoinMeetFunction;
import com.melmetec.tchats.meeting.function.LogFunction;
import com.melmetec.tchats.meeting.function.MinimizeWindowFunction;
import com.melmetec.tchats.meeting.view.VideoChatFloatViewImpl;
import com.melmetec.util.PermissionUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetLifecycle;
import org.jitsi.meet.sdk.JitsiMeetManager;

public class MeetingPlugin implements BrowserXInterface {

    public static final String tag = MeetingPlugin.class.getSimpleName();
    private static String version = "3.2.3";
    public static final String KICK_OFF = "KICK_OFF";
    /**
     * This equals the name MinimizeWindowFunction reports from getFunctionName, so an event sent
     * under it reaches that handler.
     */
    public static final String EVENT_MINIMIZE=MinimizeWindowFunction.class.getSimpleName();
    private TVersion mVersion = new TVersion(version, tag, 2);
    protected List<BrowserXFunctionHandler> browserXFunctions;
    private BroadcastReceiver mLocalReceiver;

    public MeetingPlugin() {
        // The list is synchronized, and it must exist before installAllFunctions runs; otherwise
        // that method only logs an error and installs nothing.
        browserXFunctions = Collections.synchronizedList(new ArrayList<BrowserXFunctionHandler>());
        installAllFunctions();
        BrowserFunctionMgr.getInstanse().installBrowserX(this);
        registerBroadCastReceiver();
        initJitsiDefaultOptions();
    }

    private void initJitsiDefaultOptions() {

        JitsiMeetManager.getInstance().setLifecycle(new JitsiMeetLifecycle() {

            @Override
            public void onResume(Activity context) {

                VideoChatFloatViewImpl.getInstance().close();
            }

            @Override
            public void onStop(Activity context) {

                // The meeting is minimized only when all three hold: overlay permission is
                // granted, a meeting is running, and no float view is already up. This keeps an
                // already shown float view from being opened a second time.
                if (PermissionUtils.isAllowAlterWindow(context) && JitsiMeetManager.getInstance().isAlreadyMeeting && !VideoChatFloatViewImpl.getInstance().isShowing()) {
                    JitsiMeetManager.getInstance().send(EVENT_MINIMIZE,null);
                }

            }

            @Override
            public void onTerminate(Activity context) {

                VideoChatFloatViewImpl.getInstance().close();
                Toast.makeText(Base.getContext(), R.string.meeting_terminate, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Returns null for a malformed string instead of throwing, so callers must check for null.
     */
    private URL buildURL(String urlStr) {
        URL url;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            url = null;
        }
        return url;
    }


    private void installAllFunctions() {

        if (browserXFunctions == null) {

            Log.e(getBrowserXName(), "browserXFunctions== null");
            return;
        }
        // Each handler is registered under its own simple class name. A page therefore calls it by
        // that name, for example "JoinMeetFunction".
        JoinMeetFunction joinMeetFunction = new JoinMeetFunction();
        browserXFunctions.add(joinMeetFunction);

        InviteMeetFunction inviteMeetFunction = new InviteMeetFunction();
        browserXFunctions.add(inviteMeetFunction);

        H5InviteMeetFunction h5InviteMeetFunction = new H5InviteMeetFunction();
        browserXFunctions.add(h5InviteMeetFunction);

        CheckAlreadyMeetingFunction checkAlreadyMeetingFunction = new CheckAlreadyMeetingFunction();
        browserXFunctions.add(checkAlreadyMeetingFunction);

        MinimizeWindowFunction minimizeWindowFunction = new MinimizeWindowFunction();
        browserXFunctions.add(minimizeWindowFunction);

        LogFunction logFunction = new LogFunction();
        browserXFunctions.add(logFunction);


    }

    @Override
    public String getBrowserXName() {
        // Returns the fully qualified class name, which installAllFunctions also uses as its log
        // tag.
        return getClass().getName();
    }

    @Override
    public List<BrowserXFunctionHandler> getBrowserXFunctions() {
        // Hands out the live synchronized list rather than a copy, so changes made by the caller
        // affect this plugin.
        return browserXFunctions;
    }

    private void registerBroadCastReceiver() {

        mLocalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                // A broadcast without an action is ignored rather than passed to the switch on a
                // null string.
                if (action == null) {
                    return;
                }
                switch (action) {
                    // 跳到前台
                    case "com.melmetec.thcat.switch2front.broadcast":
                        switchToJitsiMeetView();
                        break;

                    case KICK_OFF:
                    case "action_logout":
                        closeMeet();
                        break;
                }
            }
        };
        // These three actions must match the switch cases above; an action missing here never
        // reaches onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melmetec.thcat.switch2front.broadcast");
        filter.addAction("action_logout");
        filter.addAction(KICK_OFF);
        LocalBroadcastManager.getInstance(Base.getContext()).registerReceiver(mLocalReceiver, filter);
    }


    /**
     * 跳转到会议
     */
    private void switchToJitsiMeetView() {

        // Reopens the meeting screen only while a meeting is running and the float view is not
        // showing.
        if (!VideoChatFloatViewImpl.getInstance().isShowing() && JitsiMeetManager.getInstance().isAlreadyMeeting) {

            Intent intent = new Intent(Base.getContext(), JitsiMeetActivity.class);
            // The new-task flag lets the start succeed from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Base.getContext().startActivity(intent);
        }

    }

    /**
     * 关闭会议
     */
    private void closeMeet() {
        // The float view is closed before the meeting is left, so it no longer shows a meeting
        // that has ended.
        VideoChatFloatViewImpl.getInstance().close();
        JitsiMeetManager.getInstance().leaveMeet();
    }

    public static String getMeetHomeAddr(){

        // Returns null when the component found is not an IRobotContact, and also when the
        // applet's home address is itself null. Callers test the result with TextUtils.isEmpty.
        String uarl = null;
        ITBusiness business = Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
        if (business instanceof IRobotContact) {

           BaseApplet applet = ((IRobotContact) business).getAppPluginByRealUaid(245L,Base.getCurrentUserCompanyId());
           if (applet!=null && applet.getRobotItem()!=null) {

               uarl = applet.getRobotItem().getHomeAddr();
           }else{
               // If no applet or robot item exists for the current company, the address comes from
               // the environment setting with the fixed page path appended.
               return ExtendInterface.getInstance().getEnvConfig("NetMeetingServerAddr") +"conf/static/pages/index.html#/";
           }
        }

        return uarl;

    }
}
