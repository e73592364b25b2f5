package com.melmetec.tchat.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.melmetec.tchat.business.define.AbstractBase;

import java.io.File;

/**
 * Intents that open a local file in another app: with the MIME type of its suffix, or for any
 * app (any type). The file is shared through the app's file provider.
 */
public class PreviewFileUtil {

    /**
     * A view intent for the file, typed by its suffix; null when the file does not exist.
     */
    public static Intent openFile(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        String suffix = MimeType.getSuffix(filePath);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (TextUtils.isEmpty(type)) {
            type = "*/*";
        }
        return getViewIntent(filePath, type);
    }

    /**
     * A view intent for the file that any app may take; null when the file does not exist.
     */
    public static Intent getAllIntent(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        return getViewIntent(filePath, "*/*");
    }

    private static Intent getViewIntent(String filePath, String type) {
        // This is a content URI from the file provider, not a file URI. The authority must match
        // the app's declared provider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(AbstractBase.getContext(),
                AbstractBase.getFileProviderAuthority(), new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without this grant the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
