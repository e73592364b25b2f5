package com.melmetec.tchat.log.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Describes a clicked view for the click reports: the activity that holds it, its id name, and
 * the text it shows.
 */
public class SensorsDataPrivate {

    /**
     * The activity whose window holds the view; the view's context when it is not in an
     * activity.
     */
    public static Object getActivityFromView(View view) {
        Context context = view.getContext();
        // The view's context can be a wrapper around the activity, such as a themed context, so
        // the loop unwraps base contexts until it finds an Activity or reaches a context that is
        // not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // When no activity is found, this returns the view's own context, not the last unwrapped
        // one.
        return view.getContext();
    }

    /** The resource name of the view's id, or null for a view without one. */
    public static String getViewId(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        // Ids made at runtime have no resource entry, and for those the lookup throws
        // NotFoundException.
        try {
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The text the view shows, or the texts of its children joined by "-". */
    public static String getElementContent(View view) {
        // This also covers Button and EditText, because both are TextView subclasses. An EditText
        // reports the text typed into it.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        if (view instanceof ViewGroup) {
            StringBuilder sb = new StringBuilder();
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = getElementContent(group.getChildAt(i));
                // Children with empty text are skipped, so there are never two dashes in a row.
                // For example, "OK", "" and "Cancel" give "OK-Cancel".
                if (child.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append('-');
                    }
                    sb.append(child);
                }
            }
            return sb.toString();
        }
        return view.getContentDescription() == null ? "" : view.getContentDescription().toString();
    }
}
