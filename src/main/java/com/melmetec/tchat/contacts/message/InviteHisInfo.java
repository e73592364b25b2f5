/*
 * Holds a versioned invitation history as a list of operations. Each operation pairs an int type
 * with the ContactMessage entries it affects, and AddOption names the operation codes. All members
 * are plain accessors, plus toString methods for logging.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * 邀请历史记录
 */
public class InviteHisInfo {
    // 版本号
    private int version;
    //操作历史记录消息
    private ArrayList<OperationOption> opList;

    public ArrayList<OperationOption> getOpList() {
		return opList;
	}

	public int getVersion() {
		return version;
	}

	public void setOpList(ArrayList<OperationOption> opList) {
		this.opList = opList;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	
    @Override
    public String toString()
    {
        // The list is printed through ArrayList.toString, which in turn calls each
        // OperationOption's own toString.
        return "InviteHisInfo [version=" + version + ", opList=" + opList + "]";
    }
    
    //消息操作选项
    public static final class OperationOption
    {
        //消息列表
        private ArrayList<ContactMessage> inviteList;
        
        /**
         * A plain int that is not checked here; AddOption defines 1 for delete and 2 for add and
         * modify alike.
         */
        private int opType;
        
        
        public ArrayList<ContactMessage> getInviteList() {
			return inviteList;
		}

		public int getOpType() {
			return opType;
		}

		public void setInviteList(ArrayList<ContactMessage> inviteList) {
			this.inviteList = inviteList;
		}

		public void setOpType(int opType) {
			this.opType = opType;
		}
		
    	public String toString()
    	{
    		return "OperationOption [opType=" + opType + ", inviteList=" + inviteList + "]";
    	}
        
        /**
         * add消息的操作选项
         */
        public static final class AddOption
        {
            //删除
            public static final int OPT_DEL = 1;
            	            
            //修改与添加 都采用此方式
            public static final int OPT_ADD = 2;
        }
    }

}
