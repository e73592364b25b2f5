/*
 * Holds one bill record. The xUtils database layer maps its annotated fields to columns, and
 * YqtProtocol fills it from the device's bill JSON. The business data sits in mDbi, which is the
 * one field with no column annotation. Every other member is a plain getter and setter pair that
 * does no checking. toString prints every field, with the business data nested inside.
 */
package com.melmetec.yqt.stickdevice.beans;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One bill (transaction) on the device: its serial id on the device, the business data, and who
 * signed (issued), checked (approved) and authorized it, with when. A bill starts at state 0;
 * 65534 marks a checked bill. Stored in "dss_billinfo"; its business data goes to
 * "dss_businessinfo" under the same id.
 */
@Table(name = "dss_billinfo")
public class BillInfo implements Serializable
{
    /**
     * Database primary key in column "id". It is separate from mBillID, the device's serial
     * number. Neither constructor sets it, so it stays 0 until setId is called.
     */
    @Id(column = "id")
    private int mId;
    /** 设备上的交易流水号 */
    @Column(column = "billId")
    private int mBillID;
    /** 暂存交易编号 */
    @Column(column = "tempBillId")
    private int mTempBillId;
    /**
     * Copied from the device's "billstate" value by YqtProtocol.unpackBills. Nothing in this class
     * checks or limits the value.
     */
    @Column(column = "billstate")
    private int mBillstate;
    /**
     * Business data for the bill. YqtProtocol.signDssCode reads the payer account from it, so it
     * must be set before signing. authorizeDssCode and checkDssCode accept a null value here.
     */
    private DssBusinessInfo mDbi;
    /**
     * Name, user id and date of the signer. The checker and authorizer groups below follow the
     * same name/id/date pattern, and their dates are kept as the device's text, not parsed.
     */
    @Column(column = "signer")
    private String mSigner;
    @Column(column = "signerId")
    private int mSignerId;
    @Column(column = "signerDate")
    private String mSignerDate;
    @Column(column = "checker")
    private String mChecker;
    @Column(column = "checkerId")
    private int mCheckerId;
    @Column(column = "checkerDate")
    private String mCheckerDate;
    @Column(column = "authorizer")
    private String mAuthorizer;
    @Column(column = "authorizerId")
    private int mAuthorizerId;
    @Column(column = "authorizerDate")
    private String mAuthorizerDate;
    /**
     * Sent to the device as the batch flag by signDssCode, and read back from "batched" in bill
     * lists.
     */
    @Column(column = "batched")
    private boolean mBatched;
    /**
     * Pay code returned by the device. signDssCode and authorizeDssCode overwrite it only when the
     * reply contains "paycode"; otherwise the old value stays.
     */
    @Column(column = "paycode")
    private String mPaycode;
    @Column(column = "machineNum")
    private String mMachineNum;

    /**
     * Leaves every field at 0, false or null. The id, state and signer, checker and authorizer
     * data are filled in later through setters.
     */
    public BillInfo()
    {
    }

    /**
     * YqtProtocol.unpackBills calls this with the device's billId and tempBillId. billstate stays
     * 0 until setBillstate is called.
     */
    public BillInfo(int billID, int tempBillId, DssBusinessInfo dbi)
    {
        mBillID = billID;
        mTempBillId = tempBillId;
        mDbi = dbi;
    }

    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public int getBillID()
    {
        return mBillID;
    }

    /**
     * signDssCode replaces this with the device's billId after a successful sign. billIdBytes
     * sends it as four big-endian bytes, so the full int range passes through unchanged.
     */
    public void setBillID(int billID)
    {
        mBillID = billID;
    }

    public int getTempBillId()
    {
        return mTempBillId;
    }

    public void setTempBillId(int tempBillId)
    {
        mTempBillId = tempBillId;
    }

    public int getBillstate()
    {
        return mBillstate;
    }

    public void setBillstate(int billstate)
    {
        mBillstate = billstate;
    }

    public DssBusinessInfo getDbi()
    {
        return mDbi;
    }

    public void setDbi(DssBusinessInfo dbi)
    {
        mDbi = dbi;
    }

    public String getSigner()
    {
        return mSigner;
    }

    public void setSigner(String signer)
    {
        mSigner = signer;
    }

    public int getSignerId()
    {
        return mSignerId;
    }

    public void setSignerId(int signerId)
    {
        mSignerId = signerId;
    }

    public String getSignerDate()
    {
        return mSignerDate;
    }

    public void setSignerDate(String signerDate)
    {
        mSignerDate = signerDate;
    }

    public String getChecker()
    {
        return mChecker;
    }

    public void setChecker(String checker)
    {
        mChecker = checker;
    }

    public int getCheckerId()
    {
        return mCheckerId;
    }

    public void setCheckerId(int checkerId)
    {
        mCheckerId = checkerId;
    }

    public String getCheckerDate()
    {
        return mCheckerDate;
    }

    public void setCheckerDate(String checkerDate)
    {
        mCheckerDate = checkerDate;
    }

    public String getAuthorizer()
    {
        return mAuthorizer;
    }

    public void setAuthorizer(String authorizer)
    {
        mAuthorizer = authorizer;
    }

    public int getAuthorizerId()
    {
        return mAuthorizerId;
    }

    public void setAuthorizerId(int authorizerId)
    {
        mAuthorizerId = authorizerId;
    }

    public String getAuthorizerDate()
    {
        return mAuthorizerDate;
    }

    public void setAuthorizerDate(String authorizerDate)
    {
        mAuthorizerDate = authorizerDate;
    }

    public boolean isBatched()
    {
        return mBatched;
    }

    public void setBatched(boolean batched)
    {
        mBatched = batched;
    }

    public String getPaycode()
    {
        return mPaycode;
    }

    public void setPaycode(String paycode)
    {
        mPaycode = paycode;
    }

    public String getMachineNum()
    {
        return mMachineNum;
    }

    public void setMachineNum(String machineNum)
    {
        mMachineNum = machineNum;
    }

    @Override
    public String toString()
    {
        // The business data appears through DssBusinessInfo's own toString, which leaves out that
        // object's id.
        return "BillInfo [id=" + mId + ", billID=" + mBillID + ", tempBillId=" + mTempBillId + ", billstate="
                + mBillstate + ", dbi=" + mDbi + ", signer=" + mSigner + ", signerId=" + mSignerId
                + ", signerDate=" + mSignerDate + ", checker=" + mChecker + ", checkerId=" + mCheckerId
                + ", checkerDate=" + mCheckerDate + ", authorizer=" + mAuthorizer + ", authorizerId="
                + mAuthorizerId + ", authorizerDate=" + mAuthorizerDate + ", batched=" + mBatched
                + ", paycode=" + mPaycode + ", machineNum=" + mMachineNum + "]";
    }
}
