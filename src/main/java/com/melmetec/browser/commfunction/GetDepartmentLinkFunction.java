/*
 * For each department id in the request, builds the chain of departments from that department up
 * to the company root, using the contacts component's department lookup. All chains are returned
 * in one H5ResponseData with ret 0. A null parsed request or a missing contacts component answers
 * code "-1" with an empty string instead.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.Department;
import com.melmetec.browser.bean.GetDepartmentLinkRequest;
import com.melmetec.browser.bean.GetDepartmentLinkResponse;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据部门id查询部门所在的部门集合
 */

public class GetDepartmentLinkFunction implements BrowserXFunctionHandler {
    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {

        GetDepartmentLinkRequest getDepartmentLinkRequest = JsonTools.json2BeanObject(jsMsg, GetDepartmentLinkRequest.class);
        TContacts tContacts = (TContacts) Base.getComponent("com.melmetec.tchat.contacts.TContacts");
        if (getDepartmentLinkRequest==null || tContacts == null){
            callbackFunction.onCallBack("-1","");
            return;
        }
        String companyId = Base.getCurrentUserCompanyId();
        List<GetDepartmentLinkResponse.Result> resultList = new ArrayList<>();
        // departId is reused as the walk's cursor, so the result's departmentId is set before the
        // loop and keeps the requested id.
        for (String departId:getDepartmentLinkRequest.getDepartmentList()) {
            GetDepartmentLinkResponse.Result result = new GetDepartmentLinkResponse.Result();
            List<Department> departmentLink = new ArrayList<>();
            result.setDepartmentId(departId);
            result.setDepartmentLink(departmentLink);
            // Walks parent links: D3 with parent D2, D2 with parent C, and C whose companyId
            // equals its own orgId gives the link [D3, D2, C], with only C marked as company.
            while (true) {
                SSOrganization ssOrganization = tContacts.getDepartment(companyId, departId);
                if (ssOrganization != null) {
                    Department department = new Department();
                    department.setId(ssOrganization.getOrgId());
                    department.setParentId(ssOrganization.getParentId());
                    department.setName(ssOrganization.getOrgName());
                    // A node counts as the company when its org id equals its company id; the same
                    // test ends the walk below.
                    department.setCompany(TextUtils.equals(ssOrganization.getCompanyId(), ssOrganization.getOrgId()));
                    departmentLink.add(department);
                    departId = ssOrganization.getParentId();
                }
                // A failed lookup also ends the walk, so an unknown id yields an empty link and an
                // unknown parent cuts the chain short.
                if (ssOrganization==null || TextUtils.equals(ssOrganization.getCompanyId(), ssOrganization.getOrgId())) { // 是根部门了
                    break;
                }
            }
            resultList.add(result);
        }

        GetDepartmentLinkResponse r = new GetDepartmentLinkResponse();
        r.setResult(resultList);

        H5ResponseData h5ResponseData = new H5ResponseData();
        h5ResponseData.setRet(0);
        h5ResponseData.setResponseData(r);

        callbackFunction.onCallBack("0",JsonTools.bean2Json(h5ResponseData));

    }

}
