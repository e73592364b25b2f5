package com.melmetec.tchat.extendInterface.view;

import java.util.List;

/**实现企业空间对外接口<br>
 */
public interface IBarRightData {

	/** 扩展实现加载
	 * @return
	 */
	public List<ActionBar> convertData(List<ActionBar> actionBars);
	
	
	/**点击效果扩展监听
	 * @param typeData
	 * 
	 * @return 如果外部已处理，返回true
	 */
	public boolean onBtnClick(String typeData);
	
}
