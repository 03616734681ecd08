// Stands in for ActiveAndroid's @Column annotation, com.activeandroid.annotation.Column (the library is
// not served): marks a stored field.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Model field as a table column, named after the field unless a name is given.
 * String fields are stored as TEXT, int and boolean fields as INTEGER.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";
}
