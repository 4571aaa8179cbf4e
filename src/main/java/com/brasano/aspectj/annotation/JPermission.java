/*
 * Runtime annotation listing the Android permission names a method needs; PermissionAspect reads
 * value() to check and request them.
 */
package com.brasano.aspectj.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法执行前需要的权限
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JPermission {
    String[] value();
}
