package com.melmetec.yqt.stickdevice.beans;

import java.io.Serializable;

/**
 * One key/value element of a document to be signed (an M element: k and v). Elements under the D
 * part of the document are shown on the device; those under E are signed but not shown.
 */
public class ShowInfo implements Serializable
{
    private String mKey;
    private String mValue;
    private boolean mShow;

    /**
     * show is true for M elements read after a D start tag, and false after an E start tag or
     * before either. key or value is null when the M lacks k or v.
     */
    public ShowInfo(String key, String value, boolean show)
    {
        mKey = key;
        mValue = value;
        mShow = show;
    }

    public String getKey()
    {
        return mKey;
    }

    public String getValue()
    {
        return mValue;
    }

    public boolean isShow()
    {
        return mShow;
    }

    @Override
    public String toString()
    {
        return "ShowInfo [key=" + mKey + ", value=" + mValue + ", show=" + mShow + "]";
    }
}
