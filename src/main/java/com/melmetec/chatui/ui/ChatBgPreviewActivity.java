/*
 * Shows a sample chat screen over a candidate background and, on confirmation, saves it as the
 * chat background for a conversation or for the current user. jumpToBgPreview is the entry point
 * both selector screens call, passing the conversation ID and either a '#' hex colour or an image
 * path. initData resolves the target key the same way the colour selector does, draws the
 * background, and fills in the sample time and sender avatar. The use button stores the colour
 * string as is, or a compressed copy's path for images, then closes. onCreate runs initView before
 * initData and setListeners because both use the views found there.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.ChatBgImageView;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述: 聊天背景预览Activity
 */

public class ChatBgPreviewActivity extends TchatBaseActivity {

    private Button useBgButton;
    private ChatBgImageView previewBg;
    private TextView timeView;
    private String currentUserUaid;
    private ImageView senderAvatar;

    /**
     * 加载发送消息的用户头像
     */
    private void loadSenderAvatar() {
        final String companyId = ContactUtil.getCurrentCompanyId();
        String userHeadImageUrl = ContactUi.getInstance().getContactMgr().getUserIcon(companyId, currentUserUaid);
        // The avatar bitmap is built from the company ID, the current user's name, the UAID and
        // the icon URL fetched just above.
        Bitmap avatar = ImageUtil.getContactThumail(companyId, ChatView.getInstance().getImMgr().getCurrentUserName(), currentUserUaid, userHeadImageUrl, true);
        senderAvatar.setImageBitmap(avatar);
    }

    /**
     * 当前时间
     */
    private String currentTime() {
        // Gives a 24-hour hour:minute string such as 14:05, made with a new formatter on each
        // call.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return format.format(curDate);
    }

    /**
     * 跳转到聊天背景预览界面
     */
    public static void jumpToBgPreview(Context context, String convId, String selectBg) {
        // The extra keys must match the ones initData reads; convId may be null, which initData
        // treats as per user.
        Intent intent = new Intent(context, ChatBgPreviewActivity.class);
        intent.putExtra("EXTRA_CONV_ID", convId);
        intent.putExtra("select_bg", selectBg);
        context.startActivity(intent);
    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_bg_preview);
        initView();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 目标ID（会话ID或用户UAID）
    private String targetId = "-1";
    // 跳转到该Activity的会话ID
    private String convId = "0";
    // 是否为颜色背景
    private boolean isColorBg = false;
    // 选择的背景
    private String selectedBg;

    /**
     * 设置预览Bg
     */
    public void setChatPreviewBg() {
        // A null or empty selection leaves the preview as laid out and isColorBg false, so the
        // button would take the image branch.
        if (!TextUtils.isEmpty(selectedBg)) {
            // The '#' prefix decides colour or image. "#FFEEDD" is parsed with Color.parseColor,
            // which throws IllegalArgumentException for an unknown colour string; anything else is
            // loaded by Glide.
            if (selectedBg.startsWith(String.valueOf('#'))) {
                // Clears any earlier image so the plain background colour is not hidden under it.
                previewBg.setImageDrawable(null);
                previewBg.setBackgroundColor(Color.parseColor(selectedBg));
                isColorBg = true;
            } else {
                // Glide loads the path asynchronously, so the image may appear after onCreate
                // returns.
                Glide.with(this)
                        .load(selectedBg)
                        .into(previewBg);
                isColorBg = false;
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            convId = this.getIntent().getStringExtra("EXTRA_CONV_ID");
            selectedBg = this.getIntent().getStringExtra("select_bg");
        }
        // 当前用户UAID
        currentUserUaid = Base.getCurrentUserUaid();
        // 纠正目标ID（会话ID）
        if (TextUtils.isEmpty(convId) || "-1".equals(convId)) {
            targetId = currentUserUaid;
        } else {
            targetId = convId;
        }
        setChatPreviewBg();
        // 设置当前时间
        timeView.setText(currentTime());
        // 加载发送消息的用户头像
        loadSenderAvatar();
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        useBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isColorBg was set in setChatPreviewBg from the '#' prefix of selectedBg.
                if (isColorBg) {
                    SCPSharedPreferencesUtils.setChatBackColor(targetId, selectedBg);
                } else {
                    // The image is passed to BitmapUtils.getCompressBitmapPath with 70, and the
                    // returned path is stored in place of the chosen file's path.
                    String mSelectedBg = BitmapUtils.getCompressBitmapPath(selectedBg, 70);
                    // Colours and image paths share one preference;
                    // ChatBackgroundColorSelectActivity treats any stored value without '#' as not
                    // a colour.
                    SCPSharedPreferencesUtils.setChatBackColor(targetId, mSelectedBg);
                }
                ToastUtils.getInstance().show(getString(R.string.set_chatbg_success));
                finish();
            }
        });
    }

    /**
     * 初始化界面<br>
     */
    private void initView() {
        initTitleBar(getResources().getString(R.string.txt_bg_preview));
        vTitleBar.setOnTitleListener(new TitleBarClickListener() {
            @Override
            public boolean onClick(int id) {
                if (id == 0) {
                    finish();
                }
                return true;
            }
        });
        previewBg = findViewById(R.id.chat_bg);
        useBgButton = findViewById(R.id.btn_use_bg);
        timeView = findViewById(R.id.tv_time);
        senderAvatar = findViewById(R.id.img_sender);

        // 设置时间背景
        timeView.setBackground(DrawableUtil.getRectDrawable(getResources().getColor(R.color.sscolor_a_7_4), getResources().getDimension(R.dimen.sscorner_c_1_2)));

        // 用应用标题替换示例消息中的名称
        String appTitle = ExtendInterface.getInstance().getAppTitle();
        // With a null app title, the layout's own sample texts stay unchanged.
        if (appTitle != null) {
            TextView senderTextContent = findViewById(R.id.tv_receiver);
            TextView receiverTextContent = findViewById(R.id.content_receiver);
            TextView askTextContent = findViewById(R.id.content_sender);
            // Each format string receives the app title as its single argument.
            senderTextContent.setText(getString(R.string.txt_t_secretary, appTitle));
            receiverTextContent.setText(getString(R.string.txt_welcome_use_t_chat, appTitle));
            askTextContent.setText(getString(R.string.txt_how_use_t_chat, appTitle));
        }
    }
}
