/*
 * Lets the user pick a solid chat background colour from a three-column grid and passes the pick
 * to ChatBgPreviewActivity, which does the saving. Colour values and their labels come from two
 * parallel resource string arrays. initColors works out which conversation or user the setting
 * belongs to, reads that target's stored background and marks the matching item. A tap marks the
 * tapped item, refreshes the grid and opens the preview with the conversation ID and hex string.
 * onCreate must run initView before initColors, because initColors attaches the adapter to the
 * grid that initView finds.
 */
package com.melmetec.chatui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.ColorUtils;
import com.melmetec.chatui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 对话框背景色颜色选择器
 */
public class ChatBackgroundColorSelectActivity extends TchatBaseActivity {

    /**
     * Both arrays are static and filled once, from the application context, when the class loads.
     * Index i in the value array pairs with index i in the description array, and slot 0 of the
     * value array is overwritten in initColors.
     */
    public static final String CHAT_BG_COLORS[] = BaseApp.getContext().getResources().getStringArray(R.array.chat_bg_color_value);
    public static final String COLOR_DES[] = BaseApp.getContext().getResources().getStringArray(R.array.chat_bg_color_des);
    List<ChatBgColorItem> colorItems;
    ChatBgColorAdapter colorAdapter;
    GridView colorGridView;
    /**
     * Holds a '#' hex string or an empty string; an empty string matches no grid item, so nothing
     * shows as checked.
     */
    String selectedColor = "";
    String currentUserUaid;

    // 跳转到该Activity的会话ID
    private String convId = "0";
    /**
     * Stays "-1" until initColors resolves it; it is the key used to read the stored background.
     */
    private String targetId = "-1";

    /**
     * 初始化界面<br>
     */
    private void initView() {
        initTitleBar(R.string.select_chat_color);
        vTitleBar.processWhiteTitleBarBg(this);
        vTitleBar.setOnTitleListener(new TitleBarClickListener() {
            @Override
            public boolean onClick(int id) {
                if (id == 0) {
                    finish();
                }
                return true;
            }
        });
        //背景颜色显示
        colorGridView = (GridView) findViewById(R.id.select_color_gridview);
        colorGridView.setNumColumns(3);
    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_bg_color_select);
        initView();
        initColors();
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

    private void initColors() {
        // 获取目标会话ID
        if (getIntent() != null) {
            // getStringExtra returns null when the caller sent no extra; the check below treats
            // null like "-1".
            convId = this.getIntent().getStringExtra("EXTRA_CONV_ID");
        }
        // 获取当前用户UAID
        currentUserUaid = Base.getCurrentUserUaid();

        // A null, empty or "-1" conversation ID means the background is per user, so the current
        // user's UAID becomes the key; for example, convId "-1" gives targetId = UAID, and convId
        // "42" gives targetId "42".
        if (TextUtils.isEmpty(convId) || "-1".equals(convId)) {
            targetId = currentUserUaid;
        } else {
            targetId = convId;
        }
        selectedColor = SCPSharedPreferencesUtils.getChatBackColor(targetId);
        //默认背景颜色为 sscolor_a_7_2_60
        if (TextUtils.isEmpty(selectedColor)) {
            // With nothing stored, the default resource colour is turned into a hex string so it
            // can be compared with the array strings.
            selectedColor = ColorUtils.toHexEncoding(getResources().getColor(R.color.sscolor_a_7_2_60));
        }
        //不是颜色值的
        if (!selectedColor.startsWith(String.valueOf('#'))) {
            // A stored value without a leading '#' is taken as a non-colour background, such as an
            // image path, so no colour item will be marked.
            selectedColor = "";
        }
        // The items are built only when both arrays are non-empty and the same length; otherwise
        // colorItems stays null and the adapter receives null.
        if (CHAT_BG_COLORS.length > 0 && COLOR_DES.length > 0 && CHAT_BG_COLORS.length == COLOR_DES.length) {
            colorItems = new ArrayList<>();
            // Slot 0 always holds the default colour, so a user still on the default sees the
            // first item checked.
            CHAT_BG_COLORS[0] = ColorUtils.toHexEncoding(getResources().getColor(R.color.sscolor_a_7_2_60));
            for (int index = 0; index < CHAT_BG_COLORS.length; index++) {
                ChatBgColorItem colorItem = new ChatBgColorItem(CHAT_BG_COLORS[index], COLOR_DES[index]);
                // The match is by exact string, so it depends on toHexEncoding giving the same
                // case and digit count as the resource values.
                if (CHAT_BG_COLORS[index].equals(selectedColor)) {
                    colorItem.setSelected(1);
                }
                colorItems.add(colorItem);
            }
        }
        colorAdapter = new ChatBgColorAdapter(this, 1, colorItems);

        colorGridView.setAdapter(colorAdapter);
        colorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item whose indexOf result equals the tapped position gets 1 and every other
                // item gets 0, which keeps the single-selection mark in step with the tap.
                for (ChatBgColorItem item : colorItems) {
                    if (colorItems.indexOf(item) == position) {
                        item.setSelected(1);
                        selectedColor = item.getColor();
                    } else
                        item.setSelected(0);
                }
                colorAdapter.notifyDataSetChanged();
                // convId is passed on rather than targetId; the preview screen resolves the target
                // again in the same way.
                ChatBgPreviewActivity.jumpToBgPreview(ChatBackgroundColorSelectActivity.this, convId, selectedColor);
            }
        });
    }
}
