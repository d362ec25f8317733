// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";
}
