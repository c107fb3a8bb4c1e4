package xyz.lanlaria.commandapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation meant to be used on the methods your want to represent a command.
 * Everything on the annotation is optional and if not present will be automatically
 * generated.
 * Your method must return a boolean, when a command says false to be executed then
 * the command handler will send a message to the player saying that something went wrong.
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandRunner {

    /**
     * The description of the command, it is optional and by default it's "", it
     * will be generated as [methodName] [paramClass1] [paramClass2] [paramClass3]...
     *
     * @return The description of the command.
     */
    String getDescription() default "";
}
