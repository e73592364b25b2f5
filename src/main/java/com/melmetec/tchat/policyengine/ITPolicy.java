/*
 * Declares the policy API as a reporter with a POLICY name constant.
 */
package com.melmetec.tchat.policyengine;

import com.melmetec.tchat.log.IReporter;

/**
 * @Description 策略的api接口
 *           接口中所有的方法，都不要抛出异常
 */

public interface ITPolicy extends IReporter  {
    public static final String POLICY = "POLICY";


}
