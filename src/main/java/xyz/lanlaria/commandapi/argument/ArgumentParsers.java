/*
 * Supplies the built-in ArgumentParser instances that ArgumentParserHandler.DEFAULT registers:
 * one-token parsers for String, boolean, float, double, int, long and char (boxed and primitive),
 * plus a parser for one-dimensional arrays. Each one-token parser pulls exactly one string from
 * the shared iterator through DefSingleAtrArgParser, so parameters consume tokens in declaration
 * order. The array parser looks up its element parser through the handler and drains the rest of
 * the iterator. Failures surface as RuntimeExceptions, which ArgumentParserHandler.parseSingle
 * turns into a ParsingException carrying the exception's message.
 */
package xyz.lanlaria.commandapi.argument;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import xyz.lanlaria.commandapi.argument.exceptions.ParserNotFoundException;
import xyz.lanlaria.commandapi.argument.exceptions.ParsingException;

public class ArgumentParsers {
    private ArgumentParsers() {
        /*
         Not instantiable
         */
    }


    /**
     * Base for parsers that read one token per value: no sub parser, an attribute count of 1, and
     * the next iterator token handed to the two-argument parse.
     */
    private static abstract class DefSingleAtrArgParser implements ArgumentParser {

        /**
         * Throws UnsupportedOperationException for types this parser does not accept, so isDefined
         * only answers for accepted types.
         */
        public Optional<ArgumentParser> getSubParser(ArgumentParserHandler parserHandler, Class<?> type) {
            if (!isParsable(parserHandler, type))
                throw new UnsupportedOperationException();
            return Optional.empty();
        }

        public int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> type) {
            return 1;
        }

        /**
         * next() is called without checking hasNext, so running out of tokens raises
         * NoSuchElementException, a RuntimeException that parseSingle wraps like any other.
         */
        public Object parse(ArgumentParserHandler parserHandler, Class<?> type, Iterator<String> argsIterator) throws RuntimeException {
            return parse(type, argsIterator.next());
        }

