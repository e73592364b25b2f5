package com.melmetec.chatui.menu.extend;

import android.view.View;

/**
 * itemId is the id given when the item was registered; view is the clicked cell.
 */
public interface EaseChatExtendMenuItemClickListener {
    
    /**
     * on item clicked
     * 
     * @param itemId
     * @param view
     */
    void onClick(int itemId, View view);
    
}
