/*
 * Holds the business fields of one bill, and xUtils annotations map them to columns.
 * YqtProtocol.packBusiness turns it into the JSON that the device signs or computes a pay code
 * over. unpackBusiness rebuilds it from bill lists. The id and dispServiceId are not part of that
 * JSON, so they change only through setters.
 */
package com.melmetec.yqt.stickdevice.beans;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The business data of one bill that the device signs or calculates a pay code for: bill number,
 * payee and payer accounts, bill type (one character byte), issue date (yyyyMMdd) and amount
 * ("无金额" when there is none). Stored in "dss_businessinfo", sharing its id with the bill.
 */
@Table(name = "dss_businessinfo")
public class DssBusinessInfo implements Serializable
{
    @Id(column = "id")
    private int mId;
    @Column(column = "billNum")
    private String mBillNum;
    @Column(column = "payeeAccount")
    private String mPayeeAccount;
    @Column(column = "payerAccount")
    private String mPayerAccount;
    /**
     * Sent to the device as a one-character string made with (char) of this byte. It is read back
     * as the first byte of that string, so 'A' (65) round-trips. A missing type comes back as 0.
     */
    @Column(column = "billType")
    private byte mBillType;
    @Column(column = "issuanceDate")
    private String mIssuanceDate;
    /**
     * Kept as text, because the string "无金额" stands for "no amount". Code must not assume this
     * value parses as a number.
     */
    @Column(column = "amount")
    private String mAmount;
    /**
     * This field has a column, but packBusiness never sends it and unpackBusiness never sets it.
     */
    @Column(column = "dispServiceId")
    private int mDispServiceId;

    public DssBusinessInfo()
    {
    }

    /**
     * mId and mDispServiceId stay 0. Only the six fields sent to the device are set here.
     */
    public DssBusinessInfo(String billNum, String payeeAccount, String payerAccount, byte billType,
            String issuanceDate, String amount)
    {
        mBillNum = billNum;
        mPayeeAccount = payeeAccount;
        mPayerAccount = payerAccount;
        mBillType = billType;
        mIssuanceDate = issuanceDate;
        mAmount = amount;
    }

    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public String getBillNum()
    {
        return mBillNum;
    }

    public void setBillNum(String billNum)
    {
        mBillNum = billNum;
    }

    public String getPayeeAccount()
    {
        return mPayeeAccount;
    }

    public void setPayeeAccount(String payeeAccount)
    {
        mPayeeAccount = payeeAccount;
    }

    public String getPayerAccount()
    {
        return mPayerAccount;
    }

    public void setPayerAccount(String payerAccount)
    {
        mPayerAccount = payerAccount;
    }

    public byte getBillType()
    {
        return mBillType;
    }

    public void setBillType(byte billType)
    {
        mBillType = billType;
    }

    public String getIssuanceDate()
    {
        return mIssuanceDate;
    }

    public void setIssuanceDate(String issuanceDate)
    {
        mIssuanceDate = issuanceDate;
    }

    public String getAmount()
    {
        return mAmount;
    }

    public void setAmount(String amount)
    {
        mAmount = amount;
    }

    public int getDispServiceId()
    {
        return mDispServiceId;
    }

    public void setDispServiceId(int dispServiceId)
    {
        mDispServiceId = dispServiceId;
    }

    @Override
    public String toString()
    {
        return "DssBusinessInfo [billNum=" + mBillNum + ", payeeAccount=" + mPayeeAccount + ", payerAccount="
                + mPayerAccount + ", billType=" + mBillType + ", issuanceDate=" + mIssuanceDate + ", amount="
                + mAmount + ", dispServiceId=" + mDispServiceId + "]";
    }
}
