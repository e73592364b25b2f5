/*
 * Callback contract that passes on an activity result's request code, result code and intent.
 */
package com.melmetec.browser;

import android.content.Intent;

public interface IActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
