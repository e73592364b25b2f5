/*
 * Stand-in for Alipay mPaaS RPC's SignCheck annotation, which no registry serves: marks an RPC
 * method whose request the gateway signs.
 */
package com.alipay.mobile.framework.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SignCheck {
}
