/*
 * Maps integer message type codes to server path strings. A static initializer fills one HashMap
 * when the class loads, and getMessageUrl resolves a code against it. setMessageUrls can replace
 * the whole table at run time. Each lookup reads whichever map the static field holds at that
 * moment, so a replacement affects every later caller at once.
 */
package com.melmetec.tchat.contacts.config;

import com.melmetec.tchat.pub.WiMessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so the whole process shares one table and no instance is needed to use
 * it.
 */
public class MessageTypeDefine extends WiMessageType{
	/**
	 * Starts as the HashMap built below. After a successful setMessageUrls it refers to the
	 * caller's map instead.
	 */
	private static Map<Integer,String>sMessageUrls;
	static{		
		// The static block runs once when the class is first used, so the table is filled before
		// the first getMessageUrl call. Every code put below is distinct, so no later put
		// overwrites an earlier one.
		sMessageUrls		=	new HashMap<Integer,String>();
		//企业相关
		/*联系人同步*/
		sMessageUrls.put(2310, "/company.downloadMgrCpyOrgList");
		/*添加人员*/
		sMessageUrls.put(2321, "/company.addUser");
		/*修改人员*/
		sMessageUrls.put(2322, "/company.mdyUser");
		/*删除人员*/
		sMessageUrls.put(2323, "/bizuser.leave");
		/*新建部门*/
		sMessageUrls.put(2326, "/company.addOrganization");
		/*修改部门*/
		sMessageUrls.put(2327, "/company.mdyOrganization");
		/*删除部门*/
		sMessageUrls.put(2328, "/company.delOrganization");
		/*新增岗位*/
		sMessageUrls.put(2329, "/company.addPost");
		/*下载岗位*/
		sMessageUrls.put(2338, "/company.downloadPostList");
		/*人员岗位与交换*/
		sMessageUrls.put(2355, "/company.downloadUserWBList");
		
		/*reset passwd*/
		sMessageUrls.put(2356, "/company.resetUserPwd");
		/*解锁人员*/
		sMessageUrls.put(2357, "/company.unLockUser");
		/*注册企业*/
		sMessageUrls.put(2375, "/company.create");
		/*退出企业*/
		sMessageUrls.put(2384, "/company.quit");
		
		//联系人
		/*获取某个部门人员列表*/
		sMessageUrls.put(1040, "/user.get.getOrganizationUsers");
		/*下载整个通讯录*/
		sMessageUrls.put(1041, "/user.downloadOrgAddress");
		/*获取某个人员的详细信息*/
		sMessageUrls.put(1043, "/user.get.getOrganizationUser");
		/*修改用户信息*/
		sMessageUrls.put(1056, "/user.mdyUserInfo");
		/*收藏企业更新*/
		sMessageUrls.put(1089,  "/user.downloadAllKindsCpyUserInfo");
		/*获取用户基本信息*/
		sMessageUrls.put(1031,  "/user.get.getInfo");

		
		/*获取组织机构列表(user)*/
		sMessageUrls.put(1033 ,  "/user.downloadCpyOrganization");
		/*oa相关*/
		/*处理任务*/
		sMessageUrls.put(1048,  "/oaflow.handleBatchTask");
		
		
		
		/*标记企业账号需要验证，或者验证后又被取消*/
		sMessageUrls.put(2385,  "/company.authrize");
		/*获取参数列表*/
		sMessageUrls.put(6402,  "/config.getParamList");

		
		
		//User
		//根据手机号获取用户
		sMessageUrls.put(5889,  "/user.get.getUserByPhone");
		// This code and the others from 5889 to 5903 form one run. 5892 further down maps to the
		// same path as 1031, so those two codes resolve to one URL.
		sMessageUrls.put(5890,  "/user.get.getContacts");
		//获取组织架构好友
		sMessageUrls.put(5891,  "/connection.getOrgFriendList");
		//下载用户信息
		sMessageUrls.put(5892,  "/user.get.getInfo");
		/*发起流程*/
		sMessageUrls.put(5893,  "/oaflow.startProcess");
		/*回复邀请（通过/拒绝）*/
		sMessageUrls.put(5894,  "/connection.inviteResult");
		/*设置好友属性*/
		sMessageUrls.put(5895,  "/connection.mdyFriend");
		/*删除联系人*/
		sMessageUrls.put(5896,  "/bizuser.deleteContact");
		/*好友分类转移*/
		sMessageUrls.put(5897,  "/connection.transferClassify");
		/*添加好友分类*/
		sMessageUrls.put(5898,  "/connection.addClassify");
		/*修改好友分类*/
		sMessageUrls.put(5899,  "/connection.mdyClassify");
		/*删除好友分类*/
		sMessageUrls.put(5900,  "/connection.delClassify");
		/*下载好友分类*/
		sMessageUrls.put(5901,  "/connection.getClassifyList");
		//获取和自己关联的邀请
		sMessageUrls.put(5902,  "/connection.getInviteHis");
		//邀请新用户
		sMessageUrls.put(5903,  "/connection.inviteNewUser");
		
		//下载用户头像
		sMessageUrls.put(1282,  "/user.downLoadUserIcon");

		//根据MSTP ID获取UAID
		sMessageUrls.put(568,  "/user.getUAIdsByMstpIds");
		//获取角色
		sMessageUrls.put(519,  "/user.get.listRole");
		sMessageUrls.put(569,  "/user.listRoleUser");
		//获取权限
		sMessageUrls.put(776,  "/authority.listPermissionByUser");
		//添加交接人员
		sMessageUrls.put(1580,  "/bizuser.addHandoverUser");

		// 68356 lies far above the other codes, which otherwise span 514 to 6402. Lookup matches
		// the exact integer, so nothing depends on range or insertion order.
		sMessageUrls.put(68356,  "/user.addRoleInfo");
		sMessageUrls.put(2070,  "/connection.downloadUserConns");
		//组织机构获取单个部门信息
		sMessageUrls.put(2402,  "/user.get.getOrganizationInfo");
		//修改企业公众信息
		sMessageUrls.put(2403,  "/company.mdyCpyInfo");
		sMessageUrls.put(1652,  "/user.getAllOrganizationUsersByBizMateIdList");

		//group组相关:
		//创建群
		sMessageUrls.put(5633,  "/group.createGroup");
				//添加群成员
		sMessageUrls.put(5634,  "/group.addUser");
				//邀请群成员
		sMessageUrls.put(5635,  "/group.inviteUser");
				//邀请回复群成员结果
		sMessageUrls.put(5636,  "/group.inviteResult");
				//删除群成员
		sMessageUrls.put(5637,  "/group.delUser");
				//退群
		sMessageUrls.put(5638,  "/group.quitGroup");
				//修改群资料
		sMessageUrls.put(5639,  "/group.mdyGroupInfo");
				//修改群用户名
		sMessageUrls.put(5640,  "/group.mdyGroupUName");
				//群发公告
		sMessageUrls.put(5641,  "/discuss.setGroupAncment");
				//群设置消息接收方式
		sMessageUrls.put(5642,  "/group.setMsgReceiveType");
				//增加、修改群成员管理员
		sMessageUrls.put(5643,  "/group.addGroupMgr");
				//删除群成员管理员（群主）
		sMessageUrls.put(5644,  "/group.delGroupMgr");
				//解散群
		sMessageUrls.put(5645,  "/group.dismissGroup");
				//下装单个群信息
		sMessageUrls.put(5646,  "/group.get.getGroupInfo");
				//获取某个群成员
		sMessageUrls.put(5647,  "/group.get.getGroupUser");
				//分页获取本单位群清单
		sMessageUrls.put(5648,  "/group.get.pagingDownloadCpyGroupList");
				//获取本企业群清单
		sMessageUrls.put(5649,  "/group.get.downloadCpyGroupList");
				//搜索公开群
		sMessageUrls.put(5650,  "/group.get.searchOpenGroupList");

		//team org
		sMessageUrls.put(514,  "/bizuser.addDepartment");
		// This run uses 514 to 517, 519 and 522 to 524. Codes 518, 520 and 521 have no entry, and
		// getMessageUrl returns null for them.
		sMessageUrls.put(515,  "/bizuser.addMembers");
		sMessageUrls.put(516,  "/bizuser.deleteDepartment");
		sMessageUrls.put(517,  "/user.get.getDepartmentMembers");
		sMessageUrls.put(522,  "/user.get.getDepartments");
		sMessageUrls.put(523,  "/bizuser.removeMembers");
		sMessageUrls.put(524,  "/bizuser.updateDepartment");

		//organization group
		sMessageUrls.put(525,  "/user.addOrganizationGroup");
		// This run covers 525 to 533 but skips 528 and 529, which therefore resolve to null.
		sMessageUrls.put(526,  "/user.addOrganizationGroupMembers");
		sMessageUrls.put(527,  "/user.deleteOrganizationGroup");
		sMessageUrls.put(530,  "/user.get.getOrganizationGroupMembers");
		sMessageUrls.put(531,  "/user.get.getOrganizationGroups");
		sMessageUrls.put(532,  "/user.removeOrganizationGroupMembers");
		sMessageUrls.put(533,  "/user.updateOrganizationGroup");

		//任务搜索
		sMessageUrls.put(534,  "/oaflow.queryTaskList");
		//获取部门详细信息
		sMessageUrls.put(535,  "/user.get.getOrganizationProfile");
		//JOIN
		sMessageUrls.put(536,  "/bizuser.join");
		//更新组织机构人员
		sMessageUrls.put(537,  "/bizuser.updateOrganizationUser");
		//更新用户信息
		sMessageUrls.put(544,  "/bizuser.updateInfo");
		//获取部门tree
		sMessageUrls.put(545,  "/user.get.getDepartmentTree");

		sMessageUrls.put(550,  "/user.get.getOrganizationGroupTree");
		//群组相关
		sMessageUrls.put(552,  "/user.addGroup");
		// The codes here jump from 553 to 560, so 554 through 559 are unmapped.
		sMessageUrls.put(553,  "/user.addGroupMembers");
		sMessageUrls.put(560,  "/user.deleteGroup");
		sMessageUrls.put(561,  "/user.removeGroupMembers");
		sMessageUrls.put(562,  "/user.updateGroup");
		sMessageUrls.put(563,  "/user.get.getGroupTree");
	}
	
	public static String getMessageUrl(int wimessagetype){
		// The int is boxed to Integer for HashMap.get. Any code without an entry, for example 518,
		// yields null, so callers must handle a missing path.
		return sMessageUrls.get(wimessagetype);
	}
	/**
	 * Replaces the table instead of merging into it. After setMessageUrls(m), any code not present
	 * in m, such as 2310 if m lacks it, returns null. The map is kept as given, so later changes
	 * the caller makes to m show up in lookups.
	 */
	public static int setMessageUrls(Map<Integer,String>messageTypeDefine){
		// A null argument leaves the current table in place, so lookups never run against a null
		// field.
		if(messageTypeDefine!=null){
			sMessageUrls = messageTypeDefine;
			// 1 reports that the table was replaced. The 0 below reports that null was passed and
			// nothing changed.
			return 1;
		}
		return 0;
	}
}
