package com.melmetec.tchat.robotplugin.util;

import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;

import java.util.Comparator;

/**
 * Comparators for the applet lists. Items are grouped by group index first; inside a group the
 * rule decides: SORT_RULE_DEFAULT the saved local order, SORT_RULE_BY_NAME the app name,
 * SORT_RULE_BY_UAID the appUaid. Ties fall back to the appUaid.
 */
public class RobotComparetorFactory {

    public static Comparator<BaseApplet> getComparator(final int rule) {
        return new Comparator<BaseApplet>() {
            @Override
            public int compare(BaseApplet lhs, BaseApplet rhs) {
                return compareItems(lhs.getRobotItem(), rhs.getRobotItem(), rule);
            }
        };
    }

    static int compareItems(RobotItem lhs, RobotItem rhs, int rule) {
        // Group index decides first under every rule, so sections never mix.
        int ret = Integer.compare(lhs.getGroupIndex(), rhs.getGroupIndex());
        if (ret != 0) {
            return ret;
        }
        if (rule == RobotPluginConstants.SORT_RULE_BY_NAME) {
            // Null names are treated as empty, so compareTo never gets null.
            String l = lhs.getAppName() == null ? "" : lhs.getAppName();
            String r = rhs.getAppName() == null ? "" : rhs.getAppName();
            ret = l.compareTo(r);
        } else if (rule != RobotPluginConstants.SORT_RULE_BY_UAID) {
            ret = Integer.compare(lhs.getOrderIndex(), rhs.getOrderIndex());
        }
        if (ret != 0) {
            return ret;
        }
        // The last tie-break gives distinct uaids a fixed order.
        return Long.compare(lhs.getAppUAId(), rhs.getAppUAId());
    }
}
