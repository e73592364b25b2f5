/*
 * Abstract conversation-list fragment that routes network-state and refresh events through a
 * Handler tied to the main message loop. Callers post messages with refresh,
 * sendNetConnectedMessage or sendNetDisconnectedMessage, and handleTchatMessage acts on them. A
 * refresh clears conversationList, reloads it for the current company, and redraws the list view.
 * While reloading, loadConvData also sizes a bottom spacer so short lists still fill
 * conversationListHeight. Subclasses supply the connect and disconnect reactions. Pending messages
 * are dropped in onDestroy.
 */
package com.melmetec.chatui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.ConversationList;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 对话列表抽象类
 */

public abstract class BaseConversationListFragment extends BaseChatFragment {

    private static final int MSG_NET_DISCONNECTED = 0;
    private static final int MSG_NET_CONNECTED = 1;
    private static final int MSG_REFRESH = 2;
    protected static final int MSG_HIDDEN_PCLOGIN_TIP = 3;
    protected static final int MSG_REFRESH_BATCH = 4;
    /**
     * Static, so it is shared by every instance. It is set when a refresh is deferred and cleared
     * when MSG_REFRESH is handled.
     */
    protected static boolean NEED_REFRESH = false;
    /**
     * 10 × 60 × 1000 = 600000 ms, which is ten minutes.
     */
    private static final long BACKGROUND_REFRESH_DELAY = 10 * 60 * 1000;//后台运行时的延迟刷新间隔
    /**
     * Saved-state flag; when it is true, onActivityCreated returns before any setup runs.
     */
    private static final String IS_CONFLICT = "isConflict";
    protected List<ConversationViewModel> conversationList = new ArrayList<>();//当前数据列表

    protected ConversationList conversationListView;//对话列表显示view
    protected FrameLayout errorItemContainer;//断网错误显示view
    /**
     * Created when the fragment is constructed, so messages can be posted before the view exists.
     * They are only handled on the loop this handler is bound to.
     */
    protected MyHandler handler = new MyHandler(this);
    protected boolean needRefresh = true;
    public View bottomLayout;//对话中底部占位空白区域
    /**
     * Compared in loadConvData with the total row height. While it stays 0, every list, even an
     * empty one, gives 0 >= 0 and a spacer height of 0.
     */
    public int conversationListHeight = 0;//对话列表的高度
    public TextView emptyView;//空视图


    @Override
    protected void initView() {
        errorItemContainer = (FrameLayout) getView().findViewById(R.id.fl_error_item);
        conversationListView = (ConversationList) getView().findViewById(R.id.conversation_list);
        bottomLayout = getView().findViewById(R.id.bottom_layout);
    }

    /**
     * 判断当前网络状态
     */
    public boolean isNetWorkConnected() {
        ConnectivityManager conn = (ConnectivityManager)
                Base.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conn.getActiveNetworkInfo();
        // False when there is no active network (null), or when the network is not both available
        // and connected.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    public void handleTchatMessage(Message message) {

        switch (message.what) {
            case MSG_NET_DISCONNECTED:
                onConnectionDisconnected();
                break;
            case MSG_NET_CONNECTED:
                onConnectionConnected();
                break;
            case MSG_REFRESH:
                // Removing the other queued MSG_REFRESH messages drops any delayed background
                // refresh. It also drops duplicate immediate ones, so several refresh calls in a
                // row usually lead to a single reload.
                NEED_REFRESH = false;
                handler.removeMessages(MSG_REFRESH);
                conversationList.clear();
                // The list is refilled in place rather than replaced, so anyone holding the same
                // list object sees the new data; a null result leaves it empty.
                List<ConversationViewModel> newData = loadConvData(ChatView.getInstance().getCurrentCompanyId());
                if (newData != null) {
                    conversationList.addAll(newData);
                }
                conversationListView.refresh();
                break;
            case MSG_HIDDEN_PCLOGIN_TIP:
                // The PC-login tip case reuses the connected handler, which is expected to hide
                // the tip.
                onConnectionConnected();
                break;
            case MSG_REFRESH_BATCH:
                needRefresh = true;
                // Uses Base's current user company id here, while MSG_REFRESH loads with
                // ChatView's current company id.
                ChatView.getInstance().getImMgr().updateCurrentConversationList(Base.getCurrentUserCompanyId());
                break;
            default:
                break;
        }
    }

    /**
     * 数据加载
     *
     * @param companyId 企业id
     */
    protected List<ConversationViewModel> loadConvData(String companyId) {
        getResources().getConfiguration();
        List<ConversationViewModel> result = ChatView.getInstance().getConversationListData(companyId);
        // Example with row height 100 and list height 500: 3 rows give 300 < 500, so the spacer is
        // 200. 6 rows give 600 >= 500, so the spacer is 0. 0 rows give 500 minus 240dp converted
        // to pixels.
        int size = conversationListView.getItemHeight();
        int convCount = result == null ? 0 : result.size();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        if ((size * convCount) >= conversationListHeight) {//如果对话列表数目大于显示高度,则底部占位高度设置为0
            params.height = 0;
        } else {
            if (convCount == 0) {//等于0显示空视图
                params.height = conversationListHeight - SCPSystemUtil.dip2px(mContext, 240);
            } else {
                params.height = conversationListHeight - (size * convCount);//否则设置占位正常高度
            }
        }
        bottomLayout.setLayoutParams(params);
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Returning before super means initView and setUpView never run for this restore, so views
        // and titleBar stay unset.
        if (savedInstanceState != null && savedInstanceState.getBoolean(IS_CONFLICT, false)) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract void onConnectionConnected();

    protected abstract void onConnectionDisconnected();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ss_fragment_conversation_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears delayed refreshes and network messages so none arrive after the fragment is
        // destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public void refresh() {
        // When ConfigData.isHasBackstage() is true, the reload waits BACKGROUND_REFRESH_DELAY, and
        // extra calls add nothing while one delayed message is pending. Otherwise a refresh is
        // posted at once.
        if (ConfigData.isHasBackstage()) {
            NEED_REFRESH = true;
            if (!handler.hasMessages(MSG_REFRESH)) {
                handler.sendEmptyMessageDelayed(MSG_REFRESH, BACKGROUND_REFRESH_DELAY);
            }
        } else {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * 从HIdden状态切换至显示
     * 此时重新准备缓存数据,以免数据缺失
     */
    public void refreshAndPrepareConvCache() {
        ChatView.getInstance().prepareConvCache();
    }

    public void sendNetConnectedMessage() {
        handler.sendEmptyMessage(MSG_NET_CONNECTED);
    }

    public void sendNetDisconnectedMessage() {
        handler.sendEmptyMessage(MSG_NET_DISCONNECTED);
    }


    @Override
    protected void setUpView() {
        titleBar.setTitleBg(Color.TRANSPARENT);
        titleBar.setArcVisibility(false);
    }

    /**
     * A static class with a weak reference, so queued messages do not keep the fragment alive;
     * once the fragment is collected, messages are ignored.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<BaseConversationListFragment> mActivity;

        public MyHandler(BaseConversationListFragment baseConversationListActivity) {
            mActivity = new WeakReference<>(baseConversationListActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().handleTchatMessage(msg);
        }
    }

}
