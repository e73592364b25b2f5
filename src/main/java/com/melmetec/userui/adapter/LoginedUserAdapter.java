/*
 * Lists saved account name strings, each row with a delete icon, and reports the user's choices to
 * the owning screen through a Handler rather than a callback. Tapping a name sends a message with
 * what 1. Tapping the icon opens a confirmation dialog and, on OK, sends a message with what 2.
 * Both messages carry the row position under the bundle key "index", so the receiver must map that
 * index against the same list.
 */
package com.melmetec.userui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.userui.R;

import java.util.ArrayList;

public class LoginedUserAdapter extends BaseAdapter {
    private Handler handler;
    /**
     * Overwritten by the constructor argument. getCount and getItem read it without a null check,
     * so it must be non-null.
     */
    private ArrayList<String> datalist = new ArrayList<String>();
    private LayoutInflater listContainer;

    static class ViewHolder {
        public TextView textView;
        public ImageView imgDel;
    }

    private Context mContext;

    public LoginedUserAdapter(Context context, Handler handler,
                              ArrayList<String> datalist) {
        this.handler = handler;
        this.datalist = datalist;
        this.mContext = context;

        listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int selectid, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Inflates a row and caches its two child views once; recycled rows reuse the ViewHolder
        // stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = listContainer.inflate(R.layout.logined_user_item,
                    null);
			/* 获取组件布局控件 */
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.item_text);
            viewHolder.imgDel = (ImageView) convertView
                    .findViewById(R.id.img_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(datalist.get(selectid));
        // Listeners are reattached on every bind so that they capture the current selectid;
        // otherwise a recycled row would send the position it showed earlier. handler is used
        // without a null check, so it must be non-null.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Message m = new Message();
                Bundle b = new Bundle();
                b.putInt("index", selectid);
                m.setData(b);
                m.what = 1;
                handler.sendMessage(m);

            }
        });
        viewHolder.imgDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The prompt has the account name, read at tap time, appended to it. Only the
                // positive button posts the delete message; cancel just closes the dialog.
                final CommonDialog dlg = new CommonDialog(mContext);
                dlg.setMessage(BaseApp.getApplication().getTchatString(
                        R.string.tips_sure_account_delete)
                        + datalist.get(selectid));
                dlg.setOnKeyListener(dlg.keylistener);
                dlg.setPositiveBtColor(ContextCompat.getColor(BaseApp.getContext(), R.color.a_1));
                dlg.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dlg.dismiss();
                                Message m = new Message();
                                Bundle b = new Bundle();
                                b.putInt("index", selectid);
                                m.setData(b);
                                m.what = 2;
                                handler.sendMessage(m);
                            }
                        });
                dlg.setNegativeButton(R.string.tchat_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dlg.dismiss();
                            }

                        });
                dlg.show();

            }
        });
        return convertView;
    }

    /**
     * Swaps the list without notifying the adapter. Rows redraw from the new list only after a
     * notifyDataSetChanged call or another rebind.
     */
    public void setDataList(ArrayList<String> datalist) {
        this.datalist = datalist;
    }
}
