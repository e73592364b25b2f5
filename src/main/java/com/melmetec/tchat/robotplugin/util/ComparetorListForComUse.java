package com.melmetec.tchat.robotplugin.util;

import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;

import java.util.Comparator;

/**
 * Orders the common-use setting list: by group index, so each group forms one section, and in a
 * group by the saved local order.
 */
public class ComparetorListForComUse implements Comparator<RobotItem> {

    @Override
    public int compare(RobotItem lhs, RobotItem rhs) {
        // Same order as RobotComparetorFactory.getComparator(SORT_RULE_DEFAULT): group index, then
        // saved order, then appUaid.
        return RobotComparetorFactory.compareItems(lhs, rhs, RobotPluginConstants.SORT_RULE_DEFAULT);
    }
}
