/*
 * An inbound notify message that passes one fixed integer code to the WiMessage constructor. Its
 * fields are filled only through setters. equals and hashCode give it value semantics over the
 * superclass state plus all twelve local fields. Because all of those fields are mutable, an
 * instance used as a HashMap key or HashSet element must not be changed afterwards, or it will
 * hash to a different bucket and no longer be found.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;
import java.util.Objects;

public class ReceiveMelmetecNotify extends WiMessage {
    private String content;
    private String cpyId;
    private String desc;
    private String displayContent;
    private String extra;
    private String fromUAId;
    private String platform;
    private long time;
    private String title;
    private String toGroupId;
    /**
     * The setter stores the caller's list reference itself, so later edits to that list change
     * what equals and hashCode see on this object.
     */
    private List<UrlItem> urlList;
    private int version;

    public ReceiveMelmetecNotify() {
        super(536871091);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null) {
            // Exact class comparison rather than instanceof, so a subclass instance never equals a
            // plain ReceiveMelmetecNotify and equals stays symmetric.
            Class clz = o.getClass();
            if (ReceiveMelmetecNotify.class == clz) {
                // The superclass check runs before the field checks, so two notifies with the same
                // fields but different WiMessage state are still unequal.
                if (!super.equals(o)) return false;

                ReceiveMelmetecNotify that = (ReceiveMelmetecNotify) o;

                return (this.time == that.time &&
                        this.version == that.version &&
                        Objects.equals(this.fromUAId, that.fromUAId) &&
                        Objects.equals(this.cpyId, that.cpyId) &&
                        Objects.equals(this.toGroupId, that.toGroupId) &&
                        Objects.equals(this.title, that.title) &&
                        Objects.equals(this.desc, that.desc) &&
                        Objects.equals(this.platform, that.platform) &&
                        Objects.equals(this.content, that.content) &&
                        Objects.equals(this.extra, that.extra) &&
                        Objects.equals(this.displayContent, that.displayContent) &&
                        Objects.equals(this.urlList, that.urlList));
            }
        }
        return false;
    }

    public String getContent() {
        return content;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getExtra() {
        return extra;
    }

    public String getFromUAId() {
        return fromUAId;
    }

    public String getPlatform() {
        return platform;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getToGroupId() {
        return toGroupId;
    }

    public List<UrlItem> getUrlList() {
        return urlList;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Built from super.hashCode() and the same twelve fields that equals compares, so two
        // objects that equals accepts give the same hash whenever WiMessage's own equals and
        // hashCode agree.
        return Objects.hash(super.hashCode(), fromUAId, cpyId, toGroupId, title, desc, time, version, platform, content,
                extra, displayContent, urlList);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFromUAId(String fromUAId) {
        this.fromUAId = fromUAId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToGroupId(String toGroupId) {
        this.toGroupId = toGroupId;
    }

    public void setUrlList(List<UrlItem> mUrlList) {
        this.urlList = mUrlList;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints only the title, so log lines cannot tell apart two notifies that share a title.
        return "ReceiveMelmetecNotify{" +
                "title='" + title + '\'' +
                '}';
    }
}
