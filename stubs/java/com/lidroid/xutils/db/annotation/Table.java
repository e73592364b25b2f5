/*
 * Stand-in for the db part of xUtils (com.lidroid.xutils), which no registry serves here. Only the
 * members that the project calls, working for real over Android's own SQLite
 * (android.database.sqlite); every value goes to SQLite as a bound parameter.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table that an entity class is stored in; without it the table is the class name. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
