// Stand-in for the ACF command framework (co.aikar), written from this plug-in's callers.
package net.dorlelio.eliteenchantments.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a method: the handler run when no subcommand is given. On a parameter: its value when the argument is missing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface Default {
    String value() default "";
}
