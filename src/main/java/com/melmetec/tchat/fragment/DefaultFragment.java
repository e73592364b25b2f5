package com.melmetec.tchat.fragment;

import com.melmetec.ui.AbstractParentFragment;

/**
 * Concrete AbstractParentFragment with an empty no-argument constructor and nothing added.
 */
public class DefaultFragment extends AbstractParentFragment {

    public DefaultFragment() {

    }

}
