/*
 * Sorts applets by their robot item's group index and then by order index within the same group,
 * both ascending.
 */
package com.melmetec.tchat.ui.utils;

import com.melmetec.tchat.robotplugin.model.BaseApplet;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 功能：排序
 */

public class ComparetorAppListByOrder implements Comparator<BaseApplet>, Serializable {
    @Override
    public int compare(BaseApplet app1, BaseApplet app2) {

        // If either applet is null the pair counts as equal, so nulls get no fixed place in the
        // sort.
        if (app1 != null && app2 != null) {

            // The group index decides first, so group 1 comes before group 2 whatever their order
            // indexes are.
            if (app1.getRobotItem().getGroupIndex() > app2.getRobotItem().getGroupIndex()) {
                return 1;
            } else if (app1.getRobotItem().getGroupIndex() < app2.getRobotItem().getGroupIndex()) {
                return -1;
            } else if (app1.getRobotItem().getOrderIndex() > app2.getRobotItem().getOrderIndex()) {
                return 1;
            } else if (app1.getRobotItem().getOrderIndex() < app2.getRobotItem().getOrderIndex()) {
                return -1;
            } else {
                return 0;
            }
        }

        return 0;
    }
}
