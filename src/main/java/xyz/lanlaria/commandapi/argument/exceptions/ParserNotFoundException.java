/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package xyz.lanlaria.commandapi.argument.exceptions;

public class ParserNotFoundException extends RuntimeException {

    public ParserNotFoundException(String message) {
        super(message);
    }

}
