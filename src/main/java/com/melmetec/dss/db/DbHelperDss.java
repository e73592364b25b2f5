/*
 * Bill records are read from and written to a local SQLite database through xUtils DbUtils. The
 * constructor opens the database, and every query goes through mDb. The list queries join
 * dss_billinfo with dss_businessinfo on id. They filter by the user's role and the device through
 * getWhere, then sort and page with LIMIT/OFFSET, where pageNum counts from 1. Raw SQL results are
 * turned into entities by execQuery. insert passes through isShouldInsert, which keeps the last
 * accepted object and time as shared state, so repeated or rapid inserts are dropped.
 */
package com.melmetec.dss.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.CursorUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.IOUtils;
import com.melmetec.dss.config.DssConst.RoleType;
import com.melmetec.dss.message.BatchBusinessInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库功能的实现
 * 
 */
public class DbHelperDss {
	/**
	 * mConfig holds the name and version below and is passed to DbUtils.create.
	 */
	private DbUtils.DaoConfig mConfig;
	private DbUtils mDb;
	private String mDbName = "dss_info";
	private int mDbVersion = 1;
	private boolean mIsDebug = true; // 是否显示sql日志

	private final String mFile = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "dss" + File.separator + "db";

	/**
	 * 构造函数，创建数据库，并且打开数据库
	 * 
	 * @param context
	 */
	public DbHelperDss(Context context) {
		// The database is named dss_info at version 1, with transactions enabled and SQL logging
		// controlled by mIsDebug.
		mConfig = new DbUtils.DaoConfig(context);
		mConfig.setDbName(mDbName);
		mConfig.setDbVersion(mDbVersion);
		mDb = DbUtils.create(mConfig);
		mDb.configAllowTransaction(true);
		mDb.configDebug(mIsDebug);
	}

	/**
	 * 返回结果
	 * 
	 * @param clazz
	 * @param sql
	 * @return
	 * @throws DbException
	 */
	private <T> List<T> execQuery(Class<T> clazz, String sql)
			throws DbException {
		return execQuery(clazz, new SqlInfo(sql));
	}

	/**
	 * All rows of one query share the sequence taken before the query runs, which is what
	 * getEntity uses as its cache key. A null cursor gives an empty list, any mapping error is
	 * rethrown as DbException, and the cursor is closed in every case. The returned list is an
	 * ArrayList, which the callers' casts rely on.
	 */
	private <T> List<T> execQuery(Class<T> clazz, SqlInfo sqlInfo)
			throws DbException {
		List<T> list = new ArrayList<T>();
		long seq = CursorUtils.FindCacheSequence.getSeq();
		Cursor cursor = mDb.execQuery(sqlInfo);
		if (cursor != null) {
			try {
				Selector selector = Selector.from(clazz);
				while (cursor.moveToNext()) {
					T entity = (T) CursorUtils.getEntity(mDb, cursor,
							selector.getEntityType(), seq);
					list.add(entity);
				}
			} catch (Throwable e) {
				throw new DbException(e);
			} finally {
				IOUtils.closeQuietly(cursor);
			}
		}
		return list;
	}

	/**
	 * The result always starts with " where" and always ends with the machineNum filter; the user
	 * id column depends on the role. For example, APPLY with id 7 and machine A1 gives " where
	 * signerId=7 and machineNum = 'A1'". TYPE_MANAGER and any other type match no case and get
	 * only the machine filter. sqlEscapeString quotes the machine number and doubles any quotes
	 * inside it.
	 */
	private String getWhere(UserInfo info, String machineNum) {
		String where = "";
		switch (info.getType()) {
		case RoleType.TYPE_APPLY:
			where = " where signerId=" + info.getId();
			break;
		case RoleType.TYPE_APPROVAL:
			where = " where checkerId=" + info.getId();
			break;
		case RoleType.TYPE_AUTHOR:
			where = " where authorizerId=" + info.getId();
			break;
		}
		if (!"".equals(where)) {
			where += " and machineNum = " + DatabaseUtils.sqlEscapeString(machineNum);
		} else {
			where += " where machineNum = " + DatabaseUtils.sqlEscapeString(machineNum);
		}
		return where;
	}

	/**
	 * These hold the toString value and time of the last accepted insert. They are shared across
	 * calls, and only isShouldInsert changes them.
	 */
	private String lastInsertObject = null;
	private long lastInserTime = 0;

