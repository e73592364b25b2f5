/*
 * Inflates the no-network panel, sized to fill its parent, and wires its close control to a
 * caller-supplied callback; the caller gets the view back and decides how to remove it when
 * removeClick fires.
 */
package com.melmetec.tchat.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.melmetec.mainui.R;

public class CreateNotNet {

    public interface RemoveViewClick {

        /**
         * 移除view
         */
        void removeClick();
    }

    public static View createSearBar(Activity mContext, final RemoveViewClick removeListener) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the layout params set below are the only size it carries.
        View filtrate = mInflater.inflate(R.layout.no_net_dialog, null);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filtrate.setLayoutParams(lp);

        //关闭无网络
        LinearLayout iCloseNet = (LinearLayout) filtrate.findViewById(R.id.ino_net_icon_close);
        iCloseNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the close click then does nothing.
                if (removeListener != null) {
                    removeListener.removeClick();
                }
            }
        });
        return filtrate;
    }


}
