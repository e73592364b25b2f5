/*
 * Stores and reads contact-directory data through Room DAOs, covering companies, company details,
 * organizations and groups, staff contacts, owned permissions and role sets. Each public method
 * gets its DAO from the shared room helper and returns a neutral value (0, -1, false or null) when
 * that DAO is missing. Fill methods turn message beans into entities before saving, and parse
 * methods turn entities back into beans. Writes that change the contact tree notify the shared
 * update adapter. The same methods also set or clear red points, and they send local broadcasts
 * when users are removed. The two batch-sync methods save a version through the parent class only
 * when the whole batch succeeds.
 */
package com.melmetec.tchat.contacts.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.contacts.db.room.IContactRoomDbHelper;
import com.melmetec.tchat.contacts.db.room.dao.CompanyDetailDao;
import com.melmetec.tchat.contacts.db.room.dao.CompanyInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.OrgInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.OwnedAuthDao;
import com.melmetec.tchat.contacts.db.room.dao.RoleSetsDao;
import com.melmetec.tchat.contacts.db.room.entity.AuthInfoEntity;
import com.melmetec.tchat.contacts.db.room.entity.CompanyDetailEntity;
import com.melmetec.tchat.contacts.db.room.entity.CompanyInfoEntity;
import com.melmetec.tchat.contacts.db.room.entity.ContactInfoEntity;
import com.melmetec.tchat.contacts.db.room.entity.OrgInfoEntity;
import com.melmetec.tchat.contacts.db.room.entity.RoleSetsEntity;
import com.melmetec.tchat.contacts.message.AddCompanyUserResult;
import com.melmetec.tchat.contacts.message.AddUserSuccessInfor;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.CompanyLicence;
import com.melmetec.tchat.contacts.message.CompanyUserInforForAdd;
import com.melmetec.tchat.contacts.message.CompnayProduct;
import com.melmetec.tchat.contacts.message.ContactBaseInforInOrg;
import com.melmetec.tchat.contacts.message.ContactConversationRecord;
import com.melmetec.tchat.contacts.message.Credentials;
import com.melmetec.tchat.contacts.message.OrgInfor;
import com.melmetec.tchat.contacts.message.OrgListInfo;
import com.melmetec.tchat.contacts.message.PermissionInfo;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.SSCompanyDetailInfo;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the contacts storage interface on top of the version-tracking parent, which receives
 * the Room helper in the constructor and exposes it as the DAO source used throughout.
 */
public class DbHelperContacts extends DbHelperVersions implements IContactsDbHelper {

	private static final String CLASS_NAME = "DbHelperContacts";

	/**
	 * Taken once from the singleton in the constructor. It keys red points by company or org id:
	 * 1L marks an inactive company, and 0L is written when companies are activated.
	 */
	private final RedPointMgr redPointMgr;

	/** 基数负数：企业id，cpyid */
	private final static long BASE_CPYID_NUM = -10000;

	/**
	 * Cached cursor column positions, all starting at -1 and filled by getContactsIndex.
	 * Cursor.getColumnIndex also returns -1 when a column is absent, so -1 means either not read
	 * yet or not present.
	 */
	private int tableContactsIndexCpyId = -1;
	private int tableContactsIndexUAId = -1;
	private int tableContactsIndexPhoneNum = -1;
	private int tableContactsIndexUserName = -1;
	private int tableContactsIndexOrgId = -1;
	private int tableContactsIndexGroupLevel = -1;
	private int tableContactsIndexIconId = -1;
	private int tableContactsIndexRankReq = -1;
	private int tableContactsIndexIsActive = -1;
	private int tableContactsIndexWorkTel = -1;
	private int tableContactsIndexIsFriend = -1;
	private int tableContactsIndexWbStatus = -1;
	private int tableContactsIndexPinyin = -1;
	private int tableContactsIndexNickName = -1;
	private int tableContactsIndexIsMyFriend = -1;
	private int tableContactsIndexExt0 = -1;
	private int tableContactsIndexExt1 = -1;
	private int tableContactsIndexExt2 = -1;
	private int tableContactsIndexRoleList = -1;
	private int tableContactsIndexWorkNumber = -1;

	/**
	 * Used by sendLocalBroadcast to get the LocalBroadcastManager; the delete-user broadcast in
	 * updateContactsList uses Base.getContext() instead.
	 */
	private Context context;
	/**
	 * The adapter passed here is called without null checks by many write paths, so callers must
	 * supply a non-null one.
	 */
	public DbHelperContacts(Context context, ContactsUpdateAdapter mContactsUpdateAdapter, IContactRoomDbHelper mContactRoomDbHelper){
		super(mContactRoomDbHelper);
		this.context = context;
		this.mContactsUpdateAdapter = mContactsUpdateAdapter;
		redPointMgr = RedPointMgr.getInstance();
	}

	/**
	 * Receives refresh callbacks (updateConatctList, updateOrgName, setFriend) after writes that
	 * change stored rows.
	 */
	private ContactsUpdateAdapter mContactsUpdateAdapter;

	/**
	 * Returns its argument unchanged, so each stored company gid equals the company id, for
	 * example "1001" stays "1001".
	 */
	private String getCompanyGid(String strCpyId) {
		return strCpyId;
	}

	/**
	 * 读取联系人表的列索引，已读取过则不再重复
	 */
	private void getContactsIndex(Cursor cursor) {
		// The lookup is skipped only when companyId, uaid and ext2 all resolved to a column. A
		// cursor that lacks any of those three columns makes every call look up all twenty indices
		// again.
		if (tableContactsIndexCpyId != -1 && tableContactsIndexUAId != -1 && tableContactsIndexExt2 != -1) {
			return;
		}
		tableContactsIndexCpyId = cursor.getColumnIndex("companyId");
		tableContactsIndexUAId = cursor.getColumnIndex("uaid");
		tableContactsIndexPhoneNum = cursor.getColumnIndex("phone_num");
		tableContactsIndexUserName = cursor.getColumnIndex("user_name");
		tableContactsIndexOrgId = cursor.getColumnIndex("orgId");
		tableContactsIndexGroupLevel = cursor.getColumnIndex("group_level");
		tableContactsIndexIconId = cursor.getColumnIndex("iconId");
		tableContactsIndexRankReq = cursor.getColumnIndex("rankSeq");
		tableContactsIndexIsActive = cursor.getColumnIndex("isActive");
		tableContactsIndexWorkTel = cursor.getColumnIndex("work_tel");
		tableContactsIndexIsFriend = cursor.getColumnIndex("is_friend");
		tableContactsIndexWbStatus = cursor.getColumnIndex("wb_status");
		tableContactsIndexPinyin = cursor.getColumnIndex("pinyin");
		tableContactsIndexNickName = cursor.getColumnIndex("nickName");
		tableContactsIndexIsMyFriend = cursor.getColumnIndex("is_myfriend");
		tableContactsIndexRoleList = cursor.getColumnIndex("role_list");
		tableContactsIndexWorkNumber = cursor.getColumnIndex("work_number");
		tableContactsIndexExt0 = cursor.getColumnIndex("ext0");
		tableContactsIndexExt1 = cursor.getColumnIndex("ext1");
		tableContactsIndexExt2 = cursor.getColumnIndex("ext2");
	}

	// ==== 部门信息-开始 ====

	private int updateOrgInfoList(String companyId, List<OrgInfor> orgInfoList) {

		if (null == orgInfoList || orgInfoList.size() == 0) {
			DBLog.loge(null, CLASS_NAME, "addOrgInfo", "[addOrgInfo] -- params error : orgInfo == null *** ");

			return -1;
		}
		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null==orgInfoDao){
			return 0;
		}
		List<OrgInfoEntity> orgInfoEntityList = new ArrayList<>();
		for (OrgInfor orgInfor : orgInfoList){
			// fillOrgInfo returns null only for a null bean, so this check filters null items that
			// came inside the incoming list.
			OrgInfoEntity orgInfoEntity = fillOrgInfo(companyId, orgInfor);
			if (null != orgInfoEntity) {
				orgInfoEntityList.add(orgInfoEntity);
			}
		}

		int count = 0;
		if (orgInfoEntityList.size() > 0) {
			// The first element of the array returned by the DAO becomes the count. Any positive
			// value triggers a contact-list refresh for the company.
			long[] ret = orgInfoDao.saveOrgInfoList(orgInfoEntityList);
			count = (int) ret[0];
		}

		if (count > 0) {
			mContactsUpdateAdapter.updateConatctList(companyId);
		}

