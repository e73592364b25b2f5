package com.melmetec.chatui.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.tchat.extendInterface.view.ActionBar;
import com.melmetec.tchat.robotplugin.message.bean.RootMenu;
import com.melmetec.ui.view.commdialog.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息相关的弹出菜单: the "+" menu of the message list title bar, the second-level menu of an
 * applet's question menu, and the choice lists for a phone number (call, copy) and for a location
 * (open in a map application). One menu shows at a time.
 */
public class MessageListTitleBarDialog {

    /** appHelpDialog: the item's answer is a page to open (obj: its url). */
    private static final int JUMP_URL = 3;
    /** appHelpDialog: the item's name is sent to the applet (obj: the name). */
    private static final int APP_CHAT = 2;

    /**
     * One instance serves every screen, and pw holds its only menu, so opening any menu replaces
     * the one before.
     */
    private static final MessageListTitleBarDialog INSTANCE = new MessageListTitleBarDialog();

    private MyPopupWindow pw;

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    private interface OnItemClick {
        void onClick(int position);
    }

    private MessageListTitleBarDialog() {
    }

    public static MessageListTitleBarDialog getInstance() {
        return INSTANCE;
    }

    public boolean isShow() {
        return pw != null && pw.isShowing();
    }

    public void closePw() {
        if (pw != null) {
            pw.closePopupWindow();
            // Setting pw to null makes isShow false and a second closePw a no-op.
            pw = null;
        }
    }

    /**
     * The title bar's "+" menu: one row an entry (icon and text) under the right end of the bar.
     * A click sends what = the row and obj = its text to the handler.
     */
    public void messageListFragmentDialog(Activity activity, final List<ActionBar> actionBars, View anchor,
                                          final Handler handler, final OnDialogDismissListener listener,
                                          int screenWidth, int screenHeight, int dialogHeight) {
        if (activity == null || actionBars == null || actionBars.isEmpty()) {
            return;
        }
        List<String> texts = new ArrayList<String>();
        List<Integer> icons = new ArrayList<Integer>();
        for (ActionBar bar : actionBars) {
            texts.add(bar.getData());
            icons.add(bar.getBarRes());
        }
        show(activity, texts, icons, new OnItemClick() {
            @Override
            public void onClick(int position) {
                Message msg = Message.obtain();
                msg.what = position;
                // what is the row index, not an action id, so the handler must read rows in the
                // order of actionBars.
                msg.obj = actionBars.get(position).getData();
                // The handler must not be null; it is only used when a row is tapped.
                handler.sendMessage(msg);
            }
        }, listener);
        // show has just set pw. The menu sits 8dp in from the right edge and dialogHeight px below
        // the top.
        pw.showAtLocation(anchor, Gravity.TOP | Gravity.END, dp(activity, 8), dialogHeight);
    }

    /**
     * An applet question's second-level menu above the tapped entry: an item with a url sends
     * JUMP_URL with the url, any other sends APP_CHAT with its name.
     */
    public void appHelpDialog(Activity activity, final List<RootMenu> menus, View anchor, final Handler handler) {
        if (activity == null || menus == null || menus.isEmpty()) {
            return;
        }
        List<String> texts = new ArrayList<String>();
        for (RootMenu menu : menus) {
            texts.add(menu.getName());
        }
        show(activity, texts, null, new OnItemClick() {
            @Override
            public void onClick(int position) {
                RootMenu menu = menus.get(position);
                Message msg = Message.obtain();
                if (!TextUtils.isEmpty(menu.getUrl())) {
                    msg.what = JUMP_URL;
                    msg.obj = menu.getUrl();
                } else {
                    msg.what = APP_CHAT;
                    msg.obj = menu.getName();
                }
                handler.sendMessage(msg);
            }
        }, null);
        // The content has not been laid out yet, so it is measured here to get the height for the
        // offset below.
        pw.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The offset lifts the menu by the anchor's height plus its own so its bottom meets the
        // anchor's top. Example: anchor 120 px and menu 300 px give -420.
        pw.showAsDropDown(anchor, 0, -anchor.getHeight() - pw.getContentView().getMeasuredHeight());
    }

    /**
     * A phone number in a message: call it or copy it.
     */
    public void showCallPhotoPopu(final Activity activity, View anchor, final String phone, int x, int y) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        List<String> texts = new ArrayList<String>();
        texts.add(phone);
        // Row order matters: row 0 dials and row 1 copies.
        texts.add(activity.getString(android.R.string.copy));
        show(activity, texts, null, new OnItemClick() {
            @Override
            public void onClick(int position) {
                if (position == 0) {
                    // ACTION_DIAL only fills in the dialer, so no call starts without the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startSafely(activity, intent);
                } else {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone));
                    }
                }
            }
        }, null);
        pw.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A shared location: open it in a map application.
     */
    public void showCallMapPopu(final Activity activity, View anchor, final String address, final String latitude,
                                final String longitude) {
        if (activity == null) {
            return;
        }
        List<String> texts = new ArrayList<String>();
        // Without an address the row shows the coordinates, e.g. "31.2,121.5".
        texts.add(TextUtils.isEmpty(address) ? latitude + "," + longitude : address);
        show(activity, texts, null, new OnItemClick() {
            @Override
            public void onClick(int position) {
                // The address is encoded so spaces or parentheses cannot break the query. Example:
                // address "A B" gives geo:31.2,121.5?q=31.2,121.5(A%20B).
                Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                        + (TextUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startSafely(activity, intent);
            }
        }, null);
        pw.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Any failure to start, such as no application for the intent, is dropped silently.
     */
    private static void startSafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // No application handles the intent; the menu just closes.
        }
    }

    /**
     * Example: 8 dp at density 2.0 gives 16 px, with fractions cut off by the int cast.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Builds the menu, one row a text (with an icon when icons is given), and keeps it in pw; the
     * caller places it. A click closes the menu before the action runs.
     */
    private void show(Activity activity, List<String> texts, List<Integer> icons, final OnItemClick click,
                      final OnDialogDismissListener listener) {
        // Closes a menu still open so only one shows.
        closePw();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#3C3F41"));
        int padding = dp(activity, 12);
        for (int i = 0; i < texts.size(); i++) {
            TextView item = new TextView(activity);
            item.setText(texts.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding * 2, padding);
            // When given, icons must have an entry for every text. An icon of 0 means that row has
            // none.
            if (icons != null && icons.get(i) != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
                item.setCompoundDrawablePadding(padding);
            }
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the action runs, so pw is already free for any menu
                    // the action opens.
                    closePw();
                    click.onClick(position);
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        pw = new MyPopupWindow(activity, content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // Android versions.
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        // Only the "+" menu passes a listener; the other menus pass null.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}
