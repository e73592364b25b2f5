/*
 * Pairs a task id with the InviteFlow variables that go with it; a bean with a no-argument
 * constructor and no logic.
 */
package com.melmetec.tchat.contacts.message;

public class InviteConfirm {
    private String taskId;
    private InviteFlow variables;

    public InviteConfirm() {
        super();
    }

    public String getTaskId() {
        return taskId;
    }

    public InviteFlow getVariables() {
        return variables;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setVariables(InviteFlow variables) {
        this.variables = variables;
    }
}
