/*
 * Base for searchable entries. It holds the string being searched and an arbitrary tag object, and
 * leaves subclasses to define how many meaningful words the string contains.
 */
package com.melmetec.tchat.contacts.match;

/**
 * 
 * 提供一串字符串的索引，的构建，以及获取
 *
 */
public abstract class BaseIndex {

    private Object tag; 
    
    public  String mPattern;
    
    public BaseIndex (String pattern){
        this.mPattern   = pattern;
    }
    
    /**
     * 获取字符串
     * @return
     */
    public String getPattern (){
        return this.mPattern;
    }
    
    /**
     * 获取字符串中有效词的数量
     * @return
     */
    public abstract int getWordLength();
    
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
    
}
