/*
 * Shared JSON key names and the contract for transfer parameter objects: check validates before a
 * native call, and toString supplies the JSON text passed to it.
 */
package com.melmetec.mstplib2.impl;

import com.melmetec.mstplib2.MstpException;

/**
 * 接口列表参数相关定义
 */
public interface BaseParam {

    static final String ANONYMOUS = "anonymous";
    static final String FILE_ID = "fileId";
    static final String IMG_POLICY = "imgPolicy";
    static final String PATH = "path";

    /**
     * 检查参数合法性
     *
     * @throws MstpException
     */
    public abstract void check() throws MstpException;

    /**
     * 将参数转换为json文本
     */
    @Override
    public abstract String toString();

}
