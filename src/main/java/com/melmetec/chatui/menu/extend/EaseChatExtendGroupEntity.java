/*
 * An ordered list of menu item models that makes up one page of the extension menu.
 */
package com.melmetec.chatui.menu.extend;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendGroupEntity {

    private List<ChatMenuItemModel> itemModels = new ArrayList<ChatMenuItemModel>();

    public void addItem(ChatMenuItemModel itemModel){
        itemModels.add(itemModel);
    }

    public int getItemCount(){
        return itemModels.size();
    }

    public List<ChatMenuItemModel> getItemModels(){
        return itemModels;
    }

    /**
     * A null argument is ignored and the current list is kept; a non-null list is stored by
     * reference, so later changes to it show here.
     */
    public void setItemModels(List<ChatMenuItemModel> itemModelList){
        if(itemModelList != null)
            itemModels = itemModelList;
    }

}
