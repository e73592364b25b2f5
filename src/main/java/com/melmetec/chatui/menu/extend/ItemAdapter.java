/*
 * Binds menu item models to grid cells, reusing a recycled cell when one is given. Each cell's
 * click is passed on to the model's own listener together with the model's id.
 */
package com.melmetec.chatui.menu.extend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {
    
    private Context context;
    
    public ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
        super(context, 1, objects);
        this.context = context;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A cell is only created when there is none to recycle, so the image, text and click
        // listener are all set again on every bind.
        if (convertView == null) {
            convertView = new ChatMenuItem(context);
        }
        ChatMenuItem btn = (ChatMenuItem) convertView;
        btn.setImage(getItem(position).image);
        btn.setText(getItem(position).name);
        // A new listener is attached on each bind, so a recycled cell reports the model at its
        // current position.
        btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // When a model has no listener, clicking its cell does nothing.
                if(getItem(position).clickListener != null){
                    getItem(position).clickListener.onClick(getItem(position).id, v);
                }
            }
        });
        
        return convertView;
    }
}
