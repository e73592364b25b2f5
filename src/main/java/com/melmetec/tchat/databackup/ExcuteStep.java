/*
 * One step of the backup state chain, tied to a state number and an optional IExeStepEvent that
 * does the step's work; the executor starts it through excute and the step reports back through
 * finishStep.
 */
package com.melmetec.tchat.databackup;

public class ExcuteStep {
    private int              state; 
    private IExeStepEvent    event; 
    private SyncDataExcutor  excutor; 
    
    public ExcuteStep(int state,IExeStepEvent event){
        this.state = state;
        this.event = event;
    }
    /**
     * The event receives the step registered under this state in the executor, not necessarily
     * this object; with no event the step finishes at once and the chain moves on.
     */
    public void excute(SyncDataExcutor excutor){
        this.excutor = excutor;
        if(event != null){
            event.doExcute(excutor,excutor.getExcuteStep(state+""));
        }else{
            this.finishStep();
        }
    }
    
    /**
     * Valid only after excute has stored the executor; reports this step's own state as the
     * result, so the executor's state check passes.
     */
    public void finishStep(){
        excutor.didFinishStep(this, state);
    }

    public IExeStepEvent getEvent() {
        return event;
    }

    public int getState() {
        return state;
    }

    public void setEvent(IExeStepEvent event) {
        this.event = event;
    }

    public void setState(int state) {
        this.state = state;
    }
}
