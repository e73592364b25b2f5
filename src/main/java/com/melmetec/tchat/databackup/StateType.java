/*
 * Numbered stages of a backup: failed (-1), not started (0), then started, checking, user
 * confirmation, data import and upload, up to success (6). The controller counts through these
 * numbers, and steps are registered under the same values.
 */
package com.melmetec.tchat.databackup;

public enum StateType  {
    BACKUP_FAILED(-1),
    BACKUP_NOSTART(0),
    BACKUP_STARTED(1),
    BACKUP_CHECKING(2),
    BACKUP_WAIT_USER_SURE(3),
    BACKUP_IMPORT_DATA(4),
    BACKUP_UPLOAD_DATA(5),
    BACKUP_SUCCESS(6),
    ;
   
    int  state;
    StateType(int state){
        this.state = state;
    }
    /**
     * Matches on fixed literals; any unlisted value, such as 7 or -2, yields BACKUP_NOSTART rather
     * than null.
     */
    public static StateType getType(int state){
        switch(state){  
         case -1: 
             return BACKUP_FAILED;
             
         case 0: 
             return BACKUP_NOSTART;
             
         case 1: 
             return BACKUP_STARTED;
             
         case 2: 
             return BACKUP_CHECKING;
             
         case 3: 
             return BACKUP_WAIT_USER_SURE;
             
         case 4:
             return BACKUP_IMPORT_DATA;
             
         case 5: 
             return BACKUP_UPLOAD_DATA;
             
         case 6: 
             return BACKUP_SUCCESS;
         }
        return BACKUP_NOSTART;
    }
    public int getState() {
        return state;
    }

    /**
     * Changes the number stored on the shared enum constant, which getState then returns
     * everywhere; getType keeps matching the fixed literals.
     */
    public void setState(int state) {
        this.state = state;
    }
    @Override
    public String toString() {
        return "StateType{" + "state=" + state + '}';
    }
}
