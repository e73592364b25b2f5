package com.melmetec.browser.bean;

import java.util.List;

/**
 * For each asked department, its chain of departments up to the company.
 */
public class GetDepartmentLinkResponse {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One asked department and its chain, the department itself first.
     */
    public static class Result {
        /**
         * The asked id this chain is for, so results can be matched by id rather than by position.
         */
        private String departmentId;
        private List<Department> departmentLink;

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public List<Department> getDepartmentLink() {
            return departmentLink;
        }

        public void setDepartmentLink(List<Department> departmentLink) {
            this.departmentLink = departmentLink;
        }
    }
}
