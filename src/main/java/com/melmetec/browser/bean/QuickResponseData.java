package com.melmetec.browser.bean;

/**
 * The answer of the payment, file and app functions: ret (0 done, -1 failed, -2 cancelled), the
 * data, and an error message; the same fields as H5ResponseData.
 */
public class QuickResponseData extends H5ResponseData {
}