		return count;
	}

	@Override
	public int updateOrgInfos(String companyId, OrgListInfo orgListInfo) {

		if (null == orgListInfo) {
			DBLog.loge(null, CLASS_NAME, "updateOrgInfos",
					"[updateOrgInfos] -- params error : orgListInfo == null *** ");

			return -1;
		}

		int newVersion = orgListInfo.getOrgVersion();
		List<OrgListInfo.OrgOption> orgLists = orgListInfo.getOpList();
		boolean updateVersion = true;
		int ret = 0;

		if (null != orgLists) {
			try {
				List<OrgInfor> updateList = new ArrayList<OrgInfor>();
				List<String> delOrgIdList = new ArrayList<String>();
				for (OrgListInfo.OrgOption orgOption : orgLists) {
					if (null != orgOption) {
						int opType = orgOption.getOpType();
						List<OrgInfor> orgList = orgOption.getOrgList();
						if (null != orgList) {
							for (OrgInfor orgInfor : orgList) {
								if (null != orgInfor) {
									if (1 == opType) {
										delOrgIdList.add(orgInfor.getOrgId());
									} else if (2 == opType) {
										updateList.add(orgInfor);
									} else {
										DBLog.loge(null, CLASS_NAME, "updateOrgInfos",
												"[updateOrgInfos] -- unkown option type : " + opType);
									}
								}
							}
						}
					}
				}

				if (delOrgIdList.size() > 0) {
					// ret is overwritten when the update list is non-empty too, so before the
					// version step it reflects only the last batch that ran.
					ret = deleteOrgInfoList(companyId, delOrgIdList);
				}

				if (updateList.size() > 0) {
					ret = updateOrgInfoList(companyId, updateList);
				}
			} catch (Exception e) {
				DBLog.loge(null, CLASS_NAME, "updateOrgInfos", "[updateOrgInfos] -- " + e.getMessage());

				// An exception leaves the stored org version unchanged and skips the refresh. The
				// caller then gets whatever ret held when the exception was thrown, 0 if neither
				// batch had finished.
				updateVersion = false;
			}
		}

		if (updateVersion) {
			// Type 1 marks the org version here, while updateContactsList passes 0 for the contact
			// version. newVersion comes from the incoming list info.
			ret = saveVersion(companyId, 1, newVersion);

			mContactsUpdateAdapter.updateConatctList(companyId);
		}

		return ret;
	}

	/**
	 * Deletes the listed orgs of one company. It then moves every contact in those orgs to org id
	 * "-3", the same id addCompanyUserInfor gives users who have no org. The sum of both row
	 * counts decides whether the adapter is told to refresh.
	 */
	private int deleteOrgInfoList(String companyId, List<String> delOrgIdList) {
		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return 0;
		}
		int count = orgInfoDao.deleteOrgInfos(companyId, delOrgIdList);

		// 联系人部门置为 未分组
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			// When the contact DAO is missing, the org rows are still deleted, but no contacts are
			// regrouped and no refresh is sent.
			return count;
		}
		int updateCount = count + contactInfoDao.updateOrgIds(companyId, delOrgIdList, "-3");

		if (updateCount > 0) {
			mContactsUpdateAdapter.updateConatctList(companyId);
		}
		return updateCount;
	}

	@Override
	public SSOrganization getOrgInfoById(String companyId, String orgId) {

		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return null;
		}
		OrgInfoEntity orgInfoEntity = orgInfoDao.getOrgInfo(companyId, orgId);
		return parseOrgInfo(orgInfoEntity);
	}

	@Override
	public int deleteOrgInfo(String companyId, String orgId) {

		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return 0;
		}
		int count = orgInfoDao.deleteOrgInfo(companyId, orgId);

		// 联系人部门置为 未分组
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return count;
		}
		return count + contactInfoDao.updateOrgId(companyId, orgId, "-3");
	}

	@Override
	public int updateOrgInfo(String companyId, SSOrganization orgInfo) {

		if (null == orgInfo) {
			DBLog.loge(null, CLASS_NAME, "addOrgInfo", "[addOrgInfo] -- params error : orgInfo == null *** ");

			return -1;
		}

		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return 0;
		}
		OrgInfoEntity orgInfoEntity = new OrgInfoEntity(orgInfo);
		long ret = orgInfoDao.saveOrgInfo(orgInfoEntity);
		return (int) ret;
	}

	@Override
	public int updateOrgName(String companyId, String orgId, String orgName){

		if (TextUtils.isEmpty(orgName)) {
			DBLog.loge(null, CLASS_NAME, "updateOrgName",
					"[updateOrgName] -- params error : newOrgName is empty *** ");

			return -1;
		}

		int ret = 0;

		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return 0;
		}

		OrgInfoEntity orgInfoEntity = orgInfoDao.getOrgInfo(companyId, orgId);
		if(null != orgInfoEntity){
			orgInfoEntity.setOrgName(orgName);
			ret = (int) orgInfoDao.saveOrgInfo(orgInfoEntity);
			if(ret > 0){
				mContactsUpdateAdapter.updateOrgName(companyId, orgId, orgName);
			}
		}

		return ret;
	}

	/**
	 * 数据库组装部门基础信息
	 */
	private OrgInfoEntity fillOrgInfo(String companyId, OrgInfor orgInfo) {

		OrgInfoEntity dbContactInfo = null;

		if (null == orgInfo) {
			DBLog.loge(null, CLASS_NAME, "fillOrgInfo",
					"[fillOrgInfo] -- params error : orgInfo == null *** ");

			return dbContactInfo;
		}

		dbContactInfo = new OrgInfoEntity();

		dbContactInfo.setCompanyId(companyId);

		String orgId = orgInfo.getOrgId();
		dbContactInfo.setOrgId(orgId);
		String orgName = orgInfo.getOrgName();
		// A name that is the four-character text null is stored with literal double quotes around
		// it, so the text null becomes "null" with quote characters. An actual null name leaves
		// the entity's name unset.
		orgName = "null".equals(orgName) ? "\"null\"" : orgName;
		if (null != orgName) {
			dbContactInfo.setOrgName(orgName);
		}
		String pOrgId = orgInfo.getpOrgId();
		dbContactInfo.setParentId(pOrgId);

		// Child org ids are copied only when present; otherwise the entity keeps its default
		// children value.
		ArrayList<String> orgIds = orgInfo.getcOrgIdList();
		if (null != orgIds) {
			dbContactInfo.setChildren(orgIds);
		}

		return dbContactInfo;
	}

	/**
	 * 数据库解析部门信息
	 */
	private SSOrganization parseOrgInfo(OrgInfoEntity dbOrgInfo) {
		if (null == dbOrgInfo) {
			return null;
		}

		SSOrganization ssOrg = new SSOrganization();

		String companyId = dbOrgInfo.getCompanyId();
		ssOrg.setCompanyId(companyId);
		String orgId = dbOrgInfo.getOrgId();
		ssOrg.setOrgId(orgId);
		String orgName = dbOrgInfo.getOrgName();
		ssOrg.setOrgName(orgName);
		String pOrgId = dbOrgInfo.getParentId();
		ssOrg.setParentId(pOrgId);
		ssOrg.setType(dbOrgInfo.getType());

		ssOrg.setChildren(dbOrgInfo.getChildren());

		ssOrg.setPeople(dbOrgInfo.getPeople());

		return ssOrg;
	}

	/**
	 * 数据库解析部门信息列表
	 */
	private ArrayList<SSOrganization> parseOrgInfoList(List<OrgInfoEntity> dbOrgInfoList) {

		if (null != dbOrgInfoList && dbOrgInfoList.size() > 0) {
			ArrayList<SSOrganization> ssOrgList = new ArrayList<>();
			for (OrgInfoEntity dbOrg : dbOrgInfoList){
				SSOrganization ssOrg = parseOrgInfo(dbOrg);
				ssOrgList.add(ssOrg);
			}
			return ssOrgList;
		}
		return new ArrayList<>();

	}


	// ==== 企业信息-开始 ====
	@Override
	public int updateCompanyInfo(CompanyIDInfor companyInfo) {
		if (null == companyInfo) {
			DBLog.loge(null, CLASS_NAME, "updateCompanyInfo", "[updateCompanyInfo] -- params error : companyInfo == null *** ");

			return -1;
		}


		CompanyInfoDao companyInfoDao = mContactRoomDbHelper.getCompanyInfoDao();
		if(null == companyInfoDao){
			return 0;
		}
		int count = 0;
		CompanyInfoEntity companyInfoEntity = fillCompanyInfo(companyInfo);
		if (null != companyInfoEntity) {

			long ret = companyInfoDao.saveCompanyInfo(companyInfoEntity);
			count = (int) ret;
		}


		if(companyInfo.getIsActive() == 0){
			redPointMgr.setRedPoint(companyInfo.getOrgId(), 1L, true );
		}

		return count;
	}

	@Override
	public int deleteCompanyInfo(String orgId) {
		CompanyInfoDao companyInfoDao = mContactRoomDbHelper.getCompanyInfoDao();
		if(null == companyInfoDao){
			return 0;
		}
		if ("0".equals(orgId)) {
			// The list must be read before the rows are deleted. findCompanyInfoList itself sets
			// 1L red points on inactive companies, which the loop below then deletes again.
			ArrayList<CompanyIDInfor> orgList = findCompanyInfoList();
			if (null != orgList && !orgList.isEmpty()) {
				for (CompanyIDInfor item : orgList) {
					if (0 == item.getIsActive()) {
						redPointMgr.deleteRedPoint(item.getOrgId());
					}
				}
			}
			return companyInfoDao.deleteCompanyList();
		} else {
			redPointMgr.deleteRedPoint(orgId);

		}

		return companyInfoDao.deleteCompanyInfo(orgId);
	}

	@Override
	public int saveCompanyList(ArrayList<CompanyIDInfor> companyList) {

		if (null == companyList || companyList.size() == 0) {
			// The error is only logged; the method goes on and still clears the stored list.
			DBLog.loge(null, CLASS_NAME, "saveCompanyList", "[saveCompanyList] -- error : params exception **** ");

		}
		this.deleteCompanyInfo("0");

		CompanyInfoDao companyInfoDao = mContactRoomDbHelper.getCompanyInfoDao();
		if(null == companyInfoDao){
			return 0;
		}
		// 保存列表数据
		if (null != companyList && companyList.size() > 0) {
			ArrayList<CompanyInfoEntity> companyInfoEntityList = new ArrayList<>();
			for (CompanyIDInfor mData : companyList)
			{
				CompanyInfoEntity companyInfoEntity = fillCompanyInfo(mData);
				if (null == companyInfoEntity) {
					continue;
				}
				companyInfoEntityList.add(companyInfoEntity);
			}
			companyInfoDao.saveCompanyList(companyInfoEntityList);
		}
		if (null != companyList && !companyList.isEmpty()) {
			for (CompanyIDInfor item : companyList) {
				if (!item.isActived()) {
					redPointMgr.setRedPoint(item.getOrgId(), 1L, true);
				}
			}
		}
		return 0;
	}

	/**
	 * @param companyInfo 企业信息
	 * @return database-entiry CompanyInfoEntity
	 */
	private CompanyInfoEntity fillCompanyInfo(CompanyIDInfor companyInfo) {

		if (null == companyInfo) {
			DBLog.loge(null, CLASS_NAME, "fillCompanyInfo",
					"[fillCompanyInfo] -- params error : CompanyIDInfor is null *** ");

			return null;
		}

		CompanyInfoEntity dbCpy = new CompanyInfoEntity();
		String orgId = companyInfo.getOrgId();
		dbCpy.setCpyId(companyInfo.getOrgId());
		if (null != companyInfo.getOrgName()) {
			dbCpy.setCpyName(companyInfo.getOrgName());
		}
		dbCpy.setIsActive(companyInfo.getIsActive());
		dbCpy.setCuaId(companyInfo.getcUAId());
		dbCpy.setCpyUNum(companyInfo.getCpyUNum());
		if (null != companyInfo.getcUName()) {
			dbCpy.setCuName(companyInfo.getcUName());
		}
		dbCpy.setIsFullAddr(companyInfo.getIsFullAddr());
		dbCpy.setIsCpyMgr(companyInfo.getIsCpyMgr());



		dbCpy.setCompanyGid(getCompanyGid(orgId));
		dbCpy.setStatus(companyInfo.getStatus());
		dbCpy.setSrcType(companyInfo.getSrcType());
		dbCpy.setCpyType(companyInfo.getCpyType());
		dbCpy.setSummary(companyInfo.getSummary());
		// Both an empty logo url and the text null are stored as "", so parseCompanyInfo never
		// returns a logo of "null".
		String logoUrl = ((TextUtils.isEmpty(companyInfo.getLogoUrl()) || "null".equals(companyInfo.getLogoUrl())) ? "" : companyInfo.getLogoUrl());
		dbCpy.setLogoUrl(logoUrl);
		dbCpy.setHomePageUrl(companyInfo.getHomePageUrl());
		dbCpy.setIndustryType(companyInfo.getIndustryType());
		dbCpy.setCreateTime(companyInfo.getCreateTime());
		dbCpy.setExt0(companyInfo.getCustomerNo());

		return dbCpy;
	}

	/**
	 * @param dbCompanyInfo entity
	 * @return business bean CompanyIDInfor
	 */
	private CompanyIDInfor parseCompanyInfo(CompanyInfoEntity dbCompanyInfo) {
		if (null == dbCompanyInfo) {
			return null;
		}

		CompanyIDInfor companyIDInfor = new CompanyIDInfor();

		String orgId = dbCompanyInfo.getCpyId();
		companyIDInfor.setOrgId(orgId);
		String orgName = dbCompanyInfo.getCpyName();
		companyIDInfor.setOrgName(orgName);
		int isActive = dbCompanyInfo.getIsActive();
		companyIDInfor.setIsActive(isActive);
		String cUAId = dbCompanyInfo.getCuaId();
		companyIDInfor.setcUAId(cUAId);
		int cpyNum = dbCompanyInfo.getCpyUNum();
		companyIDInfor.setCpyUNum(cpyNum);

		String cUName = dbCompanyInfo.getCuName();
		companyIDInfor.setcUName(cUName);
		int isFullAddr = dbCompanyInfo.getIsFullAddr();
		companyIDInfor.setIsFullAddr(isFullAddr);
		int isCpyMgr = dbCompanyInfo.getIsCpyMgr();
		companyIDInfor.setIsCpyMgr(isCpyMgr);

		int cpyType = dbCompanyInfo.getCpyType();
		companyIDInfor.setCpyType(cpyType);
		String summary = dbCompanyInfo.getSummary();
		companyIDInfor.setSummary(summary);
		String logoUrl = dbCompanyInfo.getLogoUrl();
		companyIDInfor.setLogoUrl(logoUrl);
		String homePageUrl = dbCompanyInfo.getHomePageUrl();
		companyIDInfor.setHomePageUrl(homePageUrl);
		int industryType = dbCompanyInfo.getIndustryType();
		companyIDInfor.setIndustryType(industryType);
		String status = dbCompanyInfo.getStatus();
		companyIDInfor.setStatus(status);
		int srcType = dbCompanyInfo.getSrcType();
		companyIDInfor.setSrcType(srcType);
		String companyGid = dbCompanyInfo.getCompanyGid();
		companyIDInfor.setCompanyGid(companyGid);
		long createTime = dbCompanyInfo.getCreateTime();
		companyIDInfor.setCreateTime(createTime);
		companyIDInfor.setCustomerNo(dbCompanyInfo.getExt0());
		return companyIDInfor;
	}

	/**
	 * Parses a JSON array of longs with a Gson TypeToken. An empty or null string skips parsing
	 * and returns a new empty list. A parse exception is logged, and the empty list made before
	 * the try is returned.
	 */
	public ArrayList<Long> paseJsonToChildrens(String jsonData)
	{
		Type childType = new TypeToken<ArrayList<Long>>() {}.getType();
		ArrayList<Long> childList = new ArrayList<Long>();
		if (!TextUtils.isEmpty(jsonData))
		{
			try {
				childList = (ArrayList<Long>) JsonTools.json2BeanObject(jsonData, childType);
			}catch (Exception e){
				PLog.e(CLASS_NAME, e.toString());
			}

		}
		return childList;
	}
	/**
	 * @param companyInfoList 企业信息实体列表
	 * @return business bean List<CompanyIDInfor>
	 */
	private ArrayList<CompanyIDInfor> parseCompanyInfoList(List<CompanyInfoEntity> companyInfoList) {
		ArrayList<CompanyIDInfor> companyIDInforList = new ArrayList<>();


		if (null != companyInfoList && !companyInfoList.isEmpty()) {
			for (CompanyInfoEntity dbCompanyInfo : companyInfoList)
			{
				CompanyIDInfor companyIDInfor = parseCompanyInfo(dbCompanyInfo);
				if (null != companyIDInfor) {
					companyIDInforList.add(companyIDInfor);
				}
			}
		}
		return companyIDInforList;
	}

	@Override
	public ArrayList<CompanyIDInfor> findCompanyInfoList() {

		CompanyInfoDao companyInfoDao = mContactRoomDbHelper.getCompanyInfoDao();
		if(null == companyInfoDao){
			return null;
		}
		ArrayList<CompanyIDInfor> companyList = parseCompanyInfoList(companyInfoDao.getCompanyList()
		);
		for (CompanyIDInfor item : companyList) {
			if (!item.isActived()) {
				redPointMgr.setRedPoint(item.getOrgId(), 1L, true);
			}
		}
		return companyList;
	}

	@Override
	public CompanyIDInfor findCompanyInfo(String orgId) {

		CompanyInfoDao companyInfoDao = mContactRoomDbHelper.getCompanyInfoDao();
		if(null == companyInfoDao){
			return null;
		}
		CompanyInfoEntity companyInfoEntity = companyInfoDao.getCompanyInfo(orgId);
		return parseCompanyInfo(companyInfoEntity);
	}

	@Override
	public int activeCompany(String companyID) {
		CompanyInfoDao companyInfoDao = mContactRoomDbHelper.getCompanyInfoDao();
		if(null == companyInfoDao){
			return 0;
		}

		return companyInfoDao.updateIsActive(companyID, 1);
	}

	@Override
	public int activeCompanyList(ArrayList<String> companyIds) {

		if (null == companyIds) {
			DBLog.loge(null, CLASS_NAME, "activeCompanyList",
					"[activeCompanyList] -- params error : companyIdList == null *** ");

			return -1;
		}

		int totalCount = 0;
		for (String cpyId : companyIds) {
			totalCount += activeCompany(cpyId);
		}

		for (String cpyId : companyIds) {
			redPointMgr.setRedPoint(cpyId, 0L, true);
		}

		return totalCount;
	}

	/**
	 * 判断联系人是否为创建者
	 *
	 * @param companyId 企业id
	 * @param UAId      联系人id
	 * @return true:是，false：不是
	 */
	@Override
	public boolean isCompanyCreater(String companyId, String UAId) {
		CompanyIDInfor companyIDInfor = findCompanyInfo(companyId);
		if (null != companyIDInfor)
		{
			// Objects.equals compares without throwing on null, so a null UAId matches only when
			// the stored creator id is also null.
			if (Objects.equals(UAId, companyIDInfor.getcUAId()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isCompanyManager(String companyId) {
		// False when the company is not stored or the DAO is missing; otherwise the stored manager
		// flag.
		CompanyIDInfor companyIDInfor = findCompanyInfo(companyId);
		if (null != companyIDInfor)
		{
			return companyIDInfor.isCpyMgr();
		}
		return false;
	}

	// ==== 企业信息-结束 ====

	// ==== 联系人基础信息-开始 ====

	@Override
	public int saveCompanyDetailList(ArrayList<SSCompanyDetailInfo> companyDetailInfoList) {

		if (null == companyDetailInfoList || companyDetailInfoList.size() == 0) {
			return 0;
		}

		CompanyDetailDao companyDetailDao = mContactRoomDbHelper.getCompanyDetailDao();
		if(null == companyDetailDao){
			return 0;
		}

		ArrayList<CompanyDetailEntity> companyDetailEntityList = new ArrayList<>();

		// 保存列表数据
		for (SSCompanyDetailInfo mData : companyDetailInfoList) {

			CompanyDetailEntity dbCpyDetail = fillCompanyDetail(mData);
			companyDetailEntityList.add(dbCpyDetail);

		}

		companyDetailDao.saveCompanyDetailList(companyDetailEntityList);

		return 0;
	}

	/**
	 * Expects a non-null bean. Primitive fields are always copied, while object fields are set
	 * only when non-null, so missing values keep the entity's defaults.
	 */
	private CompanyDetailEntity fillCompanyDetail(SSCompanyDetailInfo ssCompanyDetail) {

		String cpyId = ssCompanyDetail.getCpyId();
		String cpyName = ssCompanyDetail.getCpyName();
		String crtUAId = ssCompanyDetail.getCrtUAId();
		String crtName = ssCompanyDetail.getCrtName();
		String crtPhone = ssCompanyDetail.getCrtPhone();
		String cpyAddr = ssCompanyDetail.getCpyAddr();
		String cpyEmail = ssCompanyDetail.getCpyEmail();
		String cpyPhone = ssCompanyDetail.getCpyPhone();
		int cpyUNum = ssCompanyDetail.getCpyUNum();
		int isFullAddr = ssCompanyDetail.getIsFullAddr();
		String logoUrl = ssCompanyDetail.getLogoUrl();
		int cpyType = ssCompanyDetail.getCpyType();
		String summary = ssCompanyDetail.getSummary();
		int status = ssCompanyDetail.getStatus();
		String homePageUrl = ssCompanyDetail.getHomePageUrl();
		ArrayList<String> labelList = ssCompanyDetail.getLabelList();
		int industryType = ssCompanyDetail.getIndustryType();
		List<SSCompanyDetailInfo.ContactList> contactList = ssCompanyDetail.getContactList();
		String CompanyNo = ssCompanyDetail.getCompanyNo();
		String provName = ssCompanyDetail.getProvName();
		String cityName = ssCompanyDetail.getCityName();
		ArrayList<CompnayProduct> cpyProdList = ssCompanyDetail.getCpyProdList();
		ArrayList<CompanyLicence> bLicensePics = ssCompanyDetail.getbLicensePics();
		String uscc = ssCompanyDetail.getUscc();
		String legalName = ssCompanyDetail.getLegalName();
		String legalPhone = ssCompanyDetail.getLegalPhone();

		CompanyDetailEntity dbCpyDetail = new CompanyDetailEntity();
		dbCpyDetail.setCpyId(cpyId);
		if (null != cpyName) {
			dbCpyDetail.setCpyName(cpyName);
		}
		dbCpyDetail.setCrtUAId(crtUAId);
		if (null != crtName) {
			dbCpyDetail.setCrtName(crtName);
		}
		if (null != crtPhone) {
			dbCpyDetail.setCrtPhone(crtPhone);
		}
		if (null != cpyAddr) {
			dbCpyDetail.setCpyAddr(cpyAddr);
		}
		if (null != cpyEmail) {
			dbCpyDetail.setCpyEmail(cpyEmail);
		}
		if (null != cpyPhone) {
			dbCpyDetail.setCpyPhone(cpyPhone);
		}
		dbCpyDetail.setCpyUNum(cpyUNum);
		dbCpyDetail.setIsFullAddr(isFullAddr);
		if (null != logoUrl) {
			dbCpyDetail.setLogoUrl(logoUrl);
		}
		dbCpyDetail.setCpyType(cpyType);
		if (null != summary) {
			dbCpyDetail.setSummary(summary);
		}
		dbCpyDetail.setStatus(status);
		if (null != homePageUrl) {
			dbCpyDetail.setHomePageUrl(homePageUrl);
		}
		if (null != labelList) {
			dbCpyDetail.setLabelList(labelList);
		}
		dbCpyDetail.setIndustryType(industryType);
		if (null != contactList) {
			dbCpyDetail.setContactList(contactList);
		}
		if (null != CompanyNo) {
			dbCpyDetail.setCompanyNo(CompanyNo);
		}
		if (null != provName) {
			dbCpyDetail.setProvName(provName);
		}
		if (null != cityName) {
			dbCpyDetail.setCityName(cityName);
		}
		if (null != cpyProdList) {
			dbCpyDetail.setCpyProdList(cpyProdList);
		}
		if (null != bLicensePics) {
			dbCpyDetail.setBLicensePics(bLicensePics);
		}
		if (null != uscc) {
			dbCpyDetail.setUscc(uscc);
		}
		if (null != legalName) {
			dbCpyDetail.setLegalName(legalName);
		}
		if (null != legalPhone) {
			dbCpyDetail.setLegalPhone(legalPhone);
		}
		return dbCpyDetail;
	}

	@Override
	public SSCompanyDetailInfo getCompanyDetail(String companyId) {
		CompanyDetailDao companyDetailDao = mContactRoomDbHelper.getCompanyDetailDao();
		if(null == companyDetailDao){
			return null;
		}
		CompanyDetailEntity companyDetailEntity = companyDetailDao.getCompanyDetail(companyId);
		return parseCompanyDetail(companyDetailEntity);
	}

	/**
	 * The list fields (labels, contacts, products, licence pictures) are set only when non-null,
	 * so the bean keeps its own default in that case. All other fields are copied as stored, nulls
	 * included.
	 */
	private SSCompanyDetailInfo parseCompanyDetail(CompanyDetailEntity companyDetailEntity) {
		if (null == companyDetailEntity) {
			return null;
		}

		SSCompanyDetailInfo ssCompanyDetail = new SSCompanyDetailInfo();

		ssCompanyDetail.setCpyId(companyDetailEntity.getCpyId());
		ssCompanyDetail.setCpyName(companyDetailEntity.getCpyName());
		ssCompanyDetail.setCrtUAId(companyDetailEntity.getCrtUAId());
		ssCompanyDetail.setCrtName(companyDetailEntity.getCrtName());
		ssCompanyDetail.setCrtPhone(companyDetailEntity.getCrtPhone());
		ssCompanyDetail.setCpyAddr(companyDetailEntity.getCpyAddr());
		ssCompanyDetail.setCpyEmail(companyDetailEntity.getCpyEmail());
		ssCompanyDetail.setCpyPhone(companyDetailEntity.getCpyPhone());
		ssCompanyDetail.setCpyUNum(companyDetailEntity.getCpyUNum());
		ssCompanyDetail.setIsFullAddr(companyDetailEntity.getIsFullAddr());
		ssCompanyDetail.setLogoUrl(companyDetailEntity.getLogoUrl());
		ssCompanyDetail.setCpyType(companyDetailEntity.getCpyType());
		ssCompanyDetail.setSummary(companyDetailEntity.getSummary());
		ssCompanyDetail.setStatus(companyDetailEntity.getStatus());
		ssCompanyDetail.setHomePageUrl(companyDetailEntity.getHomePageUrl());
		ArrayList<String> labelList = companyDetailEntity.getLabelList();
		if(null != labelList){
			ssCompanyDetail.setLabelList(labelList);
		}
		ssCompanyDetail.setIndustryType(companyDetailEntity.getIndustryType());
		List<SSCompanyDetailInfo.ContactList> contactList = companyDetailEntity.getContactList();
		if(null != contactList){
			ssCompanyDetail.setContactList(contactList);
		}
		ssCompanyDetail.setCompanyNo(companyDetailEntity.getCompanyNo());
		ssCompanyDetail.setProvName(companyDetailEntity.getProvName());
		ssCompanyDetail.setCityName(companyDetailEntity.getCityName());
		ArrayList<CompnayProduct> cpyProdList = companyDetailEntity.getCpyProdList();
		if(null != cpyProdList){
			ssCompanyDetail.setCpyProdList(cpyProdList);
		}
		ArrayList<CompanyLicence> bLicensePics = companyDetailEntity.getBLicensePics();
		if(null != bLicensePics){
			ssCompanyDetail.setbLicensePics(bLicensePics);
		}
		ssCompanyDetail.setUscc(companyDetailEntity.getUscc());
		ssCompanyDetail.setLegalName(companyDetailEntity.getLegalName());
		ssCompanyDetail.setLegalPhone(companyDetailEntity.getLegalPhone());

		return ssCompanyDetail;
	}

	@Override
	public int saveOwnedAuth(String companyId, ArrayList<PermissionInfo> permList) {

		this.deleteOwnedAuth(companyId);

		if (null != permList && !permList.isEmpty()) {

			OwnedAuthDao ownedAuthDao = mContactRoomDbHelper.getOwnedAuthDao();
			if(null == ownedAuthDao){
				return -1;
			}

			ArrayList<AuthInfoEntity> authInfoEntityList = new ArrayList<>();
			for (PermissionInfo permInfo : permList)
			{
				// The bean's perType, appId and perId are stored as typeId, appId and authId;
				// parseOwnedAuth maps them back the same way.
				long typeId = permInfo.getPerType();
				long appId = permInfo.getAppId();
				long authId = permInfo.getPerId();
				String authName = permInfo.getName();
				String authMark = permInfo.getMark();
				String authSetName = permInfo.getSetName();
				ArrayList<String> authCodeList = permInfo.getAuthCodeList();

				AuthInfoEntity authInfoEntity = new AuthInfoEntity();
				authInfoEntity.setCompanyId(companyId);
				authInfoEntity.setTypeId(typeId);
				authInfoEntity.setAppId(appId);
				authInfoEntity.setAuthId(authId);
				if (null != authName) {
					authInfoEntity.setAuthName(authName);
				}
				if(null != authMark){
					authInfoEntity.setMark(authMark);
				}
				if(null != authSetName){
					authInfoEntity.setSetName(authSetName);
				}
				if(null != authCodeList){
					authInfoEntity.setAuthCodeList(authCodeList);
				}
				authInfoEntityList.add(authInfoEntity);
			}

			ownedAuthDao.saveOwnedAuth(authInfoEntityList);
			return 0;
		}

		return -1;
	}

	/**
	 * Returns 0 when the DAO is missing, otherwise the number of rows removed for the company.
	 */
	private int deleteOwnedAuth(String companyId) {

		OwnedAuthDao ownedAuthDao = mContactRoomDbHelper.getOwnedAuthDao();
		if(null == ownedAuthDao){
			return 0;
		}

		return ownedAuthDao.deleteOwnedAuth(companyId);
	}

	@Override
	public ArrayList<PermissionInfo> getOwnedAuth(String companyId) {

		OwnedAuthDao ownedAuthDao = mContactRoomDbHelper.getOwnedAuthDao();
		if(null == ownedAuthDao){
			return null;
		}

		List<AuthInfoEntity> ownedAuthList = ownedAuthDao.getOwnedAuth(companyId);
		return parseOwnedAuth(ownedAuthList);
	}

	/**
	 * Builds one PermissionInfo per entity. The auth code list is set only when non-null, while
	 * name, mark and set name are copied even when null.
	 */
	private ArrayList<PermissionInfo> parseOwnedAuth(List<AuthInfoEntity> ownedAuthList) {

		ArrayList<PermissionInfo> permList = new ArrayList<>();

		if (null != ownedAuthList && !ownedAuthList.isEmpty())
		{
			for (AuthInfoEntity authInfoEntity : ownedAuthList)
			{
				PermissionInfo permInfo = new PermissionInfo();
				long typeId = authInfoEntity.getTypeId();
				permInfo.setPerType(typeId);
				long appId = authInfoEntity.getAppId();
				permInfo.setAppId(appId);
				long authId = authInfoEntity.getAuthId();
				permInfo.setPerId(authId);
				String authName = authInfoEntity.getAuthName();
				ArrayList<String> authCodeList = authInfoEntity.getAuthCodeList();
				if(null != authCodeList){
					permInfo.setAuthCodeList(authCodeList);
				}

				permInfo.setName(authName);
				String mark = authInfoEntity.getMark();
				permInfo.setMark(mark);
				String setName = authInfoEntity.getSetName();
				permInfo.setSetName(setName);
				permList.add(permInfo);
			}
		}
		return permList;
	}

	@Override
	public int saveRoleList(String companyId, ArrayList<RoleSets> roleSetsList) {

		if (null == roleSetsList || roleSetsList.isEmpty()) {
			return -1;
		}

		this.deleteRoleList(companyId);

		RoleSetsDao roleSetsDao = mContactRoomDbHelper.getRoleSetsDao();
		if(null == roleSetsDao){
			return -1;
		}
		ArrayList<RoleSetsEntity> roleSetsEntityList = new ArrayList<>();
		for (RoleSets roleSets : roleSetsList){
			RoleSets.RoleGroup roleGroupEntity = roleSets.getRoleGroupEntity();
			RoleSets.RoleInfo roleInfoEntity = roleSets.getRoleInfoEntity();

			RoleSetsEntity roleSetsEntity = new RoleSetsEntity();
			roleSetsEntity.setCompanyId(companyId);

			// A missing role group or role info is stored as empty strings. On reading back,
			// parseRoleList builds a group and an info object anyway, holding those empty values.
			roleSetsEntity.setRoleSetsId(roleGroupEntity == null ? "" : roleGroupEntity.getRoleGroupId());
			roleSetsEntity.setRoleSetsName(roleGroupEntity == null ? "" : roleGroupEntity.getRoleGroupName());
			roleSetsEntity.setRoleSetsCreatetime(roleGroupEntity == null ? "" : roleGroupEntity.getCreateTime());

			roleSetsEntity.setRoleId(roleInfoEntity == null ? "" : roleInfoEntity.getRoleId());
			roleSetsEntity.setRoleName(roleInfoEntity == null ? "" : roleInfoEntity.getRoleName());
			roleSetsEntity.setMark(roleInfoEntity == null ? "" : roleInfoEntity.getMark());
			roleSetsEntity.setCreateTime(roleInfoEntity == null ? "" : roleInfoEntity.getCreateTime());
			roleSetsEntityList.add(roleSetsEntity);
		}

		roleSetsDao.saveRoleList(roleSetsEntityList);
		return 0;
	}

	/**
	 * Returns 0 when the DAO is missing, otherwise the number of role rows removed.
	 */
	private int deleteRoleList(String companyId) {
		RoleSetsDao roleSetsDao = mContactRoomDbHelper.getRoleSetsDao();
		if(null == roleSetsDao){
			return 0;
		}

		return roleSetsDao.deleteRoleList(companyId);
	}

	@Override
	public ArrayList<RoleSets> getRoleList(String companyId) {

		RoleSetsDao roleSetsDao = mContactRoomDbHelper.getRoleSetsDao();
		if(null == roleSetsDao){
			return null;
		}

		List<RoleSetsEntity> dbRoleSetsList = roleSetsDao.getRoleList(companyId);

		return parseRoleList(dbRoleSetsList);
	}

	/**
	 * Each stored row is one group and role pair. Group id and name go to the RoleGroup
	 * constructor, and role id and name go to the RoleInfo constructor; create times and mark are
	 * set afterwards.
	 */
	private ArrayList<RoleSets> parseRoleList(List<RoleSetsEntity> dbRoleSetsList) {

		ArrayList<RoleSets> roleSetsList = new ArrayList<>();
		if (null != dbRoleSetsList && !dbRoleSetsList.isEmpty()) {
			for (RoleSetsEntity dbRoleSets : dbRoleSetsList) {
				RoleSets roleSets = new RoleSets();
				RoleSets.RoleGroup roleGroupEntity = new RoleSets.RoleGroup(dbRoleSets.getRoleSetsId(), dbRoleSets.getRoleSetsName());
				roleGroupEntity.setCreateTime(dbRoleSets.getRoleSetsCreatetime());
				RoleSets.RoleInfo roleInfoEntity = new RoleSets.RoleInfo(dbRoleSets.getRoleId(), dbRoleSets.getRoleName());
				roleInfoEntity.setCreateTime(dbRoleSets.getCreateTime());
				roleInfoEntity.setMark(dbRoleSets.getMark());

				roleSets.setRoleGroupEntity(roleGroupEntity);
				roleSets.setRoleInfoEntity(roleInfoEntity);
				roleSetsList.add(roleSets);
			}
		}
		return roleSetsList;
	}

	@Override
	public SSStaffContact getContactsBaseInfoByUaId(String CompanyId, String UAId) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return null;
		}
		List<ContactInfoEntity> employeeInfoEntityList = contactInfoDao.getContactInfoByUaid(CompanyId, UAId);
		ArrayList<SSStaffContact> employeeList = parseContactBaseInfoList(employeeInfoEntityList);
		if (null != employeeList && employeeList.size() > 0) {
			return employeeList.get(0);
		}
		return null;
	}

	@Override
	public SSStaffContact getContactsBaseInfo(String CompanyId, String phoneNum) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return null;
		}
		List<ContactInfoEntity> employeeInfoEntityList = contactInfoDao.getContactInfo(CompanyId, phoneNum);
		ArrayList<SSStaffContact> employeeList = parseContactBaseInfoList(employeeInfoEntityList);
		if (null != employeeList && employeeList.size() > 0) {
			return employeeList.get(0);
		}
		return null;
	}
	@Override
	public ArrayList<SSStaffContact> getContactsListByCompanyId(String CompanyId) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return null;
		}
		ArrayList<SSStaffContact> employeeList = parseContactBaseInfoList(contactInfoDao.getContactList(CompanyId,0));
		return employeeList;
	}

    @Override
    public int queryIconIdByUaId(String companyId, String uaId) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return 0;
		}
		return contactInfoDao.queryIconIdByUaId(companyId, uaId);
    }

    @Override
	public ArrayList<ContactBaseInforInOrg> getContactsListByCompanyIdAndOrgId(String companyId, String orgId) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return null;
		}
		ArrayList<SSStaffContact> employeeInfoEntityList = parseContactBaseInfoList(contactInfoDao.getContactsListByCompanyIdAndOrgId(companyId, orgId));

		if(null != employeeInfoEntityList && employeeInfoEntityList.size() > 0){

            ArrayList<ContactBaseInforInOrg> result = new ArrayList<>();
            for (SSStaffContact ss : employeeInfoEntityList){
                ContactBaseInforInOrg tmp = new ContactBaseInforInOrg(ss);
                result.add(tmp);
            }
            return result;

        }
		return new ArrayList<>();
	}

	@Override
	public ArrayList<SSStaffContact> getContactsListByCompanyIdAndOrgList(String companyId, ArrayList<String> orgIdList) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return null;
		}

		if (null == orgIdList || orgIdList.size() == 0) {
			return null;
		}

		List<ContactInfoEntity> rasContactList = contactInfoDao.getContactsListByCompanyIdAndOrgIdList(companyId, orgIdList);
		return new ArrayList<>(parseContactBaseInfoList(rasContactList));
	}


	@Override
	public int delContactsByCompanyId(String companyId) {

		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return 0;
		}

		return contactInfoDao.deleteContactInfo(companyId);
	}

	/**
	 * 数据库保存人员基础信息
	 */
	private int insertContactBaseInfo(String companyId, SSStaffContact basicIfor, List<ContactInfoEntity> infoEntityList) {
		if (null == basicIfor) {
			DBLog.loge(null, CLASS_NAME, "insertContactBaseInfo",
					"[saveContactBaseInfo] -- params error : info == null *** ");

			return -1;
		}

		//获取当前用户头像icon。
		if (Base.getCurrentUserUaid().equals(basicIfor.getUAId())) {
			String iconPath = WiCacheTools.getIconPathByUser(basicIfor.getUAId(), basicIfor.getIconId());
			ContactsSPUtils.saveLoginUserIconPath(basicIfor.getUAId(),iconPath);
		}

		String nameStr = basicIfor.getuName();
		if (TextUtils.isEmpty(nameStr)) {
			nameStr = basicIfor.getuPhone();
		}
		String pinyin = basicIfor.getNamePinyin();
		if(TextUtils.isEmpty(pinyin)){
			pinyin = PinyinManager.getPinyinManager().getPinyin(nameStr);
		}
		String [] pinyinArray = basicIfor.getNamePinyinArr();
		if(pinyinArray == null){
			pinyinArray = PinyinManager.getPinyinManager().getPinyinArray(nameStr);
		}
		// Joins the pinyin pieces with a trailing comma, for example ["zhang", "san"] becomes
		// "zhang,san,". parseContactBaseInfoList splits on commas, and String.split drops the
		// trailing empty piece, giving back ["zhang", "san"].
		StringBuilder pysxList = new StringBuilder();
		if(null != pinyinArray && pinyinArray.length >0) {
			for (String item : pinyinArray) {
				pysxList.append(item);
				pysxList.append(",");
			}
		}
		String pysx = pysxList.toString();

		ContactInfoEntity dbContactInfo = fillBaseContactInfo(companyId, basicIfor);
		if (null == dbContactInfo) {
			return -1;
		}
		dbContactInfo.setCompanyId(companyId);
		// Company id "-1" keeps the avatar in the photo column; other companies keep the photo.
		// parseContactBaseInfoList applies the same rule in reverse.
		if ("-1".equals(companyId)) {
			dbContactInfo.setPhoto(basicIfor.getAvatar());
		} else {
			dbContactInfo.setPhoto(basicIfor.getPhoto());
		}
		dbContactInfo.setOrgId(basicIfor.getDeptId());
		dbContactInfo.setOrgName(basicIfor.getDeptName());
		dbContactInfo.setAuthentication(basicIfor.getAuthentication());
		List<SSStaffContact.Post> postList = basicIfor.getPost();
		if (null != postList && !postList.isEmpty())
		{
			// Posts and positions are stored as JSON text only when non-empty, and read back with
			// JsonTools.jsonToList.
			dbContactInfo.setAttribute(JsonTools.bean2Json(postList));
		}

		ArrayList<PostInfo> positionInfos = basicIfor.getPosition();
		if (null != positionInfos && !positionInfos.isEmpty())
		{
			dbContactInfo.setPosition(JsonTools.bean2Json(positionInfos));
		}

		dbContactInfo.setWorkEmail(basicIfor.getEmail());
		dbContactInfo.setIsFriend(basicIfor.getIsFriend());
		// Always stored as 0, and parseContactBaseInfoList maps 0 to myFriend true, so contacts
		// saved here read back as my-friend.
		dbContactInfo.setIsMyfriend(0);
		dbContactInfo.setWbStatus(basicIfor.getIsWorB());

		// The int user type is stored as text and turned back to a number with StringUtil.parseInt
		// when read.
		dbContactInfo.setUserType(String.valueOf(basicIfor.getUserType()));

		String wNO = basicIfor.getwNO();
		dbContactInfo.setWorkNo(TextUtils.isEmpty(wNO) ? "" : wNO);
		if(!TextUtils.isEmpty(pinyin)){
			dbContactInfo.setPinyin(pinyin);
		}
		if(!TextUtils.isEmpty(pysx)) {
			dbContactInfo.setPysx(pysx);
		}
		if(!TextUtils.isEmpty(basicIfor.getTripInfo())) {
			dbContactInfo.setExt3(basicIfor.getTripInfo());
		}
		if(!TextUtils.isEmpty(basicIfor.getBirthday())){
			dbContactInfo.setBirthday(basicIfor.getBirthday());
		}
		if(!TextUtils.isEmpty(basicIfor.getNationality())){
			dbContactInfo.setNationality(basicIfor.getNationality());
		}
		if(!TextUtils.isEmpty(basicIfor.getGender())){
			dbContactInfo.setSex(basicIfor.getGender());
		}
		if(!TextUtils.isEmpty(basicIfor.getGroupId())){
			dbContactInfo.setGroupId(basicIfor.getGroupId());
		}
		if(!TextUtils.isEmpty(basicIfor.getGroupName())){
			dbContactInfo.setGroupName(basicIfor.getGroupName());
		}
		// ext3 holds trip info, ext4 the customer user type and ext5 the customer id; the parser
		// reads the same columns back.
		dbContactInfo.setExt4(basicIfor.getCustomerUserType());
		dbContactInfo.setExt5(basicIfor.getCustomerId());

		infoEntityList.add(dbContactInfo);

		return 0;
	}

	/**
	 * 数据库组装人员基础信息
	 */
	private ContactInfoEntity fillBaseContactInfo(String cpyId, SSStaffContact basicIfor) {

		if (null == basicIfor) {
			DBLog.loge(null, CLASS_NAME, "fillBaseContactInfo",
					"[fillBaseContactInfo] -- params error : info == null *** ");

			return null;
		}

		ContactInfoEntity dbContactInfo = new ContactInfoEntity();

		String uaId = basicIfor.getUAId();
		dbContactInfo.setUaid(uaId);

		String uName = basicIfor.getuName();
		if (!TextUtils.isEmpty(uName)) {
			dbContactInfo.setUserName(uName);
		}
		String uPhone = basicIfor.getuPhone();
		if (!TextUtils.isEmpty(uPhone)) {
			dbContactInfo.setPhoneNum(uPhone);
		}else{
			dbContactInfo.setPhoneNum("");
		}

		String workTel = basicIfor.getwPhone();
		if (!TextUtils.isEmpty(workTel)) {
			dbContactInfo.setWorkTel(workTel);
		}
		String nickName = basicIfor.getAlias();
		if (!TextUtils.isEmpty(nickName)) {
			dbContactInfo.setNickName(nickName);
		}
		int gLevel = basicIfor.getgLevel();
		dbContactInfo.setGroupLevel(gLevel);
		int iconId = basicIfor.getIconId();
		dbContactInfo.setIconId(iconId);

		int isActive = basicIfor.getIsActive();
		// Contacts of a company id that SCPSystemUtil reports as a friend company are always
		// stored as active (1), whatever the bean says.
		if (SCPSystemUtil.isFriendCompanyId(cpyId)) {
			isActive = 1; // 默认可联系
		}
		dbContactInfo.setIsActive(isActive);
		Credentials certificate = basicIfor.getCertificate();
		if (null != certificate) {
			dbContactInfo.setCredentials(JsonTools.bean2Json(certificate));
		}

		if(null != basicIfor.getMstpId()) {
			dbContactInfo.setMstpId(basicIfor.getMstpId());
		}

		// Sex is set from the gender here even when empty; insertContactBaseInfo sets it again
		// only for a non-empty gender.
		dbContactInfo.setSex(basicIfor.getGender());

		return dbContactInfo;
	}

	/**
	 * 数据库解析基础信息
	 */
	private ArrayList<SSStaffContact> parseContactBaseInfoList(List<ContactInfoEntity> dbContactDataList) {

		ArrayList<SSStaffContact> employeeList = new ArrayList<SSStaffContact>();

		if (null != dbContactDataList && !dbContactDataList.isEmpty()) {
			for (ContactInfoEntity dbProfile : dbContactDataList) {
				String uaId = dbProfile.getUaid();

				SSStaffContact companyData = new SSStaffContact();
				companyData.setOrgList(new ArrayList<>());
				companyData.setUAId(uaId);
				companyData.setCpyId(dbProfile.getCompanyId());

				String nickName = dbProfile.getNickName();
				companyData.setAlias(nickName);
				String userName = dbProfile.getUserName();

				String newExt3 = dbProfile.getExt3();
				if(!TextUtils.isEmpty(newExt3)) {
					companyData.setTripInfo(newExt3);
				}

				String phoneNum = dbProfile.getPhoneNum();
				if (TextUtils.isEmpty(userName)) {
					companyData.setuName(phoneNum);
				} else {
					companyData.setuName(userName);
				}

				companyData.setuPhone(phoneNum);

				String workTel = dbProfile.getWorkTel();
				companyData.setwPhone(workTel);
				int gLevel = dbProfile.getGroupLevel();
				companyData.setgLevel(gLevel);
				int iconId = dbProfile.getIconId();
				companyData.setIconId(iconId);
				int isActive = dbProfile.getIsActive();
				companyData.setIsActive(isActive);
				String pinyin = dbProfile.getPinyin();
				companyData.setNamePinyin(pinyin);
				int wbStatus = dbProfile.getWbStatus();
				companyData.setIsWorB(wbStatus);
				int isMyfriend = dbProfile.getIsMyfriend();
				// Stored 0 reads as true and any other value as false.
				companyData.setMyFriend(isMyfriend == 0 ? true : false);

				String pysx = dbProfile.getPysx();
				if (!TextUtils.isEmpty(pysx)) {
					String[] pysxArray = pysx.split(",");
					companyData.setNamePinyinArr(pysxArray);
				}
				int isFriend = dbProfile.getIsFriend();
				// Only 0 and 1 pass through; any other stored value, for example 2, becomes 0.
				companyData.setIsFriend(isFriend == 1 || isFriend == 0 ? isFriend : 0);

				String userType = dbProfile.getUserType();
				companyData.setUserType(StringUtil.parseInt(userType));
				String credentinals = dbProfile.getCredentials();
				if(!TextUtils.isEmpty(credentinals)) {
					// Credentials are parsed from JSON only when the stored text is non-empty;
					// otherwise the bean's certificate stays unset.
					Credentials credentials = JsonTools.json2BeanObject(credentinals, Credentials.class);
					companyData.setCertificate(credentials);
				}
				companyData.setMstpId(dbProfile.getMstpId());

				String wNO = dbProfile.getWorkNo();
				if (!TextUtils.isEmpty(wNO)) {
					companyData.setwNO(wNO);
				}

				if ("-1".equals(companyData.getCpyId())) {
					companyData.setAvatar(dbProfile.getPhoto());
				} else {
					companyData.setPhoto(dbProfile.getPhoto());
				}
				String orgId = dbProfile.getOrgId();
				companyData.setDeptId(orgId);
				String orgName = dbProfile.getOrgName();
				companyData.setDeptName(orgName);
				String authentication = dbProfile.getAuthentication();
				companyData.setAuthentication(authentication);
				String attribute = dbProfile.getAttribute();
				if (!TextUtils.isEmpty(attribute)) {
					List<SSStaffContact.Post> postList = JsonTools.jsonToList(attribute, SSStaffContact.Post.class);

					if (null != postList)
					{
						companyData.setPost((ArrayList<SSStaffContact.Post>) postList);
					}
				}
				String workEmail = dbProfile.getWorkEmail();
				companyData.setEmail(workEmail);
				// Dept id and name are set again from the same columns read above, so the values
				// do not change.
				companyData.setDeptId(dbProfile.getOrgId());
				companyData.setDeptName(dbProfile.getOrgName());
				companyData.setGender(dbProfile.getSex());
				companyData.setBirthday(dbProfile.getBirthday());
				companyData.setNationality(dbProfile.getNationality());

				companyData.setGroupId(dbProfile.getGroupId());
				companyData.setGroupName(dbProfile.getGroupName());

				String position = dbProfile.getPosition();
				if (!TextUtils.isEmpty(position)) {
					List<PostInfo> positions = JsonTools.jsonToList(position, PostInfo.class);

					if (null != positions)
					{
						companyData.setPosition((ArrayList<PostInfo>) positions);
					}
				}

				companyData.setCustomerUserType(dbProfile.getExt4());
				companyData.setCustomerId(dbProfile.getExt5());

				employeeList.add(companyData);
			}
		}

		return employeeList;
	}

	@Override
	public int updateConversationContent(String companyId, String chatId, String content, boolean isGroup) {
		return 0;
	}

	@Override
	public int updateContactsList(String companyId, ArrayList<String> delUserList, ArrayList<SSStaffContact> updateDetailList, int newVersion) {

		if ((null == delUserList || delUserList.size() <= 0) && (null == updateDetailList || updateDetailList.size() <= 0)) {
			return -1;
		}
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return -1;
		}

		int ret = -1;
		boolean updateVerion = false;
		String[] delUserArr = null;

		try {

			if (null != delUserList && delUserList.size() > 0) {
				delUserArr = new String[delUserList.size()];
				int i = 0;
				for (String delUaid : delUserList)
				{
					// Deletion happens as the id array is filled, so a failure partway leaves
					// earlier users deleted while the version and the broadcast are skipped.
					this.delContactInfo(companyId, delUaid, true);
					delUserArr[i] = delUaid;
					i++;
				}
			}

			if (null != updateDetailList && updateDetailList.size() > 0) {

				ArrayList<ContactInfoEntity> infoEntityList = new ArrayList<>();
				for (SSStaffContact userProfile : updateDetailList) {
					// The per-contact result is ignored; a null bean just adds nothing to the
					// batch.
					insertContactBaseInfo(companyId, userProfile, infoEntityList);
				}
				if (!infoEntityList.isEmpty()) {
					contactInfoDao.saveContactList(infoEntityList);
				}
			}

			updateVerion = true;
			ret = 0;
		}
		catch (Exception e){
			DBLog.loge(null, CLASS_NAME, "updateContactsList",
					"[updateContactsList] -- " + e.getMessage());

		}


		if (updateVerion) {
			// The result becomes saveVersion's return value, so success is reported through the
			// version save and not the 0 set above.
			ret = saveVersion(companyId, 0, newVersion);

			mContactsUpdateAdapter.updateConatctList(companyId);
			if(null != delUserArr && delUserArr.length >0){
				// 发送删除通信录用户广播
				Intent intent = new Intent("action_broadtcast_delete_user");
				intent.putExtra("cpyId", companyId);
				intent.putExtra("del_users", delUserArr);
				LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(Base.getContext());
				lbm.sendBroadcast(intent);
			}
		}

		return ret;
	}

	@Override
	public int updateIconByUaId(String companyId, String uaId, int iconId) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return 0;
		}
		return contactInfoDao.updateIconByUaId(companyId, uaId, iconId);
	}

	@Override
	public int setUserWBStatus(String companyId, String uaId, int wStatus) {

		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return 0;
		}

		return contactInfoDao.setUserWBStatus(companyId, uaId, wStatus);
	}

	@Override
	public int delCompanyUser(String companyId, String uaId) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return 0;
		}

		int ret = contactInfoDao.deleteContactInfo(companyId, uaId);

		// 删除聊天记录
		if (ret > 0) {
			deleteConversationRecord(companyId, uaId, false);
		}

		return ret;
	}

	@Override
	public int addCompanyUserInfor(String cpyId, ArrayList<CompanyUserInforForAdd> mUserList, AddCompanyUserResult organizeData) {
		ArrayList<ContactInfoEntity> infoList = new ArrayList<>();
		int ret = 0;
		if (null == mUserList || mUserList.isEmpty()) {
			DBLog.loge(null, CLASS_NAME, "addCompanyUserInfor",
					"[addCompanyUserInfor] -- params error : list is empty *** ");

			return ret;
		}

		if (null == organizeData || null == organizeData.getSuccList()
				|| organizeData.getSuccList().isEmpty()) {
			DBLog.loge(null, CLASS_NAME, "addCompanyUserInfor",
					"[addCompanyUserInfor] --  success list is empty *** ");

			return ret;
		}



		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if (null == contactInfoDao) {
			return 0;
		}
		for (AddUserSuccessInfor succUser : organizeData.getSuccList()) {
			for (CompanyUserInforForAdd srcUser : mUserList) {
				// The phone comparison is called on the success entry, so that entry's phone must
				// be non-null.
				if (succUser.getuPhone().equals(srcUser.getuPhone())) {

					ArrayList<String> orgIdList = srcUser.getOrgIdList();
					if (null == orgIdList || orgIdList.isEmpty())
					{
						// A user without org ids goes into "-3", the same org id used for contacts
						// of deleted orgs.
						orgIdList = new ArrayList<>();
						orgIdList.add("-3");
					}

					// A single entity object is created per matched user; the loop below fills it
					// and adds it to infoList once for each org id.
					ContactInfoEntity dbUser = new ContactInfoEntity();

					for (String orgId : orgIdList)
					{
						dbUser.setCompanyId(cpyId);
						dbUser.setUaid(succUser.getUAId());
						dbUser.setUserName(srcUser.getuName());
						dbUser.setPhoneNum(srcUser.getuPhone());
						dbUser.setGroupLevel(srcUser.getgLevel());
						dbUser.setIconId(srcUser.getIconId());
						dbUser.setOrgId(orgId);
						// New users always get rank sequence 1.
						dbUser.setRankSeq(1);

						String nameStr = srcUser.getuName();
						if (TextUtils.isEmpty(nameStr)) {
							nameStr = srcUser.getuPhone();
						}
						String[] pinyinArray = null;
						// Unlike insertContactBaseInfo, pinyin is always computed from the name,
						// falling back to the phone, and never taken from the input.
						String pinyin = PinyinManager.getPinyinManager().getPinyin(nameStr);
						//生成排序seq;
						pinyinArray = PinyinManager.getPinyinManager().getPinyinArray( nameStr);
						StringBuilder pysxList = new StringBuilder();
						if(pinyinArray != null && pinyinArray.length >0) {
							for (String item : pinyinArray)
							{
								pysxList.append(item);
								pysxList.append(",");
							}
						}
						String pysx = pysxList.toString();
						if(!TextUtils.isEmpty(pinyin)) {
							dbUser.setPinyin(pinyin);
						}
						if(!TextUtils.isEmpty(pysx)) {
							dbUser.setPysx(pysx);
						}
						dbUser.setSex(srcUser.getSex());
						dbUser.setBirthday(srcUser.getBthDate());
						dbUser.setWorkTel(srcUser.getwPhone());
						dbUser.setWorkEmail(srcUser.getwEmail());
						dbUser.setWorkNo(srcUser.getwNO());
						Credentials credentials = srcUser.getCredentials();
						if(null != credentials) {
							dbUser.setCredentials(JsonTools.bean2Json(credentials));
						}
						infoList.add(dbUser);
					}

				}
			}
		}


		if( !infoList.isEmpty() ){
			contactInfoDao.saveContactList(infoList);

		}

		ret = 0;

		return ret;

	}

	@Override
	public int modifyUser(String companyId, String uaId) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return 0;
		}

		return contactInfoDao.modifyUser(companyId, uaId);
	}

	@Override
	public int updateDepartments(String companyId, SSOrganization orgList) {
        if (null == orgList) {
            DBLog.loge(null, CLASS_NAME, "updateDepartments",
                    "[updateDepartments] -- params error : departProfile == null *** ");

            return -1;
        }

		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return 0;
		}

		OrgInfoEntity orgInfoEntity = new OrgInfoEntity(orgList);
		long ret = orgInfoDao.saveOrgInfo(orgInfoEntity);
		int count = (int) ret;
		if(count > 0){
			mContactsUpdateAdapter.updateConatctList(companyId);
		}

		return count;
	}

	@Override
	public int updateGroups(String companyId, SSOrganization orgList) {
		if(null == orgList){
            DBLog.loge(null, CLASS_NAME, "updateGroups",
                    "[updateGroups] -- params error : groupProfile == null *** ");

            return -1;
        }
		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return 0;
		}
		OrgInfoEntity orgInfoEntity = new OrgInfoEntity(orgList);
		long ret = orgInfoDao.saveOrgInfo(orgInfoEntity);
		int count = (int) ret;
		if(count > 0){
			mContactsUpdateAdapter.updateConatctList(companyId);
		}

		return count;
	}

	@Override
	public int updateOrgGroupInfo(String companyId, SSOrganization orgInfo) {
		if(null == orgInfo){
			DBLog.loge(null, CLASS_NAME, "addOrgInfo", "[addOrgInfo] -- params error : orgInfo == null *** ");

			return -1;
		}
		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return 0;
		}
		OrgInfoEntity orgInfoEntity = new OrgInfoEntity(orgInfo);
		long ret = orgInfoDao.saveOrgInfo(orgInfoEntity);
		int count = (int) ret;
		if(count > 0){
			mContactsUpdateAdapter.updateConatctList(companyId);
		}

		return count;

	}

	@Override
	public String getContactsUserNameByPhoneNum(String companyId, String phonenum) {

		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return null;
		}
		String uName = "";
		boolean unNameEmpty = true;
		List<ContactInfoEntity> dbProfileList = contactInfoDao.getContactInfo(companyId, phonenum);
		if(null != dbProfileList && !dbProfileList.isEmpty()){
			uName = dbProfileList.get(0).getUserName();
			if(!TextUtils.isEmpty(uName)){
				unNameEmpty = false;
			}

		}

		if(unNameEmpty){

			dbProfileList = contactInfoDao.getContactInfo(phonenum);
			if(null != dbProfileList && !dbProfileList.isEmpty()){

				for (ContactInfoEntity dbContactInfo : dbProfileList){
					uName = dbContactInfo.getUserName();
					if(TextUtils.isEmpty(uName)){
						continue;
					}else{
						break;
					}
				}
			}

		}
		return uName;
	}

	@Override
	public boolean checkUnGroupOrgInfo(String companyId) {
		return false;
	}

	@Override
	public ArrayList<SSOrganization> getOrgListByCompanyId(String companyId, int type) {
		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return null;
		}
		return parseOrgInfoList(orgInfoDao.getOrgList(companyId, type));
	}

	@Override
	public int deleteOrganizations(String companyId, int type) {
		OrgInfoDao orgInfoDao = mContactRoomDbHelper.getOrgInfoDao();
		if(null == orgInfoDao){
			return 0;
		}
		return orgInfoDao.deleteOrgList(companyId, type);
	}

	@Override
	public boolean isContactIsExist(String companyId, String uaId)
	{
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return false;
		}
		List<ContactInfoEntity> contactInfoList = contactInfoDao.getContactInfoByUaid(companyId, uaId);
		return null != contactInfoList && !contactInfoList.isEmpty();
	}

	/**
	 * 联系人的显示名：备注名、姓名、手机号依次取第一个非空值
	 */
	@Override
	public String getUserNameAiasByUaId(String companyId, String uaId) {
		// The fallback is the uaid as text; string concatenation turns a null uaid into "null".
		String uName = "" + uaId;
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return uName;
		}

		List<ContactInfoEntity> contactList = contactInfoDao.getContactInfoByUaid(companyId, uaId);
		if(null != contactList && !contactList.isEmpty()){
			ContactInfoEntity contactPo = contactList.get(0);
			// The alias is skipped for the logged-in user, so their own entry shows their name or
			// phone and never an alias.
			String myAliasStr = Objects.equals(uaId, Base.getCurrentUserUaid()) ? null : contactPo.getNickName();
			if(TextUtils.isEmpty(myAliasStr)){
				myAliasStr = contactPo.getUserName();
			}
			if(TextUtils.isEmpty(myAliasStr)){
				myAliasStr = contactPo.getPhoneNum();
			}
			if(TextUtils.isEmpty(myAliasStr))
			{
				return uName;
			}
			return myAliasStr;
		}

		return uName;
	}

	/**
	 * 联系人的姓名
	 */
	@Override
	public String getUserNameByUaId(String companyId, String uaId)
	{
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return null;
		}

		List<ContactInfoEntity> contactList = contactInfoDao.getContactInfoByUaid(companyId, uaId);
		if(null != contactList && !contactList.isEmpty()){
			ContactInfoEntity contactPo = contactList.get(0);
			String byNameStr = contactPo.getUserName();
			if (TextUtils.isEmpty(byNameStr))
			{
				byNameStr = contactPo.getPhoneNum();
			}
			if (TextUtils.isEmpty(byNameStr))
			{
				byNameStr = "" + uaId;
			}
			return byNameStr;
		}
		return null;
	}







	@Override
	public int setFriend(String companyId, String uaId, boolean isFriend)
	{
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return 0;
		}


		int result = contactInfoDao.setFriend(companyId, uaId,isFriend ? 1 : 0);
		if (result > 0) {
			mContactsUpdateAdapter.setFriend(companyId, uaId, isFriend);
		}
		return result;
	}

	/**
	 * 删除会话
	 */
	private void deleteConversationRecord(String cpyId, String delUaid, boolean isCpy) {
		ContactConversationRecord record = new ContactConversationRecord();
		record.setCompanyId(cpyId);
		record.setUaid(delUaid);
		record.setIsGroup(isCpy);
		sendLocalBroadcast("DeleteConversationRecord", JsonTools.bean2Json(record));
	}

	/**
	 * Sends through the context given to the constructor, so it reaches only receivers registered
	 * with LocalBroadcastManager in this app.
	 */
	private void sendLocalBroadcast(String action, String content) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("COMMPENT_MSG_INTENT_DATA", content);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Deletes one contact row. When isDelRecord is set and a row was removed, it also broadcasts
	 * the conversation deletion. updateContactsList always passes true.
	 */
	private int delContactInfo(String companyID, String delUaid, boolean isDelRecord) {
		ContactInfoDao contactInfoDao = mContactRoomDbHelper.getContactInfoDao();
		if(null == contactInfoDao){
			return 0;
		}

		int ret = contactInfoDao.deleteContactInfo(companyID, delUaid);

		// 删除聊天记录
		if (isDelRecord && ret > 0) {
			deleteConversationRecord(companyID, delUaid, false);
		}

		return ret;
	}

	//==== 联系人基础信息-结束 ====

}
