/*
 * Shows a bottom sheet for an applet, with a header holding the applet's name and icon, a forward
 * row that starts hidden, and a horizontal list of extra menu items passed in by the caller. The
 * constructor stores and filters those items. When the popup's onCreate runs, initView looks up
 * the views, wires clicks to onClick and to the adapter, and fills the header from whatever
 * RobotItem was set by then. The refresh button and the two forward-target buttons report a
 * MENU_TYPE_ constant, and list rows report their MenuItem; both go through OnMenuClickListener
 * after the popup is dismissed. Each tap on the forward button toggles the forward row with an
 * animated bounds change.
 */
package com.melmetec.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.melmetec.browser.R;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.ui.adapter.base.BaseQuickAdapter;
import com.melmetec.ui.adapter.base.BaseViewHolder;
import com.melmetec.ui.dialog.xpopup.XPopup;
import com.melmetec.ui.dialog.xpopup.core.BottomPopupView;
import com.melmetec.ui.dialog.xpopup.util.XPopupUtils;
import com.melmetec.ui.dialog.xpopup.widget.SmartDivider;
import com.melmetec.ui.view.MyPopUpMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppletBottomMenuDialog extends BottomPopupView implements View.OnClickListener {

    private ImageView appletIcon;
    private TextView appletName;
    private ImageView btnClose;
    private Button btnCancel;
    private ViewGroup forwardGroup;
    private ImageView forwardBg;
    private RecyclerView rvCustom;

    /**
     * Holds the visibility that the next switchForwardGroup call applies before flipping it.
     * initView calls it once while this is false, so the forward row starts hidden and this
     * becomes true.
     */
    private boolean showForwardGroup = false;
    private RobotItem robotItem;
    private OnMenuClickListener onMenuClickListener;
    private List<MyPopUpMenu.MenuItem> customList;
    private ViewGroup customContainer;

    public static final int MENU_TYPE_REFRESH = 1;
    public static final int MENU_TYPE_FORWARD_TCHAT = 2;
    public static final int MENU_TYPE_FORWARD_WECHAT = 3;


    /**
     * A null list becomes a new empty list. A non-null list is kept by reference, so the removals
     * in filterList edit the caller's own list.
     */
    public AppletBottomMenuDialog(Context context, List<MyPopUpMenu.MenuItem> list) {
        super(context);
        if (null != list) {
            customList = list;
        } else {
            customList = new ArrayList<>();
        }
        filterList(customList);
    }

    /**
     * Drops every item whose label equals the fixed literal below. TextUtils.equals lets a null
     * label through without error, and that item is kept. Removal goes through the iterator
     * because removing through the list while iterating would throw
     * ConcurrentModificationException.
     */
    private void filterList(List<MyPopUpMenu.MenuItem> list) {
        if (null == list) {
            return;
        }
        Iterator<MyPopUpMenu.MenuItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            MyPopUpMenu.MenuItem item = iterator.next();
            String itemLabel = item.getLabel();
            if (TextUtils.equals(itemLabel, "刷新")) {
                iterator.remove();
            }
        }
    }

    public void setRobotItem(RobotItem robotItem) {
        this.robotItem = robotItem;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.applet_bottom_menu;
    }

    @Override
    protected void onCreate() {
        initView();
    }

    /**
     * Runs from onCreate, so setRobotItem must be called before then for the header to be filled;
     * a later call does not update it. The custom container is hidden only when the filtered list
     * is empty at this moment.
     */
    private void initView() {
        appletIcon = findViewById(R.id.iv_applet_icon);
        appletName = findViewById(R.id.tv_applet_name);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        btnClose.setVisibility(View.GONE);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        forwardGroup = findViewById(R.id.forward_group);
        forwardBg = findViewById(R.id.iv_forward_bg);

        customContainer = findViewById(R.id.custom_container);
        if (customList.isEmpty()) {
            customContainer.setVisibility(View.GONE);
        }

        // The first call runs with showForwardGroup false, so it hides the forward row and its
        // background and flips the flag. The next forward tap then shows them.
        switchForwardGroup();

        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.btn_forward).setOnClickListener(this);
        findViewById(R.id.btn_forward_tchat).setOnClickListener(this);
        findViewById(R.id.btn_forward_wechat).setOnClickListener(this);
        findViewById(R.id.btn_forward_email).setOnClickListener(this);

        rvCustom = findViewById(R.id.rv_custom);
        rvCustom.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each row shows only the item's label. The adapter gets customList after filtering, so
        // removed items never appear.
        BaseQuickAdapter<MyPopUpMenu.MenuItem, BaseViewHolder> adapter = new BaseQuickAdapter<MyPopUpMenu.MenuItem, BaseViewHolder>(R.layout.item_applet_menu, customList) {
            @Override
            protected void convert(BaseViewHolder helper, MyPopUpMenu.MenuItem item) {
                helper.setText(R.id.tv_name, item.getLabel());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, and the row's MenuItem goes to the
                // listener through the item overload of onMenuClick.
                onMenuClick((MyPopUpMenu.MenuItem) adapter.getItem(position));
            }
        });
        rvCustom.setAdapter(adapter);
        setupDivider(rvCustom);


        updateRobotItemRes(robotItem);
    }

    @Override
    public void onClick(View v) {
        // Close and cancel only dismiss, and forward toggles the row without dismissing. Refresh
        // and the two forward targets dismiss and then report their MENU_TYPE_ value.
        if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_forward) {
            switchForwardGroup();
        } else if (v.getId() == R.id.btn_refresh) {
            onMenuClick(MENU_TYPE_REFRESH);
        } else if (v.getId() == R.id.btn_forward_tchat) {
            onMenuClick(MENU_TYPE_FORWARD_TCHAT);
        } else if (v.getId() == R.id.btn_forward_wechat) {
            onMenuClick(MENU_TYPE_FORWARD_WECHAT);
        } else if (v.getId() == R.id.btn_forward_email) {

        }
    }


    /**
     * The divider gets a transparent rectangle 23 dp wide by 20 dp tall, so whatever it draws
     * between items from this drawable is invisible.
     */
    private void setupDivider(RecyclerView recyclerView) {
        SmartDivider smartDivider = new SmartDivider(getContext(), 0);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setSize(XPopupUtils.dp2px(getContext(), 23), XPopupUtils.dp2px(getContext(), 20));

        smartDivider.setDrawable(gradientDrawable);
        recyclerView.addItemDecoration(smartDivider);
    }


    /**
     * beginDelayedTransition must run before the visibility changes so that ChangeBounds can
     * animate the parent's children from their old to their new bounds over the popup's animation
     * duration. Visibility follows the flag's current value and the flag flips afterwards; for
     * example, false hides the row and leaves true for the next call.
     */
    private void switchForwardGroup() {
        ViewGroup sceneRoot = (ViewGroup) forwardGroup.getParent();
        TransitionSet transitionSet = new TransitionSet()
                .setDuration(XPopup.getAnimationDuration())
                .addTransition(new ChangeBounds());
        TransitionManager.beginDelayedTransition(sceneRoot, transitionSet);
        forwardGroup.setVisibility(showForwardGroup ? View.VISIBLE : View.GONE);
        forwardBg.setVisibility(showForwardGroup ? View.VISIBLE : View.GONE);
        showForwardGroup = !showForwardGroup;
    }


    /**
     * A null item leaves the header as laid out. Three fixed ids map to bundled drawables, and any
     * other id decodes the file at the item's icon path. decodeFile gives null when that file is
     * missing or unreadable, and the ImageView is then cleared.
     */
    private void updateRobotItemRes(RobotItem robotItem) {
        if (robotItem != null) {
            appletName.setText(robotItem.getAppName());
            Bitmap mBitmap = null;
            if (robotItem.getRealUAId() == 22) {
                mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_msg_myapplication);
            } else if (robotItem.getRealUAId() == 23) {
                mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_msg_myapproval);
            } else if (robotItem.getRealUAId() == 24) {
                mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_msg_notice);
            } else {
                mBitmap = BitmapFactory.decodeFile(robotItem.getIconPath());
            }
            // The circle background is applied to every icon that decodes, built-in or loaded from file.
            if (mBitmap != null) {
                mBitmap = setCircleBg(getContext().getResources().getColor(R.color.sscolor_a_7_3), mBitmap);
            }
            appletIcon.setImageBitmap(mBitmap);
        }
    }

    /**
     * Dismisses before notifying, so the popup closes even when no listener is set. The listener
     * is read at click time, so setOnMenuClickListener may be called at any point before a click.
     */
    private void onMenuClick(int type) {
        dismiss();
        if (this.onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(type);
        }
    }

    /**
     * Same order as the int overload, used for rows of the custom list.
     */
    private void onMenuClick(MyPopUpMenu.MenuItem item) {
        dismiss();
        if (this.onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(item);
        }
    }

    /**
     * 图片上下左右各添加12个像素的圆形背景，颜色为bgColor
     */
    private Bitmap setCircleBg(int bgColor, Bitmap image) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(bgColor);  //根据需要添加背景颜色
        int padding = 24;
        // Makes the output 24 px wider and taller than the source. A 48x48 icon gives a 72x72
        // bitmap with 12 px around it. The caller passes only an icon that decoded.
        Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth() + padding, image.getHeight() + padding, image.getConfig());
        Canvas c = new Canvas(outputBitmap);
        c.drawOval(0, 0, image.getWidth() + padding, image.getHeight() + padding, p);
        // Draws the icon offset by half the padding, 12 px from the left and top, so it sits
        // centered in the oval that fills the whole output. A non-square icon gets an ellipse
        // rather than a circle.
        c.drawBitmap(image, padding / 2, padding / 2, p);
        return outputBitmap;
    }

    /**
     * Implementers must handle both forms. The int form receives MENU_TYPE_REFRESH,
     * MENU_TYPE_FORWARD_TCHAT or MENU_TYPE_FORWARD_WECHAT, and the item form receives a tapped
     * custom-list row.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int type);

        void onMenuClick(MyPopUpMenu.MenuItem item);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
}
