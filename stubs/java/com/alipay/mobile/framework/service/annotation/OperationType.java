/*
 * Stand-in for Alipay mPaaS RPC's OperationType annotation, which no registry serves: names the
 * gateway operation that an RPC interface method calls.
 */
package com.alipay.mobile.framework.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperationType {
    String value();
}
