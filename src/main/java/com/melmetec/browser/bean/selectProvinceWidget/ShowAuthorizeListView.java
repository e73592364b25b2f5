/*
 * Shows a bottom popup listing authorizations for the user to pick one. The constructor builds the
 * whole popup. A row tap records selectedPos, flags that record selected and refreshes
 * AuthorizeAdapter, and the confirm button then passes the chosen record to the listener. show
 * displays the popup, and cancel, the close icon or closePw dismiss it. After a successful close
 * the popup reference is cleared, so later show calls do nothing.
 */
package com.melmetec.browser.bean.selectProvinceWidget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.browser.R;
import com.melmetec.tchat.travel.message.AuthorizedInfo;
import com.melmetec.tchat.util.Device;
import com.melmetec.ui.view.commdialog.MyPopupWindow;

import java.util.List;

public class ShowAuthorizeListView {

    private Context context;
    private MyPopupWindow showProvince;
    private OnAuthroizeSelectListener listener;
    /**
     * Index into authList of the tapped record; it stays -1 until a row is tapped, so confirm does
     * nothing before a choice.
     */
    private int selectedPos = -1;

    public ShowAuthorizeListView(Context context, OnAuthroizeSelectListener listener, List<AuthorizedInfo> authList) {
        this.context = context;
        this.listener = listener;
        iniView(context, authList);
    }

    private void iniView(Context context , List<AuthorizedInfo> authList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vLayout = inflater.inflate(R.layout.show_accounts_dialog, null, false);
        vLayout.setContentDescription("popupViewMenu");
        TextView tvTitle = (TextView) vLayout
                .findViewById(R.id.mContent);
        tvTitle.setText("选择要使用的授权书");
        // The context is cast to Activity here and in show and closePw, so the constructor needs
        // an Activity.
        showProvince = new MyPopupWindow((Activity) context, vLayout
                , (int) Device.getScreenWidth() , LinearLayout.LayoutParams.MATCH_PARENT , true);
        showProvince.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showProvince.setAnimationStyle(R.style.AnimationPreview);
        showProvince.setFocusable(true);

        TextView tvBtnCancel = vLayout.findViewById(R.id.tv_btn_cancel);
        TextView tvBtnConfirm = vLayout.findViewById(R.id.tv_btn_confirm);
        tvBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePw();
            }
        });
        // Confirm only reports the choice and leaves the popup open; dismissing it takes closePw
        // or the cancel or close buttons.
        tvBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPos >= 0 && selectedPos < authList.size()) {
                    if (listener != null) {
                        listener.onAuthroizeClick(authList.get(selectedPos));
                    }
                }
            }
        });

        final ListView listView = vLayout.findViewById(R.id.lv_accounts);
        final AuthorizeAdapter adapter = new AuthorizeAdapter(context, authList);
        listView.setAdapter(adapter);
        // Blank 5dp white spacers sit above and below the rows; the header shifts list positions
        // by one, which the click handler undoes.
        View headerView = new View(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Device.dip2px(context, 5)));
        headerView.setBackgroundColor(0xffffffff);
        listView.addHeaderView(headerView);
        View footerView = new View(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Device.dip2px(context, 5)));
        footerView.setBackgroundColor(0xffffffff);
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count maps list positions to data indexes: tapping the
                // first row gives 1 - 1 = 0. The header gives -1 and the footer gives
                // authList.size(); both leave nothing selected and are ignored by confirm.
                selectedPos = position - listView.getHeaderViewsCount();
                if (selectedPos >= 0 && selectedPos < authList.size()) {
                    // Clears every other record's flag so exactly one record is marked, then
                    // notifyDataSetChanged redraws the check marks; the flags are set on the
                    // caller's own objects.
                    for (int i=0; i<authList.size(); i++) {
                        AuthorizedInfo auth = authList.get(i);
                        if (i == selectedPos) {
                            auth.setSelected(true);
                        } else {
                            auth.setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        View ivClose = vLayout.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePw();
            }
        });
    }

    public void show() {
        if (showProvince != null && !showProvince.isShowing()) {
            showProvince.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * When the activity is finishing, nothing is dismissed and the reference is kept.
     */
    public void closePw() {
        if (showProvince != null && context != null &&
                !((Activity) context).isFinishing()) {
            showProvince.closePopupWindow();
            showProvince = null;
        }
    }

    public interface OnAuthroizeSelectListener {
        void onAuthroizeClick(AuthorizedInfo auth);
    }
}
