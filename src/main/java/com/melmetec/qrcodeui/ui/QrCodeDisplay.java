/*
 * Activity that builds its layout in code, registers for a broadcast action, asks
 * QrcodeScanActionUtils for a code string, and when the broadcast carries its URL draws that URL
 * as a QR bitmap with a logo; the tip under the code depends on qrType.
 */
package com.melmetec.qrcodeui.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.qrcodeui.R;
import com.melmetec.qrcodeui.util.QrcodeScanActionUtils;
import com.melmetec.tchat.qrcode.util.QRCodeUtil;
import com.melmetec.tchat.util.StringUtil;

/**
 * 我的二维码 / 班聊二维码: asks the server for a code of the given type (qrType 1 personal, 2 group
 * chat with groupId, 6 company) and shows it with the name and what scanning it does.
 */
public class QrCodeDisplay extends TchatBaseActivity {

    /**
     * Pixel size of the generated bitmap; the image view is laid out at half, 400 by 400 pixels,
     * so the bitmap is scaled down.
     */
    private static final int QRCODE_SIZE = 800;

    private int mQrType;
    private ImageView mQrCodeView;
    private TextView mTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing qrType defaults to 1, the personal code.
        mQrType = intent.getIntExtra("qrType", 1);
        String name = intent.getStringExtra("userName");
        String memberCount = intent.getStringExtra("GROUP_MANAGER");
        String groupId = intent.getStringExtra("groupId");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView nameView = new TextView(this);
        nameView.setGravity(Gravity.CENTER);
        // With a count the label reads name(count), e.g. Team(12); without one it is just the
        // name.
        nameView.setText(TextUtils.isEmpty(memberCount) ? name : name + "(" + memberCount + ")");
        layout.addView(nameView);
        mQrCodeView = new ImageView(this);
        layout.addView(mQrCodeView, new LinearLayout.LayoutParams(QRCODE_SIZE / 2, QRCODE_SIZE / 2));
        mTipView = new TextView(this);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setText(getTipId(mQrType));
        layout.addView(mTipView);
        setContentView(layout);

        // Registered before the request is sent, so the reply broadcast with this action reaches
        // handleBroadcastReceiver.
        addReceiveAction(268441601);
        QrcodeScanActionUtils.getQrCodeCheckStr(mQrType, groupId);
    }

    private static int getTipId(int qrType) {
        // 1 gives the add-friend tip, 6 the add-company tip, and every other type, 2 included, the
        // group tip.
        if (qrType == 1) {
            return R.string.qrcode_tip_add_friend;
        } else if (qrType == 6) {
            return R.string.qrcode_tip_add_company;
        }
        return R.string.qrcode_tip_add_disgroup;
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        // Other broadcasts are ignored; the action string is parsed as a number and compared with
        // the registered one.
        if (intent == null || 268441601 != StringUtil.parseInt(intent.getAction())) {
            return;
        }
        BaseViewDialog.getInstance().closeLoadingDialog();
        String url = intent.getStringExtra("qrcode_check_str_url");
        // Without a URL the failure text replaces the tip and no image is drawn.
        if (TextUtils.isEmpty(url)) {
            mTipView.setText(R.string.qrcode_bind_failed);
            return;
        }
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_tchat_logo);
        Bitmap qrCode = QRCodeUtil.createQRCodeWithLogo(url, QRCODE_SIZE, logo);
        // A null bitmap leaves the view as it was.
        if (qrCode != null) {
            mQrCodeView.setImageBitmap(qrCode);
        }
    }
}
