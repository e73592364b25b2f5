/*
 * Backs a list of applet rows. Each row shows the applet's name, its icon loaded through Glide
 * with a placeholder, and a red dot when RedPointMgr reports a count above zero for the applet's
 * id under the current company. A tap runs a chain of checks. Double taps and items whose id is 0
 * are ignored. A disclaimer dialog comes first when the item's showDisclaimer flag is 0 and there
 * is text. Then checkTwoVerification either opens the applet or first shows a one-time
 * verification tip. After the user confirms a dialog, its flag is set to 1 on the RobotItem and
 * reported to the plugin manager, so later taps on the same item skip that dialog.
 */
package com.melmetec.chatui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.Disclaimer;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.model.WebH5App;
import com.melmetec.tchat.util.DensityUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表item 适配器
 *
 */
public class AppletAdapter extends BaseAdapter {
    /**
     * Created from the constructor's context and used only to inflate row layouts.
     */
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list by reference, so rows
     * reflect the caller's list as it stands when getView runs.
     */
    private List<BaseApplet> appletList = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the Context alive; the click handler returns
     * without doing anything once it has been collected.
     */
    private WeakReference<Context> mContextRef;

    public AppletAdapter(Context context, List<BaseApplet> appletList) {
        this.appletList = appletList;
        mContextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return appletList.size();
    }

