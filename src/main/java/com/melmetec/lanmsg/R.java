package com.melmetec.lanmsg;

/**
 * 资源ID常量类
 */
public final class R
{
    private R()
    {
        
    }
}
