package com.melmetec.tchats.mpaasbundle.push.bean;

/**
 * A message of the mPaaS push channel: its title and its content, which holds the server's
 * HttpPushMessage as JSON.
 */
public class MpaasPushMsg {
    private String title;
    /**
     * content is held as raw JSON text and is not parsed or checked here; null is accepted.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
