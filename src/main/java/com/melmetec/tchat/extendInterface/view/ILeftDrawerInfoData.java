package com.melmetec.tchat.extendInterface.view;

import java.util.List;

/**在左侧导航栏显示的信息
 */
public interface ILeftDrawerInfoData {
	
	/**获取UI数据
	 * @return.
	 */
	public List<SimplifyRobotApplet> convertData(List<SimplifyRobotApplet> serviceAccounts);
	
	/**按钮点击事件
	 * @param btnType.
	 * @return.
	 */
	public boolean onBtnClick(int btnType);

}
