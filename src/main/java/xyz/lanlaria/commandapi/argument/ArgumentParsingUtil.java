/*
 * Converts single tokens to Boolean or Character, throwing ParsingException with a readable
 * message otherwise, and formats parameter types as a bracketed list.
 */
package xyz.lanlaria.commandapi.argument;

import xyz.lanlaria.commandapi.argument.exceptions.ParsingException;

public class ArgumentParsingUtil {

    public static Boolean parseBoolean(String string) throws ParsingException {
        // Matching is exact and case-sensitive: "true" and "1" give true, "false" and "0" give
        // false, while "TRUE" or "yes" throw.
        switch (string) {
            case "true":
            case "1":
                return true;
            case "false":
            case "0":
                return false;
            default:
                throw new ParsingException("Cannot parse the string '" + string + "' to Boolean.");
        }
    }

    public static Character parseCharacter(String string) throws ParsingException {
        // Requires exactly one UTF-16 char, so "" and "ab" both throw.
        if (string.length() != 1)
            throw new ParsingException("Cannot parse the string '" + string + "' to Character.");
        return string.charAt(0);
    }

    /*
        This method converts a Class array to a string.
     */
    public static String parametersToString(Class<?>[] parameters) {
        String res = "";
        // For {int, String} res becomes "int,String,"; the last character is cut to give
        // "[int,String]", while no parameters leave res empty and return "[]".
        for (Class<?> par : parameters)
            res += par.getSimpleName() + ",";
        if (res.isEmpty())
            return "[]";
        return "[" + res.substring(0, res.length() - 1) + "]";
    }


    private ArgumentParsingUtil() {

    }
}
