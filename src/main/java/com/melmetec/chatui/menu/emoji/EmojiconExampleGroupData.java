/*
 * Builds one emoticon group of sixteen big expressions from three parallel arrays: small icon,
 * animated big icon and display name. It also resolves the recently used emoticons from a
 * '|'-separated code string read from TIM. The group is built once, when the class loads, and
 * getData hands out that single shared instance. getRecentEmoji clears and refills the static
 * recentEmoji list on every call by looking each stored code up in that group, so every caller
 * gets the same list object back.
 */
package com.melmetec.chatui.menu.emoji;

import android.text.TextUtils;

import com.melmetec.chatui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.TIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiconExampleGroupData {

    /**
     * Shared by every caller of getRecentEmoji, which clears and refills it in place, so a
     * reference kept by a caller changes on the next call.
     */
    public static  ArrayList<EaseEmojicon> recentEmoji = new ArrayList<EaseEmojicon>();
    /**
     * Entry i of icons, icons_name and bigIcons describe the same emoticon, so the three arrays
     * must keep the same order and length. createData loops over icons.length and indexes the
     * other two with the same i.
     */
    private static int[] icons = new int[]{
            R.drawable.icon_027_cover,
            R.drawable.icon_030_cover,
            R.drawable.icon_008,
            R.drawable.icon_010_cover,
            R.drawable.icon_040_cover,
            R.drawable.icon_024_cover,
            R.drawable.icon_019_cover,
            R.drawable.icon_020_cover,
            R.drawable.icon_022_cover,
            R.drawable.icon_021_cover,
            R.drawable.icon_002_cover,
            R.drawable.icon_012_cover,
            R.drawable.icon_035_cover,
            R.drawable.icon_029_cover,
            R.drawable.icon_013_cover,
            R.drawable.icon_018_cover
    };

    private static String[] icons_name = new String[]{
            "大笑", "加油","太棒了","谢谢","无语","大哭","辛苦了","疑问","拜拜","哎","收到","开会了","忙忙忙","愤怒","没关系","下班了",
    };
    private static int[] bigIcons = new int[] {
            R.drawable.icon_027,
            R.drawable.icon_030,
            R.drawable.icon_008_cover,
            R.drawable.icon_010,
            R.drawable.icon_040,
            R.drawable.icon_024,
            R.drawable.icon_019,
            R.drawable.icon_020,
            R.drawable.icon_022,
            R.drawable.icon_021,
            R.drawable.icon_002,
            R.drawable.icon_012,
            R.drawable.icon_035,
            R.drawable.icon_029,
            R.drawable.icon_013,
            R.drawable.icon_018

    };

    /**
     * Static fields initialise in textual order, so DATA has to stay below the arrays; if it were
     * moved above them, createData would read null arrays.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData(){
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[icons.length];
        for(int i = 0; i < icons.length; i++){
            datas[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setBigIcon(bigIcons[i]);
            datas[i].setName(icons_name[i]);
            // The identity code is the group prefix followed by the display name; index 0, for
            // example, gets the prefix plus icons_name[0]. Names must stay distinct because the
            // lookup returns the first code that matches.
            datas[i].setIdentityCode("动画表情-"+icons_name[i]);
        }
        // Arrays.asList gives a fixed-size list backed by the array, so later code cannot add
        // emoticons to this group's list or remove them from it.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        emojiconGroupEntity.setIcon(R.drawable.tusiji_icon);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        emojiconGroupEntity.setName("动画表情-");
        return emojiconGroupEntity;

    }

    private static EaseEmojicon findEmojiLocal(String identityCode){
        //*** this logic for find emoji
        List<EaseEmojicon> easeEmojiconList = DATA.getEmojiconList();
        // Linear scan over the sixteen entries that returns the first emoticon whose identity code
        // equals the argument, or null when none does.
        for(EaseEmojicon emojicon : easeEmojiconList){
            String mi = emojicon.getIdentityCode();
            if(identityCode.equals(mi)){
                return emojicon;
            }
        }

        return null;
    }

    public static EaseEmojiconGroupEntity getData(){
        return DATA;
    }

    public static ArrayList<EaseEmojicon> getRecentEmoji(){
        //*** recent emoji codes are kept by TIM, separated by '|'
        TIM tim = (TIM)Base.getComponent(TIM.class.getName());
        String recentCodeList = tim.getRecentBig();
        recentEmoji.clear();
        if(!TextUtils.isEmpty(recentCodeList)){
            // For a stored string "A|B|Z" where Z matches no emoticon, the result is [A, B] in
            // stored order; a code that appears twice adds the same emoticon twice. A null or
            // empty string leaves the list empty.
            String[] recentArray = recentCodeList.split("\\|");
            for(String identityCode : recentArray) {
                EaseEmojicon emoji = findEmojiLocal(identityCode);
                if(emoji != null) {
                    recentEmoji.add(emoji);
                }
            }
        }
        return recentEmoji;
    }

}
