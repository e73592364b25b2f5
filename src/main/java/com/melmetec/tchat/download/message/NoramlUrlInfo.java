package com.melmetec.tchat.download.message;

/**
 * Url info of a plain download (fileDownloadType 1): the address the file is fetched from.
 */
public class NoramlUrlInfo extends DownloadUrlInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the full url in single quotes, so logging this object writes the download
        // address.
        return "NoramlUrlInfo{" + "url='" + url + '\'' + '}';
    }
}
