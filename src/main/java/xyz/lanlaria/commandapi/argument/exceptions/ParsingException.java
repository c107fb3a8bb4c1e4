/*
 * Checked exception, with or without a message; CommandFunction.execute catches it from parsing
 * and returns false.
 */
package xyz.lanlaria.commandapi.argument.exceptions;

public class ParsingException extends Exception {

    public ParsingException(String str) {
        super(str);
    }

    public ParsingException() {
    }

}
