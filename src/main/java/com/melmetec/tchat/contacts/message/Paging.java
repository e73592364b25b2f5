package com.melmetec.tchat.contacts.message;

/** 
* @ClassName: Paging 
* @Description: 分页数据
*/
public class Paging {
	
	/** 方向（DirectionOfPaging）  0：按最大编号向下取 1：按最小编号向上取 */
	private int direction;
	
	/** 定位点编号 */
	private long location;
	
	/** 取的数量 */
	private int num;

	/**
	 * 获取 方向（DirectionOfPaging）  0：按最大编号向下取 1：按最小编号向上取
	 * @return direction 方向（DirectionOfPaging）  0：按最大编号向下取 1：按最小编号向上取
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * 获取 定位点编号
	 * @return location 定位点编号
	 */
	public long getLocation() {
		return location;
	}

	/**
	 * 获取 取的数量
	 * @return num 取的数量
	 */
	public int getNum() {
		return num;
	}

	/**
	 * 设置 方向（DirectionOfPaging）  0：按最大编号向下取 1：按最小编号向上取
	 * @param direction 方向（DirectionOfPaging）  0：按最大编号向下取 1：按最小编号向上取
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * 设置 定位点编号
	 * @param location 定位点编号
	 */
	public void setLocation(long location) {
		this.location = location;
	}

	/**
	 * 设置 取的数量
	 * @param num 取的数量
	 */
	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public String toString() {
		// direction 0 counts down from the largest number, 1 up from the smallest, starting at
		// location.
		return "Paging [direction=" + direction + ", location=" + location
				+ ", num=" + num + "]";
	}
	
		

}
