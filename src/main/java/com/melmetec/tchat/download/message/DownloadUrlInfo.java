/*
 * Empty base type; DownloadRecord holds FileUrlInfo or TpanUrlInfo details through it.
 */
package com.melmetec.tchat.download.message;

public class DownloadUrlInfo {
}
