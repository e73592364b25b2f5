/*
 * Base for one match result. It keeps the query input and the raw match array produced by an
 * index. Subclasses decide what counts as found and compute a weight once, caching it in mWeight.
 */
package com.melmetec.tchat.contacts.match;

/**
 * 提供比较后返回的结果
 *
 */
public abstract class BaseMatcher {
    
    /**
     * 权重掩码：普通字符串匹配
     */
    public static final int WEIGHT_BITMASK_NUMBER_OR_NAME_MATCH  = 0x40000000;
    
    /**
     * 权重掩码：局部匹配
     */
    public static final int WEIGHT_BITMASK_PART_OR_COMPLETE_MATCH           = 0x20000000;
    
    
    protected int[] mMatch;       //匹配结果
    
    protected int   mWeight    = -1; // 匹配的权重，-1为尚未计算，0为没有匹配
    
    public String mInput;
    
    /**
     * 初始化结果
     * @param intput
     * @param match
     */
    public BaseMatcher(String intput, int[] match){
        this.mInput = intput;
        this.mMatch = match;
    }
    
    /**
     * 是否找到匹配的
     * @return
     */
    public abstract boolean find ();
    
    /**
     * 获取匹配的权重
     * @return
     */
    public abstract int  getWeight();
}
