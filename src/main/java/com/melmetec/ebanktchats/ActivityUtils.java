/*
 * Picks and applies a default company for the current user when the stored one is unusable.
 * checkSelectCompany tests the current company ID against the "App_FriendSwitch" product config.
 * If a new company is needed, it asks getCompanyList for the companies, which drops the first "-1"
 * entry when the switch is on. It then asks getValidCompany for a choice and hands that company's
 * ID to EBankAdapter. The single instance registers itself with ActivityUtilsAdapter when the
 * class is initialized.
 */
package com.melmetec.ebanktchats;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melmetec.tchat.base.ActivityUtilsAdapter;
import com.melmetec.tchat.base.ActivityUtilsInterface;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityUtils implements ActivityUtilsInterface
{
	
    private ActivityUtils()
    {
        // Registration sits in the private constructor, so it runs once, when the static instance
        // below is created.
        ActivityUtilsAdapter.getInstance().setInterface(this);
    }
    
    private static ActivityUtils instance=new ActivityUtils();
    
    private static final String TAG = "ActivityUtils";
    
    /**
     * 检测是否存在默认的选中公司
     */
    @Override
    public void checkSelectCompany(Activity activity)
    {
        boolean flag = false;
        
        String companyId = Base.getCurrentUserCompanyId();
        
        // 公司ID无效，或开关开启时公司ID为 -1，需要重新选择公司
        String config = EBankAdapter.getInstance().getProductConfig("App_FriendSwitch");
        // The switch counts as on when config is non-empty and not "0". For example, config "1"
        // with companyId "-1" forces reselection, while config "0" keeps "-1" as long as it is a
        // valid ID.
        if (!EBankAdapter.getInstance().isValidCompanyId(companyId)
                        || (companyId.equals("-1") && !TextUtils.isEmpty(config) && !"0".equals(config)))
        {
            flag = true;
        }
        
        if (flag)
        {
            // 获取公司列表
            ArrayList<SSCompany> companyList = getCompanyList();
            
            SSCompany companyDefault = getValidCompany(companyList);
            
            if (companyDefault != null)
            {
                // Nothing is selected when the list is null or empty, because getValidCompany then
                // returns null.
                EBankAdapter.getInstance().selectCompanyOnLoader(companyDefault.getCpyId());
            }
            
        }
    }
    
    
    
    /**
     * 获取公司列表
     * 
     * @return 公司列表
     */
    public static ArrayList<SSCompany> getCompanyList()
    {
        ArrayList<SSCompany> companyList = EBankAdapter.getInstance().getCompanies();
        if (companyList != null && !companyList.isEmpty())
        {
            String config = EBankAdapter.getInstance().getProductConfig("App_FriendSwitch");
            if (!TextUtils.isEmpty(config) && !"0".equals(config))
            {
                // 开关开启时去掉第一个ID为 -1 的公司
                Iterator<SSCompany> itor = companyList.iterator();
                while (itor.hasNext())
                {
                    SSCompany c = itor.next();
                    if(c.getCpyId().equals("-1"))
                    {
                    	// Removing through the iterator avoids a ConcurrentModificationException.
                    	// The break stops after the first "-1" match, so any later "-1" entries
                    	// stay.
                    	itor.remove();
                    	break;
                    }
                }
            }
        }
        return companyList;
    }
    
    /**
     * 遍历公司ID看是否有上次登录的公司， 如果有，选中。 如果没有，选择创建时间最早的公司；列表为空时返回 null
     * 
     * @param companyList 公司列表
     * @return 默认选中的公司
     */
    public static SSCompany getValidCompany(List<SSCompany> companyList)
    {
        SSCompany companyDefault = null;
        if (companyList == null || companyList.isEmpty())
            return companyDefault;
        // 上次登录的公司
        String lastCid = EBankAdapter.getInstance().getLastCompanyId(Base.getCurrentUserUaid());
        
        for (SSCompany ssc : companyList)
        {
            // A match with the last-login company wins immediately, even after an earlier pick.
            // Otherwise the loop keeps the smallest create time, and a tie keeps the earlier
            // entry. For example, times 5, 3, 3 with no match pick the second entry.
            if (EBankAdapter.getInstance().isValidCompanyId(lastCid) && ssc.getCpyId().equals(lastCid))
            {
                companyDefault = ssc;
                break;
            }
            
            if (companyDefault == null || companyDefault.getCreateTime() > ssc.getCreateTime())
            {
                companyDefault = ssc;
            }
        }
        
        return companyDefault;
    }
    
	@Override
	public Class<?> getClassByActionName(Context context, String name) {
		// Name-to-class lookup is delegated entirely to BaseActivityTools.getActionClass.
		return BaseActivityTools.getActionClass(context, name);
	}

	/**
	 * Returns true unconditionally; no state is consulted.
	 */
	public static boolean checkLoginStatus() {
		return true;
	}
}
