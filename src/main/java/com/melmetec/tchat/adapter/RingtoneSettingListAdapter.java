/*
 * Shows one row per component name, pairing it with a ringtone title looked up in a separate
 * name-to-title map. Both the name list and the map are supplied through setters, and a row's text
 * is written only when both have been set.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.mainui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RingtoneSettingListAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Sets the row order and count; each entry is also the lookup key into componentTitleMap.
     */
    private ArrayList<String> componentNames;

    /**
     * Keyed by component name; a name with no entry gets a null title, which leaves its TextView
     * empty.
     */
    private HashMap<String, String> componentTitleMap;

    public RingtoneSettingListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stored by reference; the list is redrawn once the adapter is notified.
     */
    public void setComponentNames(ArrayList<String> componentNames) {
        this.componentNames = componentNames;
    }

    public void setComponentTitleMap(HashMap<String, String> titleMap) {
        componentTitleMap = titleMap;
    }

    @Override
    public int getCount() {
        return componentNames == null ? 0 : componentNames.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null instead of throwing, matching getCount's 0.
        return componentNames == null ? null : componentNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ringtone_setting_list, null);

            viewHolder.componentName = convertView.findViewById(R.id.tv_component_name);

            viewHolder.ringtoneTitle = convertView.findViewById(R.id.tv_ringtone_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both sources must be present. If either is null, no text is set, so a recycled row keeps
        // the names from its previous position.
        if (componentNames != null && componentTitleMap != null) {
            String componentName = componentNames.get(position);
            viewHolder.componentName.setText(componentName);
            viewHolder.ringtoneTitle.setText(componentTitleMap.get(componentName));
        }

        return convertView;
    }

    static final class ViewHolder {

        TextView componentName;

        TextView ringtoneTitle;
    }
}