        public abstract Object parse(Class<?> type, String str) throws RuntimeException;
    }

    /**
     * Matches only String itself and returns the token unchanged.
     */
    public static final ArgumentParser STRING_PARSER = new DefSingleAtrArgParser() {
        public Object parse(Class<?> type, String str) throws RuntimeException {
            return str;
        }

        public boolean isParsable(final ArgumentParserHandler parserHandler,
                                  final Class<?> type) {
            return type == String.class;
        }
    };

    public static final ArgumentParser BOOLEAN_PARSER = new DefSingleAtrArgParser() {
        public boolean isParsable(final ArgumentParserHandler parserHandler,
                                  final Class<?> type) {
            return type == Boolean.class || type == boolean.class;
        }

        public int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> type) {
            return 1;
        }

        public Object parse(Class<?> type, String str) throws RuntimeException {
            try {
                // The checked ParsingException is wrapped to fit the RuntimeException contract;
                // the wrapper's message is the cause's toString, so it carries the exception class
                // name ahead of the text.
                return ArgumentParsingUtil.parseBoolean(str);
            } catch (ParsingException e) {
                throw new RuntimeException(e);
            }
        }
    };

    public static final ArgumentParser FLOAT_PARSER = new DefSingleAtrArgParser() {
        public boolean isParsable(final ArgumentParserHandler parserHandler,
                                  final Class<?> type) {
            return type == Float.class || type == float.class;
        }

        public int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> type) {
            return 1;
        }

        public Object parse(Class<?> type, String str) throws RuntimeException {
            // Float.parseFloat throws NumberFormatException on input such as "abc"; it trims
            // surrounding whitespace and also accepts forms like "NaN" or "1f".
            return Float.parseFloat(str);
        }
    };

    public static final ArgumentParser DOUBLE_PARSER = new DefSingleAtrArgParser() {
        public boolean isParsable(final ArgumentParserHandler parserHandler,
                                  final Class<?> type) {
            return type == Double.class || type == double.class;
        }

        public int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> type) {
            return 1;
        }

        public Object parse(Class<?> type, String str) throws RuntimeException {
            // Same behaviour as the float parser, but producing a Double.
            return Double.parseDouble(str);
        }
    };


    public static final ArgumentParser INTEGER_PARSER = new DefSingleAtrArgParser() {
        public boolean isParsable(final ArgumentParserHandler parserHandler,
                                  final Class<?> type) {
            return type == Integer.class || type == int.class;
        }

        public int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> type) {
            return 1;
        }

        public Object parse(Class<?> type, String str) throws RuntimeException {
            // Integer.parseInt rejects a decimal point and values outside int range, such as
            // "2147483648", with NumberFormatException.
            return Integer.parseInt(str);
        }
    };

    public static final ArgumentParser LONG_PARSER = new DefSingleAtrArgParser() {
        public boolean isParsable(final ArgumentParserHandler parserHandler,
                                  final Class<?> type) {
            return type == Long.class || type == long.class;
        }

        public int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> type) {
            return 1;
        }

        public Object parse(Class<?> type, String str) throws RuntimeException {
            // Long.parseLong does the same for the long range and rejects a trailing "L".
            return Long.parseLong(str);
        }
    };

    /**
     * Unlike the numeric parsers, this one keeps the base class attribute count of 1 instead of
     * overriding it.
     */
    public static final ArgumentParser CHAR_PARSER = new DefSingleAtrArgParser() {
        public boolean isParsable(final ArgumentParserHandler parserHandler,
                                  final Class<?> type) {
            return type == Character.class || type == char.class;
        }

        public Object parse(Class<?> type, String str) throws RuntimeException {
            try {
                // Wrapped in the same way as the boolean parser, so the message also starts with
                // the cause's class name.
                return ArgumentParsingUtil.parseCharacter(str);
            } catch (ParsingException e) {
                throw new RuntimeException(e);
            }
        }
    };


    /**
     * Handles arrays whose elements are not themselves arrays, reading elements with whichever
     * handler parser matches the component type.
     */
    public static final ArgumentParser ARRAY_PARSER = new ArgumentParser() {

        public boolean isParsable(ArgumentParserHandler parserHandler, Class<?> type) {
            // For String[] the component String has no component type, so it is accepted;
            // String[][] and non-array types are rejected.
            return (type.getComponentType() != null && type.getComponentType().getComponentType() == null);
        }

        public Optional<ArgumentParser> getSubParser(ArgumentParserHandler parserHandler, Class<?> type) {
            /*
                We return the item parser
             */
            if (!isParsable(parserHandler, type))
                throw new UnsupportedOperationException();
            // May be empty when no registered parser matches the element type.
            return parserHandler.getParser(type.getComponentType());
        }

        public int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> type) {
            if (!isParsable(parserHandler, type))
                throw new UnsupportedOperationException();
            Class<?> componentType = type.getComponentType();
            // Delegates to the element parser, so int[] reports 1; with no element parser,
            // getPresentParser throws ParserNotFoundException.
            return parserHandler.getPresentParser(componentType).getSingleArgumentAttributesCount(parserHandler, componentType);
        }

        public Object parse(ArgumentParserHandler parserHandler, Class<?> type, Iterator<String> argsIterator) throws RuntimeException {
            if (!isParsable(parserHandler, type))
                throw new UnsupportedOperationException();
            List<Object> result = new ArrayList<>();
            type = type.getComponentType();
            ArgumentParser parser;
            try {
                // ParserNotFoundException is rewrapped so the lookup failure reaches parseSingle
                // as a RuntimeException.
                parser = parserHandler.getPresentParser(type);
            } catch (ParserNotFoundException e) {
                throw new RuntimeException(e);
            }

            // Consumes every remaining token, so an array parameter takes the rest of the
            // arguments and any parameter declared after it finds the iterator exhausted; for
            // int[] and tokens "1 2 3" the loop yields three Integers.
            while (argsIterator.hasNext())
                result.add(parser.parse(parserHandler, type, argsIterator));
            // Array.set also fills arrays of primitive component types
            Object array = Array.newInstance(type, result.size());
            // With no tokens left, the result is a zero-length array rather than null.
            for (int i = 0; i < result.size(); i++)
                Array.set(array, i, result.get(i));
            return array;
        }
    };

}
