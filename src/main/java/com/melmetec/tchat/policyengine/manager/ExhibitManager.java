/*
 * Builds the display object for a policy from the channel string in a PostChannel, through a
 * lazily created singleton. Callers get the instance with getInstance and pass a policy id and
 * channel to createExhibit. The result is one of six AbstractExhibit subclasses, each built with
 * that same channel, or null.
 */
package com.melmetec.tchat.policyengine.manager;

import android.text.TextUtils;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.PolicyExhibit;
import com.melmetec.tchat.policyengine.bean.PostChannel;
import com.melmetec.tchat.policyengine.exhibit.AbstractExhibit;
import com.melmetec.tchat.policyengine.exhibit.ArrowWindowExhibit;
import com.melmetec.tchat.policyengine.exhibit.BannerExhibit;
import com.melmetec.tchat.policyengine.exhibit.ConfigFileExhibit;
import com.melmetec.tchat.policyengine.exhibit.FloatWindowExhibit;
import com.melmetec.tchat.policyengine.exhibit.PopWindowExhibit;
import com.melmetec.tchat.policyengine.exhibit.StartPageExhibit;

/**
 * <p>
 * Description: 策略展示类管理器, 负责创建策略展示类对象
 * <p/>
 */

public class ExhibitManager {

    private static final String TAG = "ExhibitManager";

    private ExhibitManager() {

    }

    /**
     * Creates the single instance on first use. The second null check inside the class lock stops
     * two threads that both saw null from each building one.
     */
    public static ExhibitManager getInstance() {
        if (instance == null) {
            synchronized (ExhibitManager.class) {
                if (instance == null) {
                    instance = new ExhibitManager();
                }
            }
        }

        return instance;
    }

    private static ExhibitManager instance;

    /**
     * 创建策略展示类, 策略id不可为空, 同时传入channel参数必须指定展示渠道
     */
    public PolicyExhibit createExhibit(String policyId, PostChannel channel) {
        AbstractExhibit exhibit = null;

        // An empty policy id or a missing channel returns null without reading the channel; the
        // policy id is only checked, never passed on.
        if (TextUtils.isEmpty(policyId) || channel == null) {
            return exhibit;
        }

        String showChannel = channel.getChannel();

        // Putting the literal first keeps a null channel string from throwing. A null or unlisted
        // value such as "7" reaches the log branch and returns null.
        if ("4".equals(showChannel)) {
            exhibit = new BannerExhibit(channel);
        } else if ("5".equals(showChannel)) {
            exhibit = new PopWindowExhibit(channel);
        } else if ("6".equals(showChannel)) {
            exhibit = new FloatWindowExhibit(channel);
        } else if ("3".equals(showChannel)) {
            exhibit = new StartPageExhibit(channel);
        } else if ("8".equals(showChannel)) {
            exhibit = new ArrowWindowExhibit(channel);
        } else if ("9".equals(showChannel)) {
            exhibit = new ConfigFileExhibit(channel);
        } else {
            PLog.e(TAG, "createExhibit: no matched PolicyExhibit");
        }

        return exhibit;
    }
}
