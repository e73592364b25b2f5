/*
 * Work a step performs, given the executor and the step to report completion on.
 */
package com.melmetec.tchat.databackup;

public interface IExeStepEvent {
    void doExcute(SyncDataExcutor excutor , ExcuteStep step);
}
