/*
 * Builds one emoticon group of sixteen big expressions whose images are files on disk rather than
 * drawables: a PNG cover and an animated GIF for each, paired with a display name. It also
 * resolves the recently used emoticons from a '|'-separated code string read from TIM. The group
 * is built once, when the class loads, and getData returns that shared instance. getRecentEmoji
 * clears and refills the static recentEmoji list on each call by looking each stored code up in
 * the group.
 */
package com.melmetec.chatui.menu.emoji;

import android.text.TextUtils;

import com.melmetec.chatui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.im.TIM;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiconExemptingData {

    /**
     * The same list object is returned by every getRecentEmoji call and refilled in place, so a
     * reference kept by a caller sees the next refill.
     */
    public static ArrayList<EaseEmojicon> recentEmoji = new ArrayList<EaseEmojicon>();
    /**
     * Entry i of icons_name, iconsPath and bigIconsPath describe the same emoticon, so the three
     * arrays must keep the same order and length.
     */
    private static String[] icons_name = new String[]{
            "流泪","摆手","舞动","抖动","再见","星闪","奶瓶","睡觉","暧昧","鄙视","摇晃","生日","风光","爬墙","扭臀","热舞"
    };

    /**
     * Each path joins the directory from WiCacheTools.getRabbitResoucePath() and a PNG file name
     * with File.separator. The directory is read once, when the class initialises, so a later
     * change to it does not reach these paths.
     */
    private static String[] iconsPath = new String[] {
            WiCacheTools.getRabbitResoucePath() + File.separator + "icon_exempting_002_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_007_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_010_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_012_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_013_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_018_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_019_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_020_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_021_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_022_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_024_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_027_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_029_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_030_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_035_cover.png",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_040_cover.png",
    };
    /**
     * Entry i here is the GIF with the same number as cover i in iconsPath, so createData pairs
     * each cover with its animation by index alone.
     */
    private static String[] bigIconsPath = new String[] {
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_002.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_007.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_010.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_012.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_013.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_018.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_019.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_020.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_021.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_022.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_024.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_027.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_029.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_030.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_035.gif",
            WiCacheTools.getRabbitResoucePath() + File.separator +"icon_exempting_040.gif",
    };
    /**
     * Static fields initialise in textual order, so DATA must stay below the three arrays; placed
     * above them, createData would read null arrays.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData(){
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[iconsPath.length];
        for(int i = 0; i < iconsPath.length; i++){
            // The resource id is 0 because the images come from the file paths set on the next two
            // lines, not from drawable resources.
            datas[i] = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setIconPath(iconsPath[i]);
            datas[i].setBigIconPath(bigIconsPath[i]);
            datas[i].setName(icons_name[i]);
            // The identity code is the group prefix followed by the display name; index 0, for
            // example, gets the prefix plus icons_name[0]. The lookup returns the first match, so
            // names must stay distinct.
            datas[i].setIdentityCode("兔斯基-"+icons_name[i]);
        }
        // Arrays.asList gives a fixed-size list backed by the array, so the group's emoticon list
        // cannot be added to or removed from.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        // Only the group's tab icon comes from drawables; every emoticon inside the group is
        // loaded from the file paths.
        emojiconGroupEntity.setIcon(R.drawable.exempting_icon);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        emojiconGroupEntity.setName("兔斯基-");
        return emojiconGroupEntity;

    }

    private static EaseEmojicon findEmojiLocal(String identityCode){
        //*** this logic for find emoji
        List<EaseEmojicon> easeEmojiconList = DATA.getEmojiconList();
        // Scans the sixteen entries in order and returns the first emoticon whose identity code
        // equals the argument, or null.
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
        // Only this group is searched below, so a code in this string that carries another group's
        // prefix finds no match and is dropped.
        String recentCodeList = tim.getRecentTusiji();
        recentEmoji.clear();
        if(!TextUtils.isEmpty(recentCodeList)){
            // For "A|B|Z" where Z matches nothing, the result is [A, B] in stored order, and a
            // repeated code adds the same emoticon twice. A null or empty string leaves the list
            // empty.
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
