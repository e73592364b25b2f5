/*
 * Sends a terminal-list download request, or one or more terminal delete requests, for the current
 * account, and after each accepted send opens a dialog tagged with one of the two message types
 * that getBussinessMsgTypes lists. A downloaded list is stored through setTlInfoList and taken
 * through getTlInfoList, which clears the field, so a second call returns null until a new list is
 * set.
 */
package com.melmetec.tchat.user.operation;

import android.text.TextUtils;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.user.message.DelTerminalRequest;
import com.melmetec.tchat.user.message.DownloadTerminalListRequest;
import com.melmetec.tchat.user.message.DownloadTerminalListResult;
import com.melmetec.tchat.util.CPResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageOperation extends BaseOperation
{	
    private ArrayList<DownloadTerminalListResult.SSDeviceInfo> tlInfoList;


	
	@Override
	public int[] getBussinessMsgTypes(int extid) {
        return new int[]
                {
                    268436521,
                    268436528,
                };
	}


    public ArrayList<DownloadTerminalListResult.SSDeviceInfo> getTlInfoList() {
        ArrayList<DownloadTerminalListResult.SSDeviceInfo> temp = tlInfoList;
        tlInfoList = null;
        return temp;
    }

    public boolean sendDelTerminalRequest(String ssDeviceName)
	{
        if(TextUtils.isEmpty(ssDeviceName)){
            return false;
        }

        DelTerminalRequest t_requesrMsg = new DelTerminalRequest(ssDeviceName,getCurrentUaid());
        int t_ret = sendRequest(t_requesrMsg);
        // Any value other than 1 counts as a failed send, and no dialog opens.
        if(t_ret != 1)
        {
            return false;
        }

        // This is the second type in getBussinessMsgTypes; the download path passes the first.
        showDlg(CPResourceUtil.getStringId("del_term"),268436528);
        
		return true;
	}






	public boolean sendDownLoadListRequest()
	{
        int ret = sendRequest(new DownloadTerminalListRequest(getCurrentUaid()));
        if(ret != 1)
        {
            return false;
        }

        showDlg(CPResourceUtil.getStringId("down_term"), 268436521);
        return true;
	}

    public void setTlInfoList(ArrayList<DownloadTerminalListResult.SSDeviceInfo> tlInfoList) {
        this.tlInfoList = tlInfoList;
    }

    /**
     * 批量删除设备
     */
    public boolean sendDelTerminalRequest(List<String> mDevices) {
        // Null and empty lists return false. Otherwise each name goes through the single-device
        // method, whose result is not checked here, so true means only that the list had entries.
        if (mDevices == null || mDevices.isEmpty()) {
            return false;
        }
        for (String deviceResId : mDevices) {
            sendDelTerminalRequest(deviceResId);
        }
        return true;
    }
}