	/**
	 * An insert is refused if its toString equals the last accepted one, or if it comes within 500
	 * ms of the last accepted one. Only accepted calls update the state. For example, X at t=0 is
	 * accepted, Y at t=300 is refused, and Y at t=600 is accepted. Math.abs makes a clock that
	 * moves backward count too.
	 */
	private boolean isShouldInsert(Object user) {
		String value = user.toString();

		if (lastInsertObject != null && lastInsertObject.equals(value)) {
			return false;
		} else {
			long currentTimeMillis = System.currentTimeMillis();
			if (Math.abs(lastInserTime - currentTimeMillis) < 500) {
				return false;
			} else {
				lastInsertObject = value;
				lastInserTime = currentTimeMillis;
			}
		}
		return true;
	}

	/**
	 *
	 * 描述：删除指定的数据 参数：要删除的对象 ， id
	 */
	public <T> void delete(Class<T> clazz, int id) throws DbException {
		mDb.deleteById(clazz, id);
	}

	/**
	 * 删除所有底层数据
	 */
	public <T> void deleteAll(Class<T> clazz) throws DbException {
		mDb.deleteAll(clazz);
	}

	/**
	 * 根据金额排序查询底层数据
	 * 
	 * @param userInfo
	 *            :用户信息
	 * @param pageSize
	 *            :每页显示数量
	 * @param pageNum
	 *            :当前页
	 * @param isFrom
	 *            :true:金额由大到小，false:金额由小到大
	 * @param sn
	 *            :设备标识
	 * @return 查询的结果
	 */
	public <T> List<T> findAmount(Class<T> clazz, UserInfo userInfo,
			int pageSize, int pageNum, boolean isFrom, String sn) throws DbException {
		String where = getWhere(userInfo, sn);

		// When amount is the text "无金额", it is replaced by 100000000000000 so it sorts as the
		// largest value. Casting to double makes the sort numeric instead of textual. Paging:
		// pageSize 20 and pageNum 3 give offset 40.
		String sql = "select *,case amount when \"无金额\" then 100000000000000 else amount end amountTemp  from dss_billinfo a inner join dss_businessinfo b on a.id=b.id "
				+ where
				+ " order by "
				+ " cast(amountTemp as double)" + (isFrom ? " desc" : " asc") + " limit "
				+ pageSize + " offset " + (pageNum - 1) * pageSize;
		PLog.e("DssDbManager", "findAmount sql =  " + sql);
		return execQuery(clazz, sql);

	}

	/**
	 * 描述：查询指定设备的全部数据，按id倒序
	 * 
	 * @param sn
	 *            :设备标识
	 */
	public <T> List<T> findAll(Class<T> clazz, String sn) throws DbException {
		// Passing true to orderBy sorts descending.
		return mDb.findAll(Selector.from(clazz).where("sn", "=", sn).orderBy("id", true));
	}

	/**
	 * 根据账号查询数据
	 * 
	 * @param user
	 * @param account
	 * @param pageSize
	 * @param pageNum
	 * @param sn
	 * @return
	 */
	public <T> List<T> findAccount(Class<T> clazz, UserInfo user,
			String account, int pageSize, int pageNum, String sn) throws DbException {
		String where = getWhere(user, sn);
		// account is bound as a parameter, not concatenated into the SQL.
		String sql = "select * from dss_billinfo a inner join dss_businessinfo b on a.id=b.id"
				+ ("".equals(where) ? " where b.payerAccount = ?"
						: (where + " and b.payerAccount = ?")) + " order by signerDate desc"
				+ " limit " + pageSize + " offset " + (pageNum - 1) * pageSize;
		ArrayList<T> list = new ArrayList<T>();
		// A DbException is logged and turned into an empty list, so the caller can't tell a
		// failure from no matches.
		try {
			list = (ArrayList<T>) execQuery(clazz, new SqlInfo(sql, account));
		} catch (DbException e) {
			Log.e("DBManager", e.getMessage());
		}
		return list;
	}

