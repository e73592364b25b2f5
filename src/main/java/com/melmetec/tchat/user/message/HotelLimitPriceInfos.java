package com.melmetec.tchat.user.message;

/**
 * Plain pair of a city type and a limit price, both int and 0 until set; it does not extend
 * WiMessage, so it carries no command code of its own.
 */
public class HotelLimitPriceInfos
{
    /**
     * Field names start with capitals while the setters take lowercase parameters, so the
     * assignments need no this prefix.
     */
    private int CityType;

    private int LimitPrice;

    public int getCityType()
    {
        return CityType;
    }

    public int getLimitPrice()
    {
        return LimitPrice;
    }

    public void setCityType(int cityType)
    {
        CityType = cityType;
    }

    public void setLimitPrice(int limitPrice)
    {
        LimitPrice = limitPrice;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("HotelLimitPriceInfos{");
        sb.append("CityType=").append(CityType);
        sb.append(", LimitPrice=").append(LimitPrice);
        sb.append('}');
        return sb.toString();
    }
}
