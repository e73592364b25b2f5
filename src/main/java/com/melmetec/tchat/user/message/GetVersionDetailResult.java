/*
 * Response message describing one version: download url, md5, signature, update description, a
 * publish list, a compatibility list and an url auth value. All of them are filled through setters
 * after the no-argument constructor sets the command code. There are no checks, so any field may
 * be null when read.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class GetVersionDetailResult extends WiMessage
{
    private String url;

    private String md5;

    private String signature;

    private String upDescribe;

    /**
     * Elements are typed Object, so callers must cast each entry to the type they expect.
     */
    private ArrayList<Object> publishList;

    /**
     * Strings only; the field and its accessors are spelled cmpatible, so code referring to it
     * must use that spelling.
     */
    private ArrayList<String> cmpatible;

    private String urlAuth;

    public GetVersionDetailResult()
    {
        super(268435974);
    }

    public ArrayList<String> getCmpatible()
    {
        return cmpatible;
    }

    public String getMd5()
    {
        return md5;
    }

    public ArrayList<Object> getPublishList()
    {
        return publishList;
    }

    public String getSignature()
    {
        return signature;
    }

    public String getUpDescribe()
    {
        return upDescribe;
    }

    public String getUrl()
    {
        return url;
    }

    public String getUrlAuth()
    {
        return urlAuth;
    }

    public void setCmpatible(ArrayList<String> cmpatible)
    {
        this.cmpatible = cmpatible;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public void setPublishList(ArrayList<Object> publishList)
    {
        this.publishList = publishList;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public void setUpDescribe(String upDescribe)
    {
        this.upDescribe = upDescribe;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setUrlAuth(String urlAuth)
    {
        this.urlAuth = urlAuth;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("GetVersionDetailResult{");
        sb.append("url=").append(url);
        sb.append(", md5=").append(md5);
        // The signature field is printed under the label sha1, so logs show it under that key;
        // upDescribe, publishList, cmpatible and urlAuth are not printed.
        sb.append(", sha1=").append(signature);
        sb.append('}');
        return sb.toString();
    }
}
