package com.melmetec.tchat.fragment;

/**
 * Subclass of WorkingFragment that adds nothing and inherits everything.
 */
public class CustomWorkingFragment extends WorkingFragment {
}
