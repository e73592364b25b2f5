package com.melmetec.mstplib.clouddisk;

import com.melmetec.mstplib.FileCallback;

/**
 * 云盘回调
 * 
 *
 */
public interface CloudDiskCallback extends FileCallback {
}
