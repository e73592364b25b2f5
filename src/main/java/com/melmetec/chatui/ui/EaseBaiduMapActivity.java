/*
 * Map activity with no members, behaving exactly as ParentActivity.
 */
package com.melmetec.chatui.ui;

import com.melmetec.ui.ParentActivity;

public class EaseBaiduMapActivity extends ParentActivity {
}
