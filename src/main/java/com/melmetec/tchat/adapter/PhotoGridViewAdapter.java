/*
 * Backs a photo grid, showing each path in a list as a rounded-corner Glide thumbnail with an
 * optional check-mark overlay. Which paths are selected, and how many, is read from and written to
 * the ConfigData singleton rather than the adapter, so marks survive view recycling and can be
 * read by other screens. Ticking is limited to ten paths and rejects missing or oversized files,
 * calling the change listener after each accepted toggle. Tapping a thumbnail opens a video player
 * in video mode, or otherwise goes through preView, which chooses between returning the path by
 * broadcast, a head-clip screen, a chat-background preview and the photo-detail screen.
 */
package com.melmetec.tchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.ui.ChatBgPreviewActivity;
import com.melmetec.chatui.util.GlideRoundTransform;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.PhotoDetailActivity;
import com.melmetec.tchats.PhotoGridViewActivity;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoGridViewAdapter extends BaseAdapter {

    /**
     * Called after every accepted selection change, including a deselect at the cap, so the host
     * can refresh its counters.
     */
    private PhotoGridViewActivity.OnChangeListener onChangeListener;
    /**
     * Held by reference, not copied, so the caller and this adapter share one list; setDateList
     * swaps it out.
     */
    public ArrayList<String> imagePathList = null;
    /**
     * Only the second constructor sets this, so it stays null otherwise; preView hands it to
     * ConfigData alongside the paths.
     */
    private ArrayList<String> imagePathUrlList = null;
    /**
     * Held weakly so the adapter does not keep a finished activity alive; every navigation method
     * returns silently once it has been cleared.
     */
    private WeakReference<Activity> mContextRef;
    private boolean isShowSelect = false;
    private boolean isEdit = false;
    /**
     * When true, tapping a thumbnail opens the player instead of preView.
     */
    private boolean isVideo = false;
    private boolean isFromTpan = false;
    private boolean msgComeOn = false;// 是否从聊天界面过来的
    /**
     * Stays "0" unless setConverationId is called; it is sent to the background preview, the
     * detail screen and the player.
     */
    private String converationId = "0";
    /**
     * Built on the first getGildePar call and reused for every later thumbnail.
     */
    private RequestOptions options;

    public PhotoGridViewAdapter(Activity activity, ArrayList<String> mdataList, PhotoGridViewActivity.OnChangeListener onChangeListener, boolean isShowSelect, boolean msgComeOn) {
        mContextRef = new WeakReference<>(activity);
        imagePathList = mdataList;
        this.onChangeListener = onChangeListener;
        this.isShowSelect = isShowSelect;
        this.msgComeOn = msgComeOn;
    }

    /**
     * Same as the first constructor, but also keeps a second list that preView passes to the
     * detail screen.
     */
    public PhotoGridViewAdapter(Activity activity, ArrayList<String> mdataList, ArrayList<String> imagePathUrlList, PhotoGridViewActivity.OnChangeListener onChangeListener, boolean isShowSelect, boolean msgComeOn) {
        mContextRef = new WeakReference<>(activity);
        this.imagePathList = mdataList;
        this.imagePathUrlList = imagePathUrlList;
        this.onChangeListener = onChangeListener;
        this.isShowSelect = isShowSelect;
        this.msgComeOn = msgComeOn;
    }

    public PhotoGridViewAdapter(Activity activity, ArrayList<String> mdataList, PhotoGridViewActivity.OnChangeListener onChangeListener, boolean isShowSelect, boolean msgComeOn, boolean isVideo) {
        mContextRef = new WeakReference<>(activity);
        imagePathList = mdataList;
        this.onChangeListener = onChangeListener;
        this.isShowSelect = isShowSelect;
        this.msgComeOn = msgComeOn;
        this.isVideo = isVideo;
    }

    /**
     * Routes a tap to one of four destinations. With ConfigData.isGoCatOut set, a
     * PhotoGridViewActivity whose isReturn() is true gets the path back by broadcast, and other
     * hosts open the head-clip screen. Otherwise, with isSetChatBg, the chat-background preview
     * opens. Failing both, the photo-detail screen opens. The path at position must exist in
     * paths.
     */
    public void preView(ArrayList<String> paths, int position, boolean isMessageComeOn) {
        Activity activity = mContextRef.get();
        if (null == activity)
            return;
        if (ConfigData.isGoCatOut) {
            if (paths == null || paths.size() < position) {
                return;
            }
            if (activity instanceof PhotoGridViewActivity) {
                if (((PhotoGridViewActivity) activity).isReturn()) {
                    returnImgPath(paths, position);
                } else {
                    jumpHeadActivity(paths, position);
                }
            } else {

                jumpHeadActivity(paths, position);
            }
            return;
        } else {
            // Static flag on the grid activity, read here at tap time rather than stored in the
            // adapter.
            if (PhotoGridViewActivity.isSetChatBg) {
                ChatBgPreviewActivity.jumpToBgPreview(activity, converationId, paths.get(position));
            } else {
                // Static guard: it is set before launching, so taps made before it is reset to
                // false do nothing and a second detail screen is not stacked.
                if (PhotoDetailActivity.isShowIngImg) {
                    return;
                }

                PhotoDetailActivity.isShowIngImg = true;

                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(activity, "IntentAction_Open_Photo_Detail_Activity", intent);
                // The full path lists travel through ConfigData's static setters, not as intent
                // extras; only the index and flags go in the intent.
                ConfigData.setPathLists(paths);
                ConfigData.setPathUrlLists(imagePathUrlList);
                intent.putExtra("imgPosition", position);
                intent.putExtra("isShowBorder", false);
                intent.putExtra("chatMessageComeOn", isMessageComeOn);
                intent.putExtra("setChatBg", PhotoGridViewActivity.isSetChatBg);
                intent.putExtra("EXTRA_CONV_ID", converationId);
                intent.putExtra("tpan_come_on", isFromTpan);// 个人空间过来
                intent.putExtra("from_key", 2);
                // The result comes back to the host activity under request code 200.
                activity.startActivityForResult(intent, 200);
            }
        }

    }

    /**
     * Wraps the single tapped path in a one-element list under "bundle_key", sends it on the
     * app-local broadcast action, then pops the current activity and applies a slide transition.
     */
    private void returnImgPath(final ArrayList<String> paths, int position) {
        Activity activity = mContextRef.get();
        if (null == activity)
            return;
        final Intent intent = new Intent("com.melmetec.tchat.return.image.path.broadCast");
        final Bundle bundle = new Bundle();
        ArrayList<String> pathLists = new ArrayList<>();
        pathLists.add(paths.get(position));
        bundle.putStringArrayList("bundle_key", pathLists);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        MyActivityManager.getActivityManager().popCurretentActivity();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws nothing instead of failing.
        return imagePathList == null ? 0 : imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check here; the grid only asks for positions below getCount, which is 0 for a
        // null list.
        return imagePathList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Because the result is cached, angle and defaultRid only matter on the first call; later
     * calls get the first options whatever they pass. getView always passes 0 and img_msg_default.
     */
    private RequestOptions getGildePar(Context mContext, int angle, int defaultRid) {
        // 设置图片圆角角度
        if (null == options) {
            options = new RequestOptions()
                    .placeholder(defaultRid)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, angle));
        }
        return options;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated and Glide is bound with the context from Base.getContext(), not the
        // weakly held activity.
        final Context mContext = Base.getContext();
        ViewHolder viewHolder = null;
        String item = (String) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_wall_item, null);
            viewHolder.imageView = convertView.findViewById(R.id.photo_wall_item_photo);
            viewHolder.checkBox = convertView.findViewById(R.id.photo_wall_item_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row keeps whatever visibility it had before.
        if (isShowSelect) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        final ViewHolder finalHolder = viewHolder;
        // The current position is stored on the check box, and the click handler reads it from
        // there to find the path.
        viewHolder.checkBox.setTag(R.id.tag_first, position);
        viewHolder.checkBox.setTag(R.id.tag_second, viewHolder.imageView);
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The count is read before the toggle, so it covers the selections made before
                // this tap.
                int count = ConfigData.getInstance().getSelectedCount();
                Integer tag = (Integer) finalHolder.checkBox.getTag(R.id.tag_first);
                String path = imagePathList.get(tag.intValue());
                // A path that no longer exists shows a toast and leaves the selection unchanged.
                if (!FileUtil.isExists(path)) {
                    ViewDialog.getDialogInstance().toast(mContext, mContext.getString(R.string.file_no_exist));
                    return;
                }

                double fileSizeNum = FileUtil.getFileSizeNum(path);

                // Files whose size, as FileUtil.getFileSizeNum reports it, is above 100 are
                // refused with a toast.
                if (fileSizeNum > 100) {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.t_select_video_max_size));
                    return;
                }


                boolean state = ConfigData.getInstance().getSelectionState(path);
                // At the cap, only deselection is allowed. For example, with 10 ticked, tapping a
                // ticked photo unticks it and notifies the listener, while tapping an unticked one
                // only shows the max_count_img toast.
                if (count >= 10) {
                    if (state) {
                        finalHolder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_nor2);
                        ConfigData.getInstance().updateSelectionMap(false, path);
                        if (onChangeListener != null) {
                            onChangeListener.onSelectChangeListener();
                        }
                        return;
                    }
                    ViewDialog.getDialogInstance().toast(mContext, mContext.getResources().getString(R.string.max_count_img));

                    return;
                }

                // Below the cap, a tap flips the stored state, and the background is changed to
                // match so the row updates without a rebind.
                if (!state) {
                    // 选中
                    finalHolder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_sel2);
                    ConfigData.getInstance().updateSelectionMap(true, path);
                } else {
                    // 未选中
                    finalHolder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_nor2);
                    ConfigData.getInstance().updateSelectionMap(false, path);
                }
                if (onChangeListener != null) {
                    onChangeListener.onSelectChangeListener();
                }
            }
        });
        // The mark is redrawn from ConfigData on every bind so a recycled row shows the state of
        // its new path.
        boolean state = ConfigData.getInstance().getSelectionState(imagePathList.get(position));
        if (state) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_sel2);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_nor2);
        }
        Glide.with(mContext).load(item).apply(getGildePar(mContext, 0, R.drawable.img_msg_default)).into(viewHolder.imageView);
        // In edit mode no new preview listener is attached during this bind.
        if (!isEdit) {
            viewHolder.imageView.setOnClickListener(new ImageViewClick(imagePathList, position, msgComeOn));
        }
        return convertView;
    }
    /**
     * 预览图片
     */
    private class ImageViewClick implements View.OnClickListener {

        /**
         * Captured at bind time, so a tap acts on the list and flags that were current when the
         * row was last bound.
         */
        private int position;
        private ArrayList<String> imagePathList;
        private boolean msgComeOn;

        public ImageViewClick(ArrayList<String> imagePathList, int position, boolean msgComeOn) {
            this.imagePathList = imagePathList;
            this.position = position;
            this.msgComeOn = msgComeOn;
        }

        @Override
        public void onClick(View v) {
            // In video mode the path is sent as "fileUrl" to the player screen with plain
            // startActivity, so no result comes back; an empty path does nothing.
            if (isVideo) {
                String videoUrl = imagePathList.get(position);
                if (TextUtils.isEmpty(videoUrl))
                    return;
                Activity activity = mContextRef.get();
                if (null == activity)
                    return;
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(TchatApp.getContext(), "IntentAction_Open_PlayAudio_Activity", intent);
                intent.putExtra("fileUrl", videoUrl);
                intent.putExtra("EXTRA_CONV_ID", converationId);
                activity.startActivity(intent);
                return;
            }
            preView(imagePathList, position, msgComeOn);// 直接预览图片
        }
    }

    private static class ViewHolder {

        ImageView imageView;
        ImageView checkBox;
    }

    /**
     * Should be set before any tap, since every destination reads it at click time.
     */
    public void setConverationId(String converationId) {
        this.converationId = converationId;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Takes effect on rows bound after the change; rows already on screen keep their listeners
     * until rebound.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    /**
     * Check-box visibility is applied in getView, so the grid must be redrawn to show the change.
     */
    public void setShowSelect(boolean isShowSelect) {
        this.isShowSelect = isShowSelect;
    }

    /**
     * Sends the tapped path in the "bitmap" extra and expects the result under request code 1.
     */
    private void jumpHeadActivity(ArrayList<String> paths, int position) {
        Activity activity = mContextRef.get();
        if (null == activity)
            return;
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_HeadUploadClipActivity", intent);
        // 传递图片路径给下一个界面
        intent.putExtra("bitmap", paths.get(position));
        activity.startActivityForResult(intent, 1);
    }

    public boolean isFromTpan() {
        return isFromTpan;
    }

    public void setFromTpan(boolean isFromTpan) {
        this.isFromTpan = isFromTpan;
    }

    /**
     * Replaces the list reference only; the grid redraws once notifyDataSetChanged is called.
     */
    public void setDateList(ArrayList<String> list) {
        imagePathList = list;
    }
}