	/**
	 * 根据票据信息查询底层数据
	 * 
	 * @param billInfo
	 *            :票据信息
	 * @return 查询的结果
	 */
	public <T> List<T> findBillInfo(Class<T> clazz, BillInfo billInfo) throws DbException {
		// The seven placeholders must stay in the same order as the addBindArg calls below. All
		// seven fields must match exactly.
		String where = " where a.machineNum=?"
				+ " and b.billNum=?"
				+ " and b.billType=?"
				+ " and b.issuanceDate=?"
				+ " and b.amount=?"
				+ " and b.payerAccount=?"
				+ " and b.payeeAccount=?";
		SqlInfo sqlInfo = new SqlInfo("select * from dss_billinfo a inner join dss_businessinfo b on a.id=b.id " + where);
		sqlInfo.addBindArg(billInfo.getMachineNum());
		sqlInfo.addBindArg(billInfo.getDbi().getBillNum());
		sqlInfo.addBindArg(billInfo.getDbi().getBillType());
		sqlInfo.addBindArg(billInfo.getDbi().getIssuanceDate());
		sqlInfo.addBindArg(billInfo.getDbi().getAmount());
		sqlInfo.addBindArg(billInfo.getDbi().getPayerAccount());
		sqlInfo.addBindArg(billInfo.getDbi().getPayeeAccount());
		return execQuery(clazz, sqlInfo);
	}

	/**
	 * 根据票据类型查询底层数据
	 * 
	 * @param userInfo
	 *            ：用户信息
	 * @param dispServiceId
	 *            ：票据业务类型
	 * @param sn
	 *            :设备标识
	 * @return 查询的结果
	 */
	public <T> List<T> findBillType(Class<T> clazz, UserInfo userInfo,
			byte dispServiceId, int pageSize, int pageNum, String sn) {
		ArrayList<T> list = new ArrayList<T>();

		String where = getWhere(userInfo, sn);
		// dispServiceId is concatenated as a number, and the newest signer date comes first.
		String sql = "select * from dss_billinfo a inner join dss_businessinfo b on a.id=b.id"
				+ ("".equals(where) ? (" where dispServiceId =" + dispServiceId)
						: (where + " and dispServiceId =" + dispServiceId)) + " order by signerDate desc"
				+ " limit " + pageSize + " offset " + (pageNum - 1) * pageSize;
		// Query errors are logged and give an empty list, as in findAccount.
		try {
			list = (ArrayList<T>) execQuery(clazz, sql);
		} catch (DbException e) {
			Log.e("DBManager", e.getMessage());
		}
		return list;
	}

	/**
	 * 描述：查询指定的数据 参数：查询id，类型
	 * 
	 * 注意：查询的数据不存在，null是返回值，会有空指针异常
	 */
	public <T> T findById(Class<T> clazz, int id) throws DbException {
		return mDb.findById(clazz, id);
	}

	/**
	 * 根据票据的时间大小排序查询底层数据
	 * 
	 * @param userInfo
	 *            :用户信息
	 * @param pageSize
	 *            :每页显示数量
	 * @param pageNum
	 *            :当前页
	 * @param isFrom
	 *            :true:时间由大到小，false:时间由小到大
	 * @param sn
	 *            :设备标识
	 * @return 查询的结果
	 */
	public <T> List<T> findDate(Class<T> clazz, UserInfo userInfo,
			int pageSize, int pageNum, boolean isFrom, String sn) throws DbException {
		// Delegates with issuanceDate, which findPage qualifies with the b. table prefix.
		return findPage(clazz, userInfo, pageSize, pageNum, "issuanceDate", isFrom, sn);
	}

	/**
	 * 根据票据的号码段查询底层数据
	 * 
	 * @param userInfo
	 *            :用户信息
	 * @param start
	 *            :开始的数字
	 * @param end
	 *            :结束的数字
	 * @param sn
	 *            :设备标识
	 * @return 查询的结果
	 */
	public <T> List<T> findNumber(Class<T> clazz, UserInfo userInfo,
			String start, String end, int pageSize, int pageNum, String sn)
			throws DbException {
		String where = getWhere(userInfo, sn);
		// The range is inclusive at both ends, and billNum is cast to int before it is compared.
		String sql = "select * from dss_billinfo a inner join dss_businessinfo b on a.id=b.id"
				+ ("".equals(where) ? " where cast(b.billNum as int) >= ? and cast(b.billNum as int) <= ?"
						: (where + " and cast(b.billNum as int) >= ? and cast(b.billNum as int) <= ?")) + " order by signerDate desc"
				+ " limit " + pageSize + " offset " + (pageNum - 1) * pageSize;

		return execQuery(clazz, new SqlInfo(sql, start, end));
	}

