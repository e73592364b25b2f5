/*
 * RecyclerView subclass adding no behavior: its three constructors forward unchanged, so it can be
 * created from code or inflated from XML with attributes and a default style.
 */
package com.melmetec.contactui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ContactRecycleView extends RecyclerView {


    public ContactRecycleView(Context context) {
        super(context);
    }

    public ContactRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
