/*
 * Builds the no-network panel from contactui_no_net_dialog and reports taps on its close area
 * through a RemoveViewClick callback that is passed to createSearBar.
 */
package com.melmetec.contactui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.melmetec.contactui.R;

public class CreateNotNet {
    /**
     * createSearBar takes its callback as an argument and does not read this field.
     */
    public RemoveViewClick viewClick;

    public interface RemoveViewClick {
        void removeClick();
    }

    public static View createSearBar(Activity activity, final RemoveViewClick removeListener) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        // Inflating with no parent drops the root's layout params. The full-size AbsListView
        // params set below replace them, for use as a child of a list.
        View view = mLayoutInflater.inflate(R.layout.contactui_no_net_dialog, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        LinearLayout icon = (LinearLayout) view.findViewById(R.id.ino_net_icon_close);
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                // A null listener is allowed; the close tap then does nothing.
                if (removeListener != null) {
                    removeListener.removeClick();
                }
            }
        });

        return view;
    }

    public RemoveViewClick getViewClick() {
        return viewClick;
    }

    public void setViewClick(RemoveViewClick viewClick) {
        this.viewClick = viewClick;
    }

}
