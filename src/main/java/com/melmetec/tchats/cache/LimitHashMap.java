/*
 * A LinkedHashMap capped at maxSize entries, 30 by default; after every put, putAll or limit
 * change, the oldest inserted keys are removed until the size fits.
 */
package com.melmetec.tchats.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LimitHashMap<T, K> extends LinkedHashMap<T, K> {

    /**
	 * 使用LinkedHashMap按照元素进入Hash表的次序进行排序，而不是按照元素的key排序,通俗的讲就是 不会对Map的键值对重新排序,
	 * 
	 * Treemap会对Map的键值对重新排序
	 */
	private static final long serialVersionUID = 1L;
	private static final int DEFAULT_MAX_SIZE = 30;
	
	private int maxSize = DEFAULT_MAX_SIZE;
    
	public LimitHashMap(){
        doSetMaxSize(DEFAULT_MAX_SIZE);
    }
    
    public LimitHashMap(int maxSize){
        doSetMaxSize(maxSize);
    }
    
    /**
     * set the max size of the map, evicting the oldest entries if needed
     * @param maxSize
     */
    private void doSetMaxSize(int maxSize){
        // A limit of 0 or less is ignored, and the previous limit stays in effect (30 for a new
        // map).
        if(maxSize <=0)
            return;
        this.maxSize = maxSize;
        limitSize();
    }
    
    private synchronized void limitSize(){
        // Keys iterate in insertion order, so the first key is the oldest. For example, with
        // maxSize 3, putting a, b, c and then d removes a. Putting an existing key again keeps its
        // old position.
        while (size() > maxSize) {
        	Iterator<T> it = this.keySet().iterator();
            if(it != null && it.hasNext())
            	remove(it.next());
        }
    }
    

    @Override
    public K put(T key, K value) {
        K result = super.put(key, value);
        limitSize();
        return result;
    }

    @Override
    public void putAll(Map map) {
        super.putAll(map);
        limitSize();
    }

    public void setMaxSize(int maxSize) {
        doSetMaxSize(maxSize);
    }

  
}
