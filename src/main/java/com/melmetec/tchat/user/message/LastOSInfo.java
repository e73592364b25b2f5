package com.melmetec.tchat.user.message;

/**
 * Holds details of the last login environment: platform, OS, OS version, machine type and last
 * login date, all as plain Strings. No parsing happens here, so lastLoginDate keeps whatever
 * format it was given.
 */
public class LastOSInfo
{

    private String operatePlatform;

    /**
     * Accessors for this field are named getoS and setoS, following the field name oS.
     */
    private String oS;

    private String osVer;

    private String machineType;

    private String lastLoginDate;

    public String getLastLoginDate()
    {
        return lastLoginDate;
    }

    public String getMachineType()
    {
        return machineType;
    }

    public String getOperatePlatform()
    {
        return operatePlatform;
    }

    public String getOsVer()
    {
        return osVer;
    }

    public String getoS()
    {
        return oS;
    }

    public void setLastLoginDate(String lastLoginDate)
    {
        this.lastLoginDate = lastLoginDate;
    }

    public void setMachineType(String machineType)
    {
        this.machineType = machineType;
    }

    public void setOperatePlatform(String operatePlatform)
    {
        this.operatePlatform = operatePlatform;
    }

    public void setOsVer(String osVer)
    {
        this.osVer = osVer;
    }

    public void setoS(String oS)
    {
        this.oS = oS;
    }

    @Override
    public String toString()
    {
        // Prints all five fields in declaration order, with a null field shown as the text null.
        return "LastOSInfo [operatePlatform=" + operatePlatform + ", "
                + "oS=" + oS + ", osVer=" + osVer + ", machineType=" + machineType + ", lastLoginDate=" + lastLoginDate
                + "]";
    }
}
