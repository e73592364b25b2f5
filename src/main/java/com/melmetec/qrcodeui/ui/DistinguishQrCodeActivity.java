package com.melmetec.qrcodeui.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.qrcodeui.R;
import com.melmetec.qrcodeui.util.QrCodeBitmapUtils;
import com.melmetec.qrcodeui.util.QrcodeScanActionUtils;

/**
 * 识别图中二维码: acts on the code in a picture. The text comes decoded from the picture screen
 * (qr_code_content) or is read here from the picture file (qr_code_image_path), as a QR code first
 * and then as a barcode; it then goes the same way as a scanned code.
 */
public class DistinguishQrCodeActivity extends TchatBaseActivity {

    public static final String EXTRA_QR_CODE_CONTENT = "qr_code_content";
    public static final String EXTRA_QR_CODE_IMAGE_PATH = "qr_code_image_path";

    private TextView mTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(EXTRA_QR_CODE_CONTENT);
        String imagePath = getIntent().getStringExtra(EXTRA_QR_CODE_IMAGE_PATH);
        // The file is decoded only when a path is given. decodeFile returns null for a missing or
        // unreadable file, so picture may be null.
        Bitmap picture = TextUtils.isEmpty(imagePath) ? null : BitmapFactory.decodeFile(imagePath);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (picture != null) {
            ImageView pictureView = new ImageView(this);
            pictureView.setAdjustViewBounds(true);
            pictureView.setImageBitmap(picture);
            // Height 0 with weight 1 makes the picture take all the space the tip leaves.
            layout.addView(pictureView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1f));
        }
        mTipView = new TextView(this);
        mTipView.setGravity(Gravity.CENTER);
        // Hidden until doRestart shows why decoding failed.
        mTipView.setVisibility(View.GONE);
        layout.addView(mTipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        // Text decoded by the caller wins; the picture is read only when no text came and it
        // decoded.
        if (TextUtils.isEmpty(content) && picture != null) {
            content = QrCodeBitmapUtils.getQrCodeBitmap(picture);
            if (TextUtils.isEmpty(content)) {
                // A barcode is tried only when no QR code text was found.
                content = QrCodeBitmapUtils.getBarCodeBitmap(this, picture, imagePath);
            }
        }
        // Neither source gave text, so the screen stays with the tip instead of handing anything
        // on.
        if (TextUtils.isEmpty(content)) {
            doRestart(R.string.qrcode_not_support_analysis);
            return;
        }
        QrcodeScanActionUtils.handleDecode(this, content);
    }

    /**
     * Shows why the code could not be used.
     */
    public void doRestart(int restartTipId) {
        // mTipView is built in onCreate before any decode step can call this.
        mTipView.setText(restartTipId);
        mTipView.setVisibility(View.VISIBLE);
    }
}
