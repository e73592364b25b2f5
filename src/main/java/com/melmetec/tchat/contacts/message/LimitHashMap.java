/*
 * Caps a LinkedHashMap at maxSize entries, 30 by default, by removing the earliest-inserted keys
 * after put, putAll or a change of limit. With maxSize 3, putting a, b, c and then d removes a.
 * Putting an existing key again replaces its value without moving it, so that key stays first in
 * line for removal.
 */
package com.melmetec.tchat.contacts.message;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LimitHashMap<T, K> extends LinkedHashMap<T, K> {

	private static final long serialVersionUID = 1L;
	// 默认容量长度
    private static final int DEFAULT_MAX_SIZE = 30;

    private int maxSize = DEFAULT_MAX_SIZE;
    
    /**
     * 无参构造
     */
    public LimitHashMap() {
    	super();
    	setMaxSize(DEFAULT_MAX_SIZE);
    }


    public LimitHashMap(int maxSize) {
    	super();
        setMaxSize(maxSize);
    }
    
    /**
     * 限制大小，超出时按插入顺序移除最早的元素
     */
    private synchronized void limitSize() {
        // Each pass removes the first key in iteration order, which is the oldest insertion, until
        // the size fits the limit.
        while (this.size() > this.maxSize) {
            Iterator<T> iterator = this.keySet().iterator();
            if (null != iterator && iterator.hasNext()) {
                this.remove(iterator.next());
            }
        }
    }

    /**
     * 重写父类的方法 添加一个元素操作
     * 
     * @param k key
     * @param v value
     * @return v value
     */
    @Override
    public K put(T k, K v) {
        K put = super.put(k, v);
        limitSize();
        return put;
    }

    /**
     * 重写父类的方法 添加一个集合元素
     * 
     * @param m map
     */
    @SuppressWarnings("rawtypes")
	@Override
    public void putAll(Map m) {
        super.putAll(m);
        limitSize();
    }

    /**
     * 设置大小
     * 
     * @param max 最大长度
     */
    public void setMaxSize(int max) {
        // A zero or negative limit is ignored and the current one stays; a smaller valid limit
        // trims the map at once.
        if (max <= 0) {
            return;
        }
        this.maxSize = max;
        limitSize();
    }
}
