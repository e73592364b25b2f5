/*
 * Drives a backup or recovery run as a chain of registered steps keyed by state number. active
 * advances the ExcutorStateController to the next state and runs the step for it. Each step, when
 * done, calls didFinishStep, which advances again and runs the following step until the state
 * passes BACKUP_SUCCESS. ip, port, ipMask, verifyCode and fileName are plain data for the steps to
 * read. stateController must be set before active or didFinishStep is called.
 */
package com.melmetec.tchat.databackup;

import java.util.HashMap;
import java.util.Map;

public class SyncDataExcutor implements IExcuteStepFeedBack{
    
    /**
     * Command string that marks a backup; any other activeCommand makes isBackUpAction return
     * false.
     */
    private static final String      BACK_CMD = "appTerminal.doBackup";
    private String                   activeCommand;
    private String                   verifyCode;
    private String                   ip;
    private int                      port;
    private String                   ipMask;
    private String                   fileName;
    /**
     * Keyed by the step's state as a decimal string, e.g. "3"; this map, not the controller's, is
     * the one used for lookups.
     */
    private Map<String,ExcuteStep>   steps                 = new HashMap<String,ExcuteStep>();
    private ExcutorStateController   stateController;
    
    /**
     * From state 0, active moves to 1 and runs step "1"; if no step is registered there, the state
     * still advances but nothing runs.
     */
    public void active(){
        //激活其实就是将状态变化到下一个状态，然后执行下一个状态的Step逻辑
        ExcuteStep step  = getExcuteStep(stateController.nextState()+"");
        if(step != null){
            step.excute(this);
        }
    }
    
    /**
     * 执行者完成当前步骤后的反馈.状态校验通过后切换到下一个状态,并执行该状态对应的Step.
     * 
     * @param step 本次反馈的step.
     * @param result 执行的返回结果,需与step的状态一致才会进入下一个状态.
     */
    @Override
    public void didFinishStep(ExcuteStep step, int result) {
        // Compares the step's own state with the reported result, not with the controller's
        // current state; on a mismatch the state is left unchanged and the chain halts.
        if(!checkState(step.getState(),result)){
            return;
        }
        int nextState = stateController.nextState();
        // After step 6 finishes, nextState returns 7, which ends the chain; the state stays at 7
        // until reset.
        if(nextState > StateType.BACKUP_SUCCESS.getState()){
            return;
        }
        // A missing step for the next state stops the chain with the state already advanced.
        ExcuteStep excuteStep  = getExcuteStep(nextState+"");
        if(excuteStep != null){
            excuteStep.excute(this);
        }
    }

    public boolean checkState(int currentState, int result) {
        return currentState == result;
    }

    public String getActiveCommand() {
        return activeCommand;
    }

    /**
     * Returns null for an unregistered key or when steps has been set to null.
     */
    public ExcuteStep getExcuteStep(String mabKey) {
        if(steps != null){
            return steps.get(mabKey);
        }
        return null;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIp() {
        return ip;
    }

    public String getIpMask() {
        return ipMask;
    }

    public int getPort() {
        return port;
    }

    public int getState(){
        return stateController.getState();
    }

    public ExcutorStateController getStateController() {
        return stateController;
    }
    
    public Map<String,ExcuteStep> getSteps() {
        return steps;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
    
    public boolean isBackUpAction(){
        return BACK_CMD.equals(activeCommand);
    }

    /**
     * One step per state: registering a second step with the same state replaces the first.
     */
    public void registerStep(ExcuteStep excuteStep) {
        steps.put(excuteStep.getState()+"",excuteStep);
    }
    
    /**
     * Clears the connection fields, sets port to -1 and returns the state to 0; activeCommand,
     * ipMask and the step map are kept.
     */
    public void reset(){
        ip         = "";
        port       = -1;
        fileName   = "";
        verifyCode = "";
        if(stateController != null){
            stateController.resetState();
        }
    }
    
    /**
     * Resets only the state; the connection fields are kept.
     */
    public void resetState(){
        if(stateController != null){
            stateController.resetState();
        }
    }

    public void setActiveCommand(String activeCommand) {
        this.activeCommand = activeCommand;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setStateController(ExcutorStateController stateController) {
        this.stateController = stateController;
    }

    public void setSteps(Map<String,ExcuteStep> steps) {
        this.steps = steps;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        return "SyncDataExcutor{" + "activeCommand='" + activeCommand + "', verifyCode='" + verifyCode + "', ip='" + ip + "', port=" + port + ", ipMask='" + ipMask + "', fileName='" + fileName + "', steps=" + steps + ", stateController=" + stateController + '}';
    }

    
}