	/**
	 * 分页查询底层数据
	 * 
	 * @param userInfo
	 *            ，用户信息
	 * 
	 * @param pageSize，每页显示数量
	 * 
	 * @param pageNum ,要查看的页
	 * 
	 * @param orderBy ,排序字段
	 * 
	 * @param isFrom ,true:降序，false:升序
	 * 
	 * @param sn
	 *            : 设备标识
	 * @return
	 */
	public <T> List<T> findPage(Class<T> clazz, UserInfo userInfo,
			int pageSize, int pageNum, String orderBy, boolean isFrom, String sn) throws DbException {
		int offset = (pageNum - 1) * pageSize;
		String where = getWhere(userInfo, sn);
		// signerDate is left unqualified, while every other sort column gets the b. prefix. Unless
		// billNum is itself the sort column, billNum descending breaks ties. For example,
		// issuanceDate with isFrom true gives "order by b.issuanceDate desc , b.billNum desc".
		String orderTabe = "signerDate".equals(orderBy) ? "" : "b.";
		String billnumDesc = "billNum".equals(orderBy) ? "" : " , b.billNum desc";
		String sql = "select * from dss_billinfo a inner join dss_businessinfo b on a.id=b.id "
				+ where

				+ " order by "
				+ orderTabe
				+ orderBy
				+ (isFrom ? " desc" : " asc")
				+ billnumDesc
				+ " limit "
				+ pageSize
				+ " offset "
				+ offset;
		PLog.e("DssDbManager", "findPage sql =  " + sql);
		return execQuery(clazz, sql);
	}

	/**
	 * 描述：获取当前的最大业务流水号
	 */
	public int getMaxBillId(String sn) {
		try {
			// With descending billId order, the first row holds the largest id. The method returns
			// 0 when there are no rows or the query fails.
			List<BillInfo> list = mDb.findAll(Selector.from(BillInfo.class)
					.where("machineNum", "=", sn).orderBy("billId", true));
			if (null != list && list.size() > 0) {
				BillInfo bi = list.get(0);
				return bi.getBillID();
			}
		} catch (DbException e) {
			Log.e("DBManager", e.getMessage());
		}
		return 0;
	}

	/**
	 * 获取当前最大票号
	 * 
	 * @param sn
	 * @return
	 */
	public int getMaxBillNum(String sn) {
		try {
			// Casting mBillNum to int makes "10" rank above "9". The method returns -1 when there
			// are no rows or a DbException occurs. A bill number that is not a decimal integer
			// makes Integer.valueOf throw NumberFormatException, which is not caught here.
			List<BatchBusinessInfo> list = execQuery(
					BatchBusinessInfo.class,
					new SqlInfo("select * from dss_batchBusinessInfo where sn = ?"
							+ " and dispServiceId > 53 order by cast(mBillNum as int) desc", sn));
			if (null != list && list.size() > 0) {
				BatchBusinessInfo bi = list.get(0);
				return Integer.valueOf(bi.getBillNum());
			}
		} catch (DbException e) {
		}
		return -1;
	}

	/**
	 *
	 * 描述：保存指定的数据 参数：底层存储的数据
	 */
	public void insert(Object bi) throws DbException {
		PLog.e("DssDbManager", "insert user =  " + bi);
		// A refused insert is skipped silently, with only a log line. Use saveBindingId to always
		// write.
		if (isShouldInsert(bi)) {
			PLog.e("DssDbManager", "insert 11111 ");
			mDb.saveBindingId(bi);
		} else {
			PLog.e("DssDbManager", "insert 2222 ");
		}
	}

	/**
	 *
	 * 描述：保存指定的数据 参数：底层存储的数据
	 */
	public void saveBindingId(Object bi) throws DbException {
		PLog.e("DssDbManager", "insert user =  " + bi);
		// Unlike insert, this always writes and does not update the duplicate and timing state.
		mDb.saveBindingId(bi);
	}

	/**
	 *
	 * 描述：更新指定的数据，参数：要更新的数据，id
	 */
	public void update(Object bi, int Id) throws DbException {
		// Every row whose id column equals Id is overwritten with the fields of bi.
		mDb.update(bi, WhereBuilder.b("id", "=", Id));
	}

}
