package xyz.lanlaria.commandapi.argument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import xyz.lanlaria.commandapi.argument.exceptions.ParserNotFoundException;
import xyz.lanlaria.commandapi.argument.exceptions.ParsingException;

public class ArgumentParserHandler {
    /**
     * No two of these parsers accept the same type, so the findAny lookup in getParser is
     * unambiguous. If a parser added later overlaps an existing one, which of them is chosen is
     * unspecified.
     */
    public static final ArgumentParserHandler DEFAULT = new ArgumentParserHandler()
                                                            .addParser(ArgumentParsers.BOOLEAN_PARSER)
                                                            .addParser(ArgumentParsers.FLOAT_PARSER)
                                                            .addParser(ArgumentParsers.INTEGER_PARSER)
                                                            .addParser(ArgumentParsers.DOUBLE_PARSER)
                                                            .addParser(ArgumentParsers.LONG_PARSER)
                                                            .addParser(ArgumentParsers.STRING_PARSER)
                                                            .addParser(ArgumentParsers.CHAR_PARSER)
                                                            .addParser(ArgumentParsers.ARRAY_PARSER);
    public final List<ArgumentParser> parsers = new LinkedList<>();

    /**
     * Adds a new {@link ArgumentParser} to the class.
     * @param parser The new parser.
     * @return Itself.
     */
    public ArgumentParserHandler addParser(ArgumentParser parser) {
        Objects.requireNonNull(parser);
        parsers.add(parser);
        return this;
    }

    /**
     * Checks if a class is parsable by the system
     *
     * @param type The class to check.
     * @return If the class is parsable.
     */
    public boolean isParsable(Class<?> type) {
        return getParser(type).isPresent();
    }

    /**
     * Gets the parser used to parse some arguments of that type.
     *
     * @param type The type to match.
     * @return The optional parser for the specified class.
     */
    public Optional<ArgumentParser> getParser(final Class type) {
        // The handler passes itself so composite parsers such as the array parser resolve their
        // element type against the same parser list.
        return parsers.stream().filter(parser -> parser.isParsable(this, type)).findAny();
    }

    public ArgumentParser getPresentParser(Class type) throws ParserNotFoundException {
        Optional<ArgumentParser> optParser = getParser(type);
        if (!optParser.isPresent())
            throw new ParserNotFoundException("Any parser has been found for type: " + type.getName());
        return optParser.get();
    }

    /**
     * Removes a parser from the class.
     *
     * @param parser The parser to remove
     * @return If it has been removed.
     */
    public boolean removeParser(final ArgumentParser parser) {
        return parsers.remove(parser);
    }

    /**
     * Parses a single argument element
     *
     * @param type         The type of the argument.
     * @param argsIterator The iterator, it contains all the arguments that are going to be parsed.
     * @return The final parsed instance.
     * @throws ParsingException If it encounters a problem during the parsing a ParsingException is thrown,
     *                          which is composed by an argument containing a human-like message.
     */
    public Object parseSingle(final Class<?> type,
                              final Iterator<String> argsIterator)
            throws ParsingException {
        // Any RuntimeException becomes a ParsingException carrying its message. That covers a
        // missing parser, number format errors and running out of arguments. A wrapped exception's
        // message is its cause's toString, class name included.
        try {
            return getPresentParser(type).parse(this, type, argsIterator);
        } catch (RuntimeException e) {
            throw new ParsingException(e.getMessage());
        }
    }

    /**
     * Parses all the arguments given by the user, converting them to objects, then
     * returned in a list and ready to be passed to the method to execute.
     *
     * @param types The method's types.
     * @param args  The strings passed by the user (COPY the list if you will loose it)
     * @return The to-be-next-parameters to pass to the function (with actual reflection java types)
     * @throws ParsingException If it encounters a problem during the parsing a ParsingException is thrown,
     *                          which is composed by an argument containing a human-like message.
     */
    public List<Object> parse(Class<?>[] types,
                              List<String> args)
            throws ParsingException {
        List<Object> parameters = new ArrayList<>();
        Iterator<String> argsIterator = args.iterator();
        // All types draw from one iterator in order, so extra arguments are ignored and too few
        // fail. Example: {int, String[]} with ["3", "a", "b"] gives [3, {"a", "b"}].
        for (int i = 0; i < types.length; )
            parameters.add(parseSingle(types[i++], argsIterator));
        return parameters;
    }

    /**
     * With the constructor private, DEFAULT is the only instance, so its parsers list is shared by
     * all callers.
     */
    private ArgumentParserHandler() {

    }

    /**
     * Returns a list with all the {@link ArgumentParser} in the class.
     * @return A list containing all the argument parsers.
     */
    public List<ArgumentParser> getParsers() {
        return parsers;
    }
}
