/*
 * Shows the user's bank card numbers as a selectable list and returns the chosen number to the
 * caller. initData sends a query through TchatApp and shows a loading dialog. The reply arrives as
 * a broadcast whose numeric action is registered in setReceiveActions, and handleCardInfo then
 * fills the list from its JSON; otherwise the empty layout is shown. The adapter reports selection
 * changes through onSwitched, which updates bankAccount and the right-hand label. The back key,
 * left button and confirm text each put bankAccount into the result under "account".
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.BankCardInfoListAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;

/**
 * @ClassName: QueryBankCardNumActivity
 * @Descripton: 查询银行卡列表
 */
public class QueryBankCardNumActivity extends TchatBaseActivity implements BankCardInfoListAdapter.OnSwitchListener {

    /**
     * Card numbers from the last reply; onSwitched indexes into this list, so it must match the
     * list the adapter was given.
     */
    private ArrayList<String> bankCardNumInfoList;// 银行卡信息
    private BankCardInfoListAdapter bankCardInfoListAdapter;// 银行卡信息适配器
    private ListView bankCardInfoList;// 银行卡信息列表
    private RelativeLayout cardInfoNotExistLayout;// 银行卡信息不存在布局
    /**
     * The currently chosen card number, or empty when the choice has been cleared; this is the
     * value the result carries back.
     */
    private String bankAccount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查sdk状态
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.query_bankcard_num);
        initTitleBar(getString(R.string.feedback_bankcard_info));
        // 查找view
        findView();
        // 设置监听器
        setListener();
        // 设置广播Action
        setReceiveActions();
        // 初始化数据
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if ((context == null) || (intent == null)) {
            return;
        }

        // The action string is read as an integer and matched against the code registered in
        // setReceiveActions; "0" in WI_MSG_RET leads to handleCardInfo, and any other value shows
        // the empty layout.
        int action = StringUtil.parseInt(intent.getAction());
        String retJson = intent.getStringExtra("WI_MSG_RET");
        switch (action) {
            // 查询银行卡号
            case 268435827:
                hideLoadingDialog();
                if ("0".equals(retJson)) {
                    handleCardInfo(intent);
                } else {
                    showCardInfoNotExistLayout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取布局对象
     *
     */
    private void findView() {
        showAndSetRightText(getResources().getString(R.string.widget_select));
        setRightTextColor(ContextCompat.getColor(this,R.color.a_5_6));

        cardInfoNotExistLayout = (RelativeLayout) findViewById(R.id.layout_nocardinfo);
        bankCardInfoList = (ListView) findViewById(R.id.bank_card_info_list);
        // A card chosen earlier by the caller arrives here, and when it is present the right label
        // reads OK instead of select; a missing extra leaves bankAccount null rather than empty.
        bankAccount = getIntent().getStringExtra("chosed_account");
        if (!TextUtils.isEmpty(bankAccount)){
            showAndSetRightText(getResources().getString(R.string.ok));
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {
    }

    /**
     * 设置广播Action
     */
    private void setReceiveActions() {
        addReceiveAction(268435827);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        bankCardNumInfoList = new ArrayList<>();
        queryBankCardNum();
    }

    /**
     * 处理银行卡信息
     *
     */
    private void handleCardInfo(Intent intent) {
        String jsonStr = intent.getStringExtra("bank_card_account");

        // The reply carries a JSON array of strings; a null or empty result shows the empty layout
        // instead.
        bankCardNumInfoList = (ArrayList<String>) JsonTools.jsonToList(jsonStr, String.class);

        if (bankCardNumInfoList != null && bankCardNumInfoList.size() > 0) {
            showCardInfoExistLayout();
            // The adapter is created only once, with the current selection, and is reused for
            // later replies by swapping its data.
            if (null == bankCardInfoListAdapter) {
                bankCardInfoListAdapter = new BankCardInfoListAdapter(this, bankCardNumInfoList, this,bankAccount);
                bankCardInfoList.setAdapter(bankCardInfoListAdapter);
            } else {
                bankCardInfoListAdapter.setDataList(bankCardNumInfoList);
                bankCardInfoListAdapter.notifyDataSetChanged();
            }
        } else {
            showCardInfoNotExistLayout();
        }

    }

    /**
     * 设置银行卡信息存在的界面
     */
    private void showCardInfoExistLayout() {
        bankCardInfoList.setVisibility(View.VISIBLE);
        cardInfoNotExistLayout.setVisibility(View.GONE);
    }

    /**
     * 设置银行卡信息不存在的界面
     */
    private void showCardInfoNotExistLayout() {
        bankCardInfoList.setVisibility(View.GONE);
        cardInfoNotExistLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 查询银行卡卡号
     */
    private void queryBankCardNum() {
        // Without a network connection neither the dialog nor the query is started, so the reply
        // handler never runs.
        if (!checkNetStatus()) {
            return;
        }
        // The loading dialog stays up until the reply broadcast reaches hideLoadingDialog.
        BaseViewDialog.getInstance().showQrdLoadingDialog(getResources().getString(R.string.feedback_bankcard_querying), true, false, 1);
        TchatApp.getTUser().queryBankCardNum(0, 0, 1);
    }

    /**
     * 隐藏正在加载提示对话框
     */
    private void hideLoadingDialog() {
        BaseViewDialog.getInstance().hideLoadingDialog(1);
    }

    @Override
    protected void onLeftButtonClick() {
        // The result is set before the superclass handles the click, so it is already in place if
        // the activity finishes there.
        setChoseResult();
        super.onLeftButtonClick();
    }

    @Override
    protected void onConfirmTextViewClick() {
        super.onConfirmTextViewClick();
        setChoseResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sets the result and finishes directly instead of calling the superclass, so leaving with
        // back returns the current choice.
        setChoseResult();
        finish();

    }

    /**
     * Reports RESULT_OK in every case, carrying bankAccount even when no card is chosen.
     */
    private void setChoseResult() {
        Intent intent = new Intent();
        intent.putExtra("account",bankAccount);
        setResult(RESULT_OK,intent);
    }

    @Override
    public void onSwitched(int position) {
        // A negative position from the adapter clears the choice; for example, -1 sets bankAccount
        // to empty and restores the select label.
        if (position < 0){
            bankAccount = "";
            showAndSetRightText(getResources().getString(R.string.widget_select));
            return;
        }

        bankAccount = bankCardNumInfoList.get(position);

        showAndSetRightText(getResources().getString(R.string.ok));
    }
}
