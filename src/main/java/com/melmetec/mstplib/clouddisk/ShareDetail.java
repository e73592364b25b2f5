package com.melmetec.mstplib.clouddisk;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的节点信息
 * 
 *
 */
public class ShareDetail {

    private String mShareId; //分享标识
    private VisibilityPolicy mVisibilityPolicy; //可见性
    private String mPassword; //分享密码
    private long mSharedTime; //分享时间
    private List<NodeInfo> mNodeInfos; //分享的文件信息

    public ShareDetail() {
        // The list starts empty but stays mutable, so addNodeInfo can append to it without having
        // to create it first.
        this(null, null, null, new ArrayList<NodeInfo>());
    }

    public ShareDetail(String sharedId,
            VisibilityPolicy visibilityPolicy,
            String password,
            List<NodeInfo> nodeInfos) {
        mShareId = sharedId;
        mVisibilityPolicy = visibilityPolicy;
        mPassword = password;
        mNodeInfos = nodeInfos;
        // The share time always starts at 0 and is set only through setSharedTime.
        mSharedTime = 0;
    }

    /**
     * 添加节点信息
     * @param nodeInfo 节点信息
     */
    public void addNodeInfo(NodeInfo nodeInfo) {
        // Recreates the list if a previous setNodeInfo(null) cleared it to null.
        if (null == mNodeInfos) {
            mNodeInfos = new ArrayList<NodeInfo>();
        }

        mNodeInfos.add(nodeInfo);
    }

    /** 节点信息 */
    public List<NodeInfo> getNodeInfo() {
        return mNodeInfos;
    }

    /** 获得分享密码 */
    public String getPassword() {
        return mPassword;
    }

    public String getShareId() {
        return mShareId;
    }

    /** 获得分享创建时间 */
    public long getSharedTime() {
        return mSharedTime;
    }

    /** 获得可见性 */
    public VisibilityPolicy getVisibilityPolicy() {
        return mVisibilityPolicy;
    }

    /** 节点信息 */
    public void setNodeInfo(List<NodeInfo> nodeInfos) {
        // Clears the old list before replacing it, unless the same list is passed back; a caller
        // that still holds the list returned by getNodeInfo will see it emptied.
        if (null != mNodeInfos && mNodeInfos != nodeInfos) {
            mNodeInfos.clear();
        }

        mNodeInfos = nodeInfos;
    }

    /** 设置分享密码 */
    public void setPassword(String password) {
        mPassword = password;
    }

    /** 分享标识 */
    public void setSharedId(String shareId) {
        mShareId = shareId;
    }

    /** 分享时间 */
    public void setSharedTime(long sharedTime) {
        mSharedTime = sharedTime;
    }

    /** 可见性 */
    public void setVisibilityPolicy(VisibilityPolicy visibilityPolicy) {
        mVisibilityPolicy = visibilityPolicy;
    }
}
