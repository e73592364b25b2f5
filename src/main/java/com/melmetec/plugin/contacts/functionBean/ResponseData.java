package com.melmetec.plugin.contacts.functionBean;

import com.melmetec.browser.bean.H5ResponseData;

/**
 * Reply body of GetUserCompanyListFunction: ret, the company list and an error text, as for
 * the other H5 functions.
 */
public class ResponseData extends H5ResponseData {
}
