/*
 * Type codes each take a distinct bit (1, 2, 4, 8, 16), and the indexes store one of them per
 * part. Implementers build their index through makeIndex.
 */
package com.melmetec.tchat.contacts.match;

/**
 * 
 * **************************************************************************<br>
 * 数据对象被搜索前，先构造搜索索引<br>
 * **************************************************************************<br>
 *
 */
public interface Indexable {
    
    int TYPE_CHINESE = 1;

    int TYPE_LETTER  = 2;

    int TYPE_OTHER   = 4;

    /**
     * 数字
     */
    int TYPE_DIGIT   = 8;

    /**
     * 空格
     */
    int TYPE_SPACE   = 0x10;

    /**
     * 创建索引
     */
    void makeIndex();
    
}
