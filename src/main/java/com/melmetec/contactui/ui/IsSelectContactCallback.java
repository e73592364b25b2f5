package com.melmetec.contactui.ui;

/**
 * 选择联系人/部门时, 列表向选择界面查询每一行的选中状态.
 */
public interface IsSelectContactCallback {

    /**
     * 部门是否在本次选择中被选中
     */
    boolean isSelectedOrgNode(String orgId);

    /**
     * 联系人是否在本次选择中被选中
     */
    boolean isSelectedContact(String uaId);

    /**
     * 部门是否已在之前选过 (shown checked and fixed)
     */
    boolean isAlreadySelectedOrgNode(String orgId);

    /**
     * 联系人是否已在之前选过 (shown checked and fixed)
     */
    boolean isAlreadySelectedContact(String uaId);
}
