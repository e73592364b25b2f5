package com.melmetec.plugin.contacts.functionBean;

import com.melmetec.browser.bean.H5ResponseData;

/**
 * Reply body of QueryCompanyDetailFunction: ret, the company detail and an error text.
 */
public class QueryCpyDetailResult extends H5ResponseData {
}
