/*
 * A WiMessage subclass that holds a conference id and one string of user ids, with a fixed type
 * code set by its constructor.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommUserInConferencePush extends WiMessage {
    private String confId;
    /**
     * All ids are kept in one String, and this class does no splitting or joining of them.
     */
    private String userIds;


    public CommUserInConferencePush() {
        super(536871108);
    }

    public String getConfId() {
        return confId;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    @Override
    public String toString() {
        // Prints only the class name and empty braces, whatever the fields hold.
        return "CommUserInConferencePush{" +
                '}';
    }

}
