/*
 * Holds the device certificate's validity window as two date strings plus an expiry flag. It does
 * not check that the flag agrees with the dates, or that the dates follow the stated format.
 */
package com.melmetec.yqt.stickdevice.beans;

import java.io.Serializable;

/**
 * Validity of the device certificate: start and end dates as yyyyMMddHHmmss and whether it has
 * expired.
 */
public class CertInfo implements Serializable
{
    /**
     * Start of validity as yyyyMMddHHmmss text. Nothing here parses it.
     */
    private String before;
    /**
     * End of validity, in the same text format as the start date.
     */
    private String after;
    private boolean loseEfficacy;

    public String getBefore()
    {
        return before;
    }

    public void setBefore(String before)
    {
        this.before = before;
    }

    public String getAfter()
    {
        return after;
    }

    public void setAfter(String after)
    {
        this.after = after;
    }

    public boolean isLoseEfficacy()
    {
        return loseEfficacy;
    }

    public void setLoseEfficacy(boolean loseEfficacy)
    {
        this.loseEfficacy = loseEfficacy;
    }

    @Override
    public String toString()
    {
        return "CertInfo [before=" + before + ", after=" + after + ", loseEfficacy=" + loseEfficacy + "]";
    }
}
