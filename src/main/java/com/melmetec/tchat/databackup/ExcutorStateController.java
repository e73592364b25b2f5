package com.melmetec.tchat.databackup;

import java.util.HashMap;

/**
 * Holds the current backup state number, starting at BACKUP_NOSTART (0) and rising by one for each
 * nextState call, plus an optional step map.
 */
public class ExcutorStateController {
    
    private int state = StateType.BACKUP_NOSTART.getState();
    /**
     * Null until setSteps is called.
     */
    private HashMap<String,ExcuteStep> steps;
    
    public void exceptionState(){
        
    }
    
    public int getState() {
        return state;
    }

    public HashMap<String,ExcuteStep> getSteps() {
        return steps;
    }

    /**
     * No upper limit here; SyncDataExcutor stops the chain once the value passes BACKUP_SUCCESS
     * (6).
     */
    public int nextState(){
        this.state ++;
        return state;
    }
    
    public void resetState(){
        this.state = StateType.BACKUP_NOSTART.getState();
    }

    public void setState(int state) {
        this.state = state;
    }
    
    public void setSteps(HashMap<String,ExcuteStep> steps) {
        this.steps = steps;
    }
    @Override
    public String toString() {
        return "ExcutorStateController{" + "state=" + state + ", steps=" + steps + '}';
    }
}
