/*
 * Callback through which a finished step reports a result code to its executor.
 */
package com.melmetec.tchat.databackup;

public interface IExcuteStepFeedBack {
    void didFinishStep(ExcuteStep step,int result);
}
