/*
 * Screen shown while waiting for an authorization code for an app item. onCreate decodes a
 * RobotItem from the JSON extra GET_AUTHORIZES_DATA and finishes at once if the extra is missing
 * or does not decode. Otherwise it shows the item's name, its icon and a fixed drawable, then
 * registers for one broadcast action. When that broadcast arrives for the same app uaid, the code
 * is appended to the item's URL and the target activity is started. Red-point clearing is posted
 * to a background handler, and the screen finishes whether or not the start succeeded.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.notify.WiNotifactionManager;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.util.BaseActivityTools;

public class GetAuthorizesActivity extends TchatBaseActivity {

    public static final String GET_AUTHORIZES_DATA = "GET_AUTHORIZES_DATA";

    /**
     * 传入的应用的基础数据
     */
    private RobotItem robotItem;

    /**
     * Posts the work to the global background handler. The runnable captures info itself, so
     * robotItem being nulled in onDestroy after finish does not affect it.
     */
    private void clearRedpoint(final RobotItem info) {
        TchatApp.getGlobalBackHandler().post(new Runnable() {
            @Override
            public void run() {
                final long appUaid = info.getAppUAId();
                // Clearing happens only when the red-point count for this company and app uaid is
                // above 0.
                boolean isRemind = RedPointMgr.getInstance().queryRedPoint(info.getCompanyId(), appUaid + "", true) > 0 ? true : false;
                if (isRemind) {
                    if (TchatApp.getContacts() != null) {
                        TchatApp.getContacts().setContactStatus(info.getCompanyId(), appUaid + "", false);
                    }

                    if (App.getIM() != null) {
                        App.getIM().markConversationReaded(info.getCompanyId(), appUaid + "", false);
                    }
                    // The notification id is the app uaid narrowed to int.
                    WiNotifactionManager.getInstance(GetAuthorizesActivity.this).closeNotification((int) info.getAppUAId());


                    // The local broadcast lets other screens refresh after the red point is
                    // cleared.
                    Intent intent = new Intent("com.melmetec.tchat.msg.broadCast");
                    LocalBroadcastManager.getInstance(GetAuthorizesActivity.this).sendBroadcast(intent);
                }
            }
        });
    }

    private void initView() {
        ImageView imageViewItem = (ImageView) findViewById(R.id.image_item);
        TextView textViewItem = (TextView) findViewById(R.id.text_item);

        ImageView animation = (ImageView) findViewById(R.id.animation_item);


        textViewItem.setText(robotItem.getAppName());
        String url = robotItem.getIconPath();

        if (!TextUtils.isEmpty(url)) {
            // The disk cache is disabled, and the default work icon is shown when loading fails.
            Glide.with(this).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter().error(R.drawable.icon_work_generaldefault)).into(imageViewItem);
        } else {
            Glide.with(this).load(robotItem.getIconPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter().error(R.drawable.icon_work_generaldefault)).into(imageViewItem);
        }

        // The drawable resource is passed to Glide by its id.
        Glide.with(this).load(Integer.valueOf(R.drawable.get_authorizes)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()).into(animation);

    }

    /**
     * 收到授权码后将其拼接到应用地址上并打开应用
     *
     * @param authorizeCode 授权码
     */
    private void processGetAuthorizeCodeResult(String authorizeCode) {
        if (robotItem == null)
            return;
        Intent intent = new Intent();
        IntentParam param = robotItem.getIntentParam();
        String url = param.getUrlParam();
        // The destination is set from the item's action through BaseActivityTools.
        BaseActivityTools.setDesIntent(this, param.getAction(), intent);
        intent.putExtra(IntentParam.HOST_APPUAIUD, robotItem.getAppUAId());
        intent.putExtra(IntentParam.HOST_APPName, robotItem.getAppName());

        // For example, url "page" with code "abc" becomes "page?authorize_code=abc", while
        // "page?x=1" becomes "page?x=1&authorize_code=abc". With no code, the URL is passed
        // unchanged; with no URL, no KEY_URL extra is added.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(authorizeCode)) {
                // 授权查询去拼接免登录code
                url = url + (url.contains("?") ? "&" : "?") + "authorize_code=" + authorizeCode;
            }
            intent.putExtra(IntentParam.KEY_URL, url);
        }

        if (intent.resolveActivity(getPackageManager()) == null) {//检测是不是有这个Action
            toast(getString(R.string.app_config_error));
        } else {
            // 打开之前消去红点
            clearRedpoint(robotItem);
            startActivity(intent);
        }
        // Finishes in both branches, so the screen never stays open after a result arrives.
        finish();
    }

    private void setReceiveActions() {
        // This code must match the action string compared in handleBroadcastReceiver.
        addReceiveAction(268448258);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);

        if (intent == null)
            return;
        if ("268448258".equals(intent.getAction())) {
            // Defaults to 0 when the extra is missing. Comparing it with the item's uaid ignores
            // codes meant for other apps.
            final long appUaid = intent.getLongExtra("appUaid", 0);
            if (robotItem != null && appUaid == robotItem.getAppUAId()) {
                processGetAuthorizeCodeResult(intent.getStringExtra("AUTHORIZE_CODE"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String json = getIntent().getStringExtra(GET_AUTHORIZES_DATA);
        if (json != null) {
            robotItem = JsonTools.json2BeanObject(json, RobotItem.class);
        }

        // Finishing here, before setContentView, matters because initView dereferences robotItem.
        if (robotItem == null) {
            finish();
            return;
        }

        setContentView(R.layout.get_authorizes);
        initView();
        setReceiveActions();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy, a late broadcast fails the robotItem null checks and is ignored.
        robotItem = null;
    }

    private void initData() {
    }
}
