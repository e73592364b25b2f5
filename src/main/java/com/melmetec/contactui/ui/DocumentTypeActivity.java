/*
 * Lets the user pick an identity document type and hands the choice back to the screen that
 * started it. onCreate reads the caller's group position from the intent. Every document row sends
 * its click to onClick, which maps the row to a fixed type code and a localized label. onClick
 * then returns those two values, with the unchanged position, as a RESULT_OK intent under the
 * FLAG_POSITION, TYPE and TYPE_STR keys and finishes the screen.
 */
package com.melmetec.contactui.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.R;
import com.melmetec.tchat.base.MyActivityManager;

/**
 * 证件类型
 *
 */

public class DocumentTypeActivity extends AbstractContactActivity implements View.OnClickListener {
    //标题栏
    private TitleBar mTitleBar;
    //分组位置
    private int mPosition = -1;
    //类型
    private String mType;
    //类型描述
    private String mTypeStr;

    //组标识
    public static String FLAG_POSITION = "position";
    //类型
    public static String TYPE = "type";
    //类型描述
    public static String TYPE_STR = "typeStr";
    //值
    public static String VALUE = "value";

    /**
     * 查找View
     */
    @Override
    protected void findView() {
        //初始化标题栏
        mTitleBar = (TitleBar) findViewById(R.id.titleView);
        // Only the back button and the title stay visible; the center view and all right-side
        // actions of the title bar are hidden.
        mTitleBar.setCenterViewHidden();
        mTitleBar.showBack();
        mTitleBar.hideRightAll();
        mTitleBar.setTitle(getString(R.string.document_type));

        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen through the shared activity manager rather than through
                // onClick, so no type is chosen and no result intent is set on this path.
                MyActivityManager.getActivityManager().popCurretentActivity();
            }
        });
        // All eleven document rows are looked up here, and setListener depends on these fields
        // already being assigned.
        mTvCredential = (TextView) findViewById(R.id.tv_credential);
        mTvHuKouBook = (TextView) findViewById(R.id.tv_hukou_book);
        mTvPassPort = (TextView) findViewById(R.id.tv_pass_port);
        mTvResidentIdCard = (TextView) findViewById(R.id.tv_resident_id_card);
        mTvMilitaryCard = (TextView) findViewById(R.id.tv_military_card);
        mTvGATCard = (TextView) findViewById(R.id.tv_gang_ao_tai_id_card);
        mTvArmedPoliceCard = (TextView) findViewById(R.id.tv_armed_police_id_card);
        mTvExitAndEntryPass = (TextView) findViewById(R.id.tv_exit_and_entry_pass);
        mTvTempCard = (TextView) findViewById(R.id.tv_temp_id_card);
        mTvChinaOtherCard = (TextView) findViewById(R.id.tv_china_other_card);
        mTvForeignOtherCard = (TextView) findViewById(R.id.tv_foreign_other_card);
    }

    /**
     * 加载资源文件(android:layout_xml)
     */
    @Override
    protected int loadLayout() {
        return R.layout.activity_document_type;
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate() {
        // Defaults to -1 when the caller passes no position; the value is only echoed back in the
        // result and is never used to look anything up here.
        mPosition = getIntent().getIntExtra(FLAG_POSITION, -1);
    }

    //身份证
    private TextView mTvCredential;
    //户口本
    private TextView mTvHuKouBook;
    //护照
    private TextView mTvPassPort;
    //常住人口身份证
    private TextView mTvResidentIdCard;
    //军人证
    private TextView mTvMilitaryCard;
    //港澳台身份证
    private TextView mTvGATCard;
    //武警身份证
    private TextView mTvArmedPoliceCard;
    //出入境通行证
    private TextView mTvExitAndEntryPass;
    //临时身份证
    private TextView mTvTempCard;
    //中国境内其他身份证件
    private TextView mTvChinaOtherCard;
    //外国其他证件
    private TextView mTvForeignOtherCard;

    @Override
    protected void setListener() {
        // Every row shares this activity as its listener, so onClick tells them apart by view id;
        // this must run after findView, or these fields are still null.
        mTvCredential.setOnClickListener(this);
        mTvHuKouBook.setOnClickListener(this);
        mTvPassPort.setOnClickListener(this);
        mTvResidentIdCard.setOnClickListener(this);
        mTvMilitaryCard.setOnClickListener(this);
        mTvGATCard.setOnClickListener(this);
        mTvArmedPoliceCard.setOnClickListener(this);
        mTvExitAndEntryPass.setOnClickListener(this);
        mTvTempCard.setOnClickListener(this);
        mTvChinaOtherCard.setOnClickListener(this);
        mTvForeignOtherCard.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Example: tapping the passport row sets mType to PASSPORT and mTypeStr to the pass_port
        // string resource, so the code stays fixed while the label follows the device language.
        int id = v.getId();
        if (id == R.id.tv_credential) {
            mType = "ID_CARD";
            mTypeStr = getString(R.string.credential);
        } else if (id == R.id.tv_pass_port) {
            mType = "PASSPORT";
            mTypeStr = getString(R.string.pass_port);
        } else if (id == R.id.tv_resident_id_card) {
            mType = "PERMANENT_RESIDENT_ID_CARD";
            mTypeStr = getString(R.string.resident_id_card);
        } else if (id == R.id.tv_gang_ao_tai_id_card) {
            mType = "HONGKONG_MACAO_TAIWAN_CARD";
            mTypeStr = getString(R.string.gang_ao_tai_id_card);
        } else if (id == R.id.tv_temp_id_card) {
            mType = "TEMPORARY_ID_CARD";
            mTypeStr = getString(R.string.temp_id_card);
        } else if (id == R.id.tv_china_other_card || id == R.id.tv_hukou_book || id == R.id.tv_military_card
                || id == R.id.tv_armed_police_id_card || id == R.id.tv_exit_and_entry_pass) {
            // The household register, military, armed police and exit-entry cards have no code of
            // their own (see Credentials): they are other Chinese documents.
            mType = "CHINA_OTHER_CARD";
            mTypeStr = getString(R.string.china_other_card);
        } else if (id == R.id.tv_foreign_other_card) {
            mType = "FOREIGN_OTHER_CARD";
            mTypeStr = getString(R.string.foreign_other_card);
        }
        // The position received in onCreate goes back unchanged (2 in gives 2 back), so the caller
        // can apply the chosen type to the right group.
        Intent data = new Intent();
        data.putExtra(FLAG_POSITION, mPosition);
        data.putExtra(TYPE, mType);
        data.putExtra(TYPE_STR, mTypeStr);
        // RESULT_OK together with the data intent is what the calling screen receives once finish
        // closes this one.
        setResult(RESULT_OK, data);
        finish();
    }
}
