/*
 * The two node kinds stored in NodeInfo.
 */
package com.melmetec.mstplib.clouddisk;

/** 
 * 节点类型。
 * 
 *
 */
public enum NodeType {
    FILE, FOLDER
}
