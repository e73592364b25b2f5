/*
 * Supplies the current user's valid company ids from local data.
 */
package com.melmetec.tchat.robotplugin;

import java.util.List;

public interface IRobotAssistant {
    /**
     * [本地数据,获取当前用户有效企业id列表]
     *
     */
    public List<String> queryValidCompanyIds();
}
