/*
 * Holds a TVersion built from a fixed version string and tag.
 */
package com.melmetec.sinosunuilib;

import com.melmetec.tchat.versionmgr.TVersion;

public class MelmetecUiLibPlugin {
    private static String version = "3.2.2";
    private String tag= "MelmetecUiLibPlugin";
    private TVersion mVersion = new TVersion(version, tag, 2);
}
