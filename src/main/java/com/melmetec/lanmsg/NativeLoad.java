package com.melmetec.lanmsg;

public class NativeLoad
{
    private NativeLoad()
    {
        
    }
    
    static
    {
        System.loadLibrary("MstpLanmsg");
    }
    
    // Calling this triggers the static library load
    public static int load()
    {
        return 0;
    }
}