    @Override
    public BaseApplet getItem(int position) {
        return appletList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: a holder is created only when convertView is null, and every call rebinds
     * the listener, text, tags, icon and red dot, so nothing from a previous position stays on a
     * reused row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final BaseApplet baseApplet = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.applet_item, null);
            viewHolder.applet = (RelativeLayout) convertView.findViewById(R.id.applet_layout);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_working_type);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_working_name);
            viewHolder.red = (ImageView) convertView.findViewById(R.id.nReadIcon);
            // The dimension is read in pixels and converted to sp so it can be applied with
            // COMPLEX_UNIT_SP; it is set only at inflation because reused rows keep it.
            viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.px2sp(Base.getContext(), Base.getContext().getResources().getDimension(R.dimen.ssfont_b3_b_2_3)));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Replaced on every bind because the listener captures this position's baseApplet.
        viewHolder.applet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SCPSystemUtil.NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                final RobotItem info = baseApplet.getRobotItem();
                // An item whose app id is 0 opens nothing.
                if(info.getAppUAId()==0){
                    return;
                }
                final Context mContext = mContextRef.get();
                if (mContext == null) {
                    return;
                }
                // 需要显示免责声明
                if (info.getShowDisclaimer() == 0) {
                    Disclaimer disclaimer = info.getDisclaimer();
                    // Becomes empty when there is no Disclaimer object or its content is empty, so
                    // both cases take the direct-open path below.
                    String content = (disclaimer == null || TextUtils.isEmpty(disclaimer.getContent())) ? "" : disclaimer.getContent();
                    // With no disclaimer text the dialog is skipped and the applet opens directly.
                    if (TextUtils.isEmpty(content)) {
                        checkTwoVerification(mContext, baseApplet, 1);
                        return;
                    }
                    final CommonDialog dlg = new CommonDialog(mContext);
                    dlg.setTitle("免责声明");
                    dlg.setTitleDivder(8);
                    dlg.setMessage(content);
                    dlg.setPositiveBtColor(ContextCompat.getColor(mContext,R.color.a_1));
                    dlg.setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Confirming dismisses the dialog, continues to the verification
                            // check, and only then marks the disclaimer as shown, both on the item
                            // and through the plugin manager by app id. Cancel only dismisses,
                            // leaving the flag at 0, so the dialog appears again on the next tap.
                            dlg.dismiss();
                            checkTwoVerification(mContext, baseApplet, 1);
                            info.setShowDisclaimer(1);
                            IRobotContact pluginMgr = ChatView.getInstance().getAppPluginMgr();
                            if (pluginMgr != null) {
                                pluginMgr.updateRobotShowDisclaimerStatus(info.getAppUAId());
                            }
                        }
                    });
                    dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            dlg.dismiss();
                        }
                    });
                    dlg.show();
                } else {
                    checkTwoVerification(mContext,baseApplet,1);
                }
            }
        });
        viewHolder.name.setText(baseApplet.getRobotItem().getAppName());
        // For example, an app id of 42 gives the tag "appId:42". A second, keyed tag stores the
        // child_arrow_container id.
        viewHolder.name.setTag("appId:" + baseApplet.getRobotItem().getAppUAId());
        viewHolder.name.setTag(R.id.tag_container_id, R.id.child_arrow_container);
        // Loaded with the application-wide Base context rather than the held Context; the
        // placeholder shows until the icon path loads.
        Glide.with(Base.getContext()).load(baseApplet.getRobotItem().getIconPath()).apply(new RequestOptions().placeholder(R.drawable.icon_work_generaldefault)).into(viewHolder.icon);
        //显示或隐藏应用点击红点
        long red = RedPointMgr.getInstance().queryRedPoint(Base.getCurrentUserCompanyId(), String.valueOf(baseApplet.getRobotItem().getAppUAId()), true);
        // Any count above zero shows the dot; otherwise GONE, so the dot takes no space.
        boolean isDisplay = (red > 0) ? true : false;
        if (isDisplay) {
            viewHolder.red.setVisibility(View.VISIBLE);
        } else {
            viewHolder.red.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout applet;
        ImageView icon;
        TextView name;
        ImageView red;
    }

    /**
     * Second step of the chain, after the disclaimer. Users for whom ConfigData.isHasPwdLogin() is
     * true open the applet immediately. Otherwise the tip dialog appears only when isNeedVerify is
     * 2 and showVerifyTip is still 0. In every other case the applet opens directly.
     */
    private static void checkTwoVerification(final Context context, final BaseApplet app, int fromClick){
        //APP显示免责声明 -> APP显示二次认证 -> 默认APP点击事件
        //仅密码登录用户不需要检查二次认证
        if (ConfigData.isHasPwdLogin()) {
            app.open(context);
            return;
        }
        if (app.getRobotItem().getIsNeedVerify() == 2 && app.getRobotItem().getShowVerifyTip() == 0) {//需要显示二次认证提示
            final CommonDialog verifyDialog = new CommonDialog(context);
            // Uses the dialog's own key listener; only a positive button is set on this dialog.
            verifyDialog.setOnKeyListener(verifyDialog.keylistener);
            verifyDialog.setTitle(context.getString(R.string.dialog_tip));
            verifyDialog.setTitleDivder(8);
            verifyDialog.setMessage(R.string.dialog_two_verfication_tip);
            verifyDialog.setPositiveBtColor(ContextCompat.getColor(context,R.color.a_1));
            verifyDialog.setPositiveButton(R.string.recoding_permission_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The applet is opened before the dialog is dismissed, and the tip is then
                    // marked as shown locally and through the plugin manager.
                    app.open(context);
                    verifyDialog.dismiss();
                    //将ShowVerifyTip 置1,表示不再提示
                    app.getRobotItem().setShowVerifyTip(1);
                    IRobotContact pluginMgr = ChatView.getInstance().getAppPluginMgr();
                    if (pluginMgr != null) {
                        // H5 apps also refresh their question menus here, as in the branch below,
                        // so both opening paths keep the bottom menu updated.
                        if(app instanceof WebH5App){
                            pluginMgr.queryAppQuestionMenus(String.valueOf(app.getRobotItem().getAppUAId()));
                        }
                        pluginMgr.updateRobotShowVerifyTipStatus(app.getRobotItem().getAppUAId());
                    }
                }
            });
            verifyDialog.show();
        } else {//显示过二次认证提示，需要检查二次认证
            app.open(context);
            // app为H5类型,刷新底部菜单按钮
            IRobotContact pluginMgr = ChatView.getInstance().getAppPluginMgr();
            if(pluginMgr!=null){
                if(app instanceof WebH5App){
                    pluginMgr.queryAppQuestionMenus(String.valueOf(app.getRobotItem().getAppUAId()));
                }
            }
        }
    }
}
