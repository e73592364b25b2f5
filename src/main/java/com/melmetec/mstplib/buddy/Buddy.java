/*
 * Mutable holder for a buddy list, made of BuddyMember entries, plus the version string of that
 * list and its states. The no-arg form starts with an empty version and an empty ArrayList.
 */
package com.melmetec.mstplib.buddy;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表类
 * 
 *
 */
public class Buddy {

	/**成员列表和状态的版本号*/
    private String version;

    /**成员列表*/
    private List<BuddyMember> buddyMembers;


    public Buddy(){
        this("", new ArrayList<BuddyMember>());
    }

    /**
     * Stores the given list reference itself. getBuddyMember returns that same list, so changes
     * made through either side are visible in this object.
     */
    public Buddy(String version, List<BuddyMember> buddyMembers) {
        this.version = version;
        this.buddyMembers = buddyMembers;
    }

    public List<BuddyMember> getBuddyMember(){
        return buddyMembers;
    }

    public String getVersion(){
        return version;
    }

    public void setBuddyMember(List<BuddyMember> _buddyMembers){
        this.buddyMembers = _buddyMembers;
    }

    public void setVersion(String _version){
        this.version = _version;
    }

}
