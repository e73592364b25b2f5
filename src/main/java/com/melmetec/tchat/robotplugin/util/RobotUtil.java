/*
 * Static helpers for the robot plugin: they fetch the browser component from AbstractBase, read a
 * text asset into one string, pass icon URLs through unchanged, and move an applet within a list
 * and then persist the new order through the robot contact component.
 */
package com.melmetec.tchat.robotplugin.util;

import android.content.Context;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class RobotUtil {

    /**
     * Returns null when no component is registered as "Browser"; a registered component that is
     * not an IBrowser makes the cast throw ClassCastException.
     */
    public static IBrowser getBrowser() {
        ITBusiness mBrowser = AbstractBase.getComponent("Browser");
        if (mBrowser != null) {
            return (IBrowser) mBrowser;
        }
        return null;
    }

    /**
     * Lines are appended without separators, so line breaks are dropped; on IOException the text
     * read so far is returned, possibly "".
     */
    public static String readJsonData(Context context, String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        try(InputStream inputStream = context.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader br = new BufferedReader(inputStreamReader);) {
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.getStackTrace();
        }
        return stringBuilder.toString();
    }

    public static String getDownLoadIconUrl(String iconUrl){
        return iconUrl;
    }

    /**
     *
     * 上移或者下移
     */
    public static int robotListSwap(List<BaseApplet> robItemList, int fIndex, int tIndex) {
        // Returns -1 for a null or empty list or an out-of-range index, before any element is
        // touched.
        if (robItemList == null || robItemList.size() == 0 ||
                fIndex < 0 || fIndex >= robItemList.size() ||
                tIndex < 0 || tIndex >= robItemList.size() ){
            return -1;
        };
        BaseApplet fApplet = robItemList.get(fIndex);
        RobotItem fItem = fApplet.getRobotItem();
        BaseApplet tApplet = robItemList.get(tIndex);
        RobotItem tItem = tApplet.getRobotItem();
        // Only the two end items' group indices are compared; a move across groups returns -1 and
        // leaves the list unchanged.
        if(fItem.getGroupIndex() != tItem.getGroupIndex()){
            return -1;
        }
        // Adjacent swaps carry the item to tIndex and shift the items between by one: [A,B,C,D]
        // with 0 to 2 gives [B,A,C,D], then [B,C,A,D]. Equal indices make no swap but still save
        // and return 1.
        if(fIndex < tIndex){
            while (fIndex < tIndex){
                Collections.swap(robItemList,fIndex,fIndex+1);
                fIndex++;
            }
        } else {
            while (fIndex > tIndex){
                Collections.swap(robItemList,fIndex,fIndex-1);
                fIndex--;
            }
        }
        // 保存排序
        IRobotContact robotContact = (IRobotContact) AbstractBase.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
        if(robotContact != null){
            robotContact.saveRobotLocalSrot(robItemList);
        }
        return 1;
    }

    public static final int RESULT_CODE = 100;

}
