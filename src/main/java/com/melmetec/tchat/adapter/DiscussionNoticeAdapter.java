/*
 * Lists invitations to discussion groups, each with refuse and agree buttons or a status label. A
 * button click goes through checkSubmitData. When the device is online it sends the group id, the
 * decision and an empty reason to ITContacts.feedBackInvite; when offline it only shows a toast.
 * setIGroup must be called for clicks to reach anything. The list setter does not notify the list
 * view, so the caller refreshes it. Each invite's result code decides which controls are shown.
 */
package com.melmetec.tchat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.contactui.R;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSDicussInviteInfo;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;

public class DiscussionNoticeAdapter extends BaseAdapter {
    private Activity mContext;

    // 拒绝/同意的标识
    public static final  int REFUSE = 0;
    
    public static final int AGREE = 1;

    private ArrayList<SSDicussInviteInfo> disgroupAnnoInfoList;

    private LayoutInflater inflater;
    
    /**
     * While this is null, clicks made online do nothing.
     */
    private ITContacts iGroup;


    public DiscussionNoticeAdapter(Activity context, ArrayList<SSDicussInviteInfo> notifications) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.disgroupAnnoInfoList = notifications;
    }

    // 拒绝或同意后，判断当前的网络状态
    private void checkSubmitData(SSDicussInviteInfo disGroupAnnoInfo, int isAgree, String refuseReason) {
        // A null invite is ignored. Connectivity is checked at click time, so a refusal or
        // agreement made offline is never queued for later.
        if (disGroupAnnoInfo == null) {
            return;
        }
        if (NetStatusUtil.isOnline(mContext)) {
            if (iGroup != null) {
                iGroup.feedBackInvite(disGroupAnnoInfo.getgId(), isAgree, refuseReason);
            }
        } else {
            BaseViewDialog.getInstance().toast(mContext.getResources().getString(R.string.no_connection_service));
        }
    }

    private void findView(View v, ViewHolder vh) {
        vh.mName = (TextView) v.findViewById(R.id.mName);
        vh.mContent = (TextView) v.findViewById(R.id.mContent);
        vh.mAgree = (TextView) v.findViewById(R.id.mAgree);
        vh.refuse = (Button) v.findViewById(R.id.refuse);
        vh.agree = (Button) v.findViewById(R.id.agree);
        vh.mImageView = (ImageView) v.findViewById(R.id.user_img);
    }
    /**
     * Listeners are replaced on every bind so a recycled row's buttons act on its current invite.
     */
    private void setListener(ViewHolder viewHolder, final SSDicussInviteInfo disGroupAnnoInfo) {
        if (disGroupAnnoInfo == null) {
            return;
        }
        viewHolder.refuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkSubmitData(disGroupAnnoInfo, REFUSE, "");
            }
        });
        viewHolder.agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkSubmitData(disGroupAnnoInfo, AGREE, "");
            }
        });
    }
    
    @Override
    public int getCount() {
        if (disgroupAnnoInfoList != null) {
            return disgroupAnnoInfoList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return disgroupAnnoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.discussion_notice_item, null);
            // The fixed 76dp row height is set once, when the row is inflated.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SCPSystemUtil.dip2px(mContext, 76)));
            findView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        SSDicussInviteInfo disGroupAnnoInfo = disgroupAnnoInfoList.get(position);
        setData(holder, disGroupAnnoInfo);
        setListener(holder, disGroupAnnoInfo);
        
        return convertView;
    }

    /**
     * Only swaps the list reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(ArrayList<SSDicussInviteInfo> disgroupAnnoInfoList) {
        this.disgroupAnnoInfoList = disgroupAnnoInfoList;
    }
    
    public void setIGroup(ITContacts iGroup) {
        this.iGroup = iGroup;
    }

    private void setData(ViewHolder holder, SSDicussInviteInfo disGroupAnnoInfo) {
        if (disGroupAnnoInfo == null) {
            return;
        }
        
        // Every row shows the same group-chat drawable, made round or not by the icon setting.
        BitmapUtils.setRoundBitmapInToView(R.drawable.icon_contacts_qunliao, holder.mImageView, ImageUtil.isIconModelCircle());
        
        holder.mName.setText(disGroupAnnoInfo.getgName());
        holder.mContent.setText(disGroupAnnoInfo.getDesc());
        // Code 0 (pending) shows both buttons. Codes 1 and 2 show the agreed or refused label.
        // Code 3 and any other value hide all three controls.
        switch (disGroupAnnoInfo.getResult().getCode()) {
            case 0:
                //未处理
            	holder.refuse.setVisibility(View.VISIBLE);
            	holder.agree.setVisibility(View.VISIBLE);
            	holder.mAgree.setVisibility(View.GONE);
                break;
            case 1:
            	//已同意
            	holder.mAgree.setText(mContext.getResources().getString(R.string.agreed));
            	holder.mAgree.setVisibility(View.VISIBLE);
            	holder.refuse.setVisibility(View.GONE);
            	holder.agree.setVisibility(View.GONE);
                break;
            case 2:
            	//已拒绝
            	holder.mAgree.setText(mContext.getResources().getString(R.string.refused));
            	holder.mAgree.setVisibility(View.VISIBLE);
            	holder.refuse.setVisibility(View.GONE);
            	holder.agree.setVisibility(View.GONE);
                break;
            case 3:
            	holder.mAgree.setVisibility(View.GONE);
            	holder.refuse.setVisibility(View.GONE);
            	holder.agree.setVisibility(View.GONE);
                break;
            default:
            	holder.mAgree.setVisibility(View.GONE);
            	holder.refuse.setVisibility(View.GONE);
            	holder.agree.setVisibility(View.GONE);
                break;
        }
    }

    public static class ViewHolder {
        TextView mName, mAgree, mContent;
        Button refuse, agree;
        ImageView mImageView;
    }

}
