/*
 * Builds the collected-GIF group from ChatView's collected list and keeps the latest one in a
 * static field. The recent-GIF lookup and findEmojiLocal read that field, so getData has to have
 * run first. isCollectGifExisted checks whether a downloaded GIF file is already among the
 * collected ones.
 */
package com.melmetec.chatui.menu.emoji;

import android.text.TextUtils;
import android.util.Log;

import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.constant.SSIMConstant;
import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;
import com.melmetec.tchat.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收藏表情
 */
public class EaseSavedEmojiconDatas {

    private static final String TAG = "EaseSavedEmojiconDatas";
    /**
     * Replaced by a new group on every getData call; null until the first call.
     */
    public static EaseEmojiconGroupEntity emojiconGroupEntity;
    /**
     * Reused by each getRecentEmoji call, so callers share the same list.
     */
    public static ArrayList<EaseEmojicon> recentEmoji = new ArrayList<>() ;

    // 设置表情管理
    public static final String EMOJI_SETTING = "收藏表情管理";

    public static EaseEmojiconGroupEntity getData() {
        emojiconGroupEntity = new EaseEmojiconGroupEntity();
        List<CollectGifViewModel> list = ChatView.getInstance().getCollectGif();
        // One extra slot because index 0 holds the settings entry; with 3 collected GIFs the array
        // has 4 entries, and entries 1 to 3 come from list items 0 to 2.
        EaseEmojicon[] datas = new EaseEmojicon[list.size() + 1];
        datas[0] = new EaseEmojicon(R.drawable.btn_common_addpic_nor, EMOJI_SETTING, EaseEmojicon.Type.GIF);
        if (list.size()>0) {
            for (int i = 1; i < list.size()+1; i++) {
                String name = list.get(i-1).getFilePath();
                // An entry is made even when the file is missing, with its icon path left unset,
                // so the array has no null slots.
                datas[i] = new EaseEmojicon(0,"", EaseEmojicon.Type.GIF);
                if (FileUtil.isExists(name)){
                    datas[i].setIconPath(name);
                }else Log.d(TAG,"save express not exist----"+name);
            }
        }
        // Arrays.asList gives a fixed-size list backed by the array.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        emojiconGroupEntity.setIcon(R.drawable.icon_collect);
        emojiconGroupEntity.setType(EaseEmojicon.Type.GIF);
        // This name is also in EmojiConstant.groupOrder, so sortGroupEntity ranks this group
        // second.
        emojiconGroupEntity.setName(EmojiConstant.EMOJICON_KEY_COLLECT_GIF);
        return emojiconGroupEntity;
    }

    /**
     * Results are collected in a static list that is cleared on each call before it is refilled.
     * Entries are found in the group built by getData, which must have run first or
     * the lookup fails on null.
     */
    public static ArrayList<EaseEmojicon> getRecentEmoji(){
        recentEmoji.clear();
        TIM tim = (TIM) Base.getComponent("com.melmetec.tchat.im.TIM");
        String recentPicStr = tim.getRecentGif();
        if (!TextUtils.isEmpty(recentPicStr)) {
            // The stored value is split on '|', escaped because String.split takes a regular
            // expression.
            String[] recentPicList = recentPicStr.split("\\|");
            for (String recentPic : recentPicList) {
                if (FileUtil.isExists(recentPic)){
                   // A path that exists on disk but is not in the collected group gives null and
                   // is skipped.
                   EaseEmojicon recentEmojicon = findEmojiLocal(recentPic);
                    if (recentEmojicon !=null){
                        recentEmoji.add(recentEmojicon);
                    }
                }else Log.d(TAG,"save express not exist----"+recentPic);
            }
        }
        return recentEmoji;
    }

    public static boolean isCollectGifExisted(String md5, String type) {
        // Path built from the download directory, the md5 and the type; an empty result counts as
        // not collected.
        String md5Url = FileUtil.getDesPath(SSIMConstant.GIF_DOWNLOAD_PATH,md5,type);
        if (TextUtils.isEmpty(md5Url)) {
            return false;
        }
        List<CollectGifViewModel> listGif = ChatView.getInstance().getCollectGif();
        for(CollectGifViewModel gifView: listGif) {
            // Matched by suffix, so a collected path that ends with the built path counts as a
            // match.
            if(gifView.getFilePath().endsWith(md5Url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan by exact icon path; the first match wins, and null comes back when none match.
     * Entries with no icon path never match.
     */
    private static EaseEmojicon findEmojiLocal(String name){
        for (EaseEmojicon em :emojiconGroupEntity.getEmojiconList()){
            if (name.equals(em.getIconPath())){
                return em;
            }
        }
        return null;
    }
}
