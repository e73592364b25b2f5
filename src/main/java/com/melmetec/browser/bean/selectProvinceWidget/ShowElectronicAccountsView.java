/*
 * Shows a full-screen bottom popup listing Auth accounts through AccountsAdapter. Tapping a row
 * marks only that account selected, redraws the list and reports the account to the listener right
 * away, with no confirm step and without closing the popup. Only the close icon or closePw dismiss
 * it. After a successful close the popup reference is cleared, so show does nothing afterwards.
 */
package com.melmetec.browser.bean.selectProvinceWidget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melmetec.browser.R;
import com.melmetec.tchat.travel.message.Auth;
import com.melmetec.tchat.util.Device;
import com.melmetec.ui.view.commdialog.MyPopupWindow;

import java.util.List;

public class ShowElectronicAccountsView {

    private Context context;
    private MyPopupWindow showProvince;
    private OnAccountSelectListener listener;

    public ShowElectronicAccountsView(Context context, OnAccountSelectListener listener, List<Auth> authList) {
        this.context = context;
        this.listener = listener;
        iniView(context, authList);
    }

    private void iniView(Context context , List<Auth> authList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vLayout = inflater.inflate(R.layout.show_accounts_dialog, null, false);
        vLayout.setContentDescription("popupViewMenu");
        // Sized to the full screen width and height; the context is cast to Activity, so callers
        // must pass one.
        showProvince = new MyPopupWindow((Activity) context, vLayout
                , (int) Device.getScreenWidth() , (int) Device.getScreenHeight() , true);
        showProvince.setAnimationStyle(R.style.AnimationPreview);
        showProvince.setFocusable(true);

        final ListView listView = vLayout.findViewById(R.id.lv_accounts);
        final AccountsAdapter adapter = new AccountsAdapter(context, authList);
        listView.setAdapter(adapter);
        // No header is added here, so the click position is already the index into authList.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i=0; i<authList.size(); i++) {
                    Auth entity = authList.get(i);
                    if (i == position) {
                        entity.setSelected(true);
                    } else {
                        entity.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // The listener is called without a null check, so it must be non-null whenever
                // rows can be tapped.
                listener.onAccountClick(authList.get(position));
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

    /**
     * Shows the popup only if it is not already showing and has not been closed.
     */
    public void show() {
        if (showProvince != null && !showProvince.isShowing()) {
            showProvince.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Skips dismissing while the activity is finishing, leaving the reference in place.
     */
    public void closePw() {
        if (showProvince != null && context != null &&
                !((Activity) context).isFinishing()) {
            showProvince.closePopupWindow();
            showProvince = null;
        }
    }

    public interface OnAccountSelectListener {
        void onAccountClick(Auth auth);
    }
}
