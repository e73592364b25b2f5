/*
 * Holds the process-wide queue of arrow models and the page ids that may show them. addArrow
 * appends models in order, skipping equal ones. showArrow runs only for listed page ids, makes
 * sure the content view has an ArrowAdFrameLayout, and hands both the view and the page id to it.
 * getArrowList returns the live list, which ArrowAdFrameLayout reads and trims; nothing here locks
 * it.
 */
package com.melmetec.admediaui.ad.arrow;

import android.view.ViewGroup;

import com.melmetec.baseui.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ArrowManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static ArrowManager instance;
    private LinkedList<ArrowModel> arrowList;

    private ArrowManager() {
        arrowList = new LinkedList<>();
        arrowPage = new HashSet<>();
        arrowPage.add("com.melmetec.chatui.ui.conversation.ConversationListFragment");
        arrowPage.add("com.melmetec.tchat.fragment.WorkingFragment-1");
        arrowPage.add("com.melmetec.tchat.fragment.WorkingFragment-2");
        arrowPage.add("com.melmetec.tchat.fragment.CustomBrowserMainFragment");
        arrowPage.add("com.melmetec.tchat.fragment.ContactFragment");
        arrowPage.add("com.melmetec.tchats.MainActivity");
        arrowPage.add("menu_mine");
        arrowPage.add("com.melmetec.chatui.ui.chat.ChatActivity$group");
        arrowPage.add("com.melmetec.chatui.ui.chat.ChatActivity");
        // "add" and "refresh" are admitted too; the page id reaches the overlay as its show type,
        // where "refresh" forces a rebuild.
        arrowPage.add("add");
        arrowPage.add("refresh");
    }

    public static ArrowManager getInstance() {
        if (instance == null) {
            synchronized (ArrowManager.class) {
                if (instance == null)
                    instance = new ArrowManager();
            }
        }
        return instance;
    }

    private Set<String> arrowPage;

    private boolean hasArrowPosition(String pageId) {
        return arrowPage.contains(pageId);
    }

    public void addArrow(ArrowModel model) {
        // Duplicates are judged by ArrowModel.equals, so a model with the same policy, content and
        // arrow ids is skipped even if its content differs.
        if (arrowList.contains(model))
            return;
        arrowList.add(model);
    }

    public List<ArrowModel> getArrowList() {
        return arrowList;
    }

    public void showArrow(String pageId, ViewGroup contentView) {
        if (!hasArrowPosition(pageId))
            return;
        // The overlay is created once per content view and then found again by the id it gives
        // itself.
        ArrowAdFrameLayout layout = contentView.findViewById(R.id.base_arrow_container);
        if (layout == null) {
            layout = new ArrowAdFrameLayout(contentView.getContext());
            contentView.addView(layout);
        }
        layout.showArrow(contentView, pageId);
    }



}
