package xyz.lanlaria.commandapi.argument;

import java.util.Iterator;
import java.util.Optional;

/*
 When a command or subcommand gets called, The handler will see the data type
 ( Say String, and it will say to a String parser "Hey man, parse this shit" ).
 */
public interface ArgumentParser {

    /*
     Overriding false for this ( OBVIOUSLY ) means that you cannot parse this argument.
     Getting it true means that it can be inserted into the program.
     */
    boolean isParsable(ArgumentParserHandler parserHandler, Class<?> argType);

    /**
     * For a composite type, this is the parser of its element type. Single-value parsers return
     * empty.
     */
    Optional<ArgumentParser> getSubParser(ArgumentParserHandler parserHandler, Class<?> argType);

    /*
     A type is defined when this parser has no sub parser for it.
     */
    default boolean isDefined(ArgumentParserHandler parserHandler, Class<?> argType) {
        return !getSubParser(parserHandler, argType).isPresent();
    }

    /**
     * How many raw strings one value of argType takes: 1 for the single-value parsers, while an
     * array reports its element's count.
     */
    int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> argType);

    /*
     When someone sends a command ( Through console/chat ) we have to parse all the
     arguments in the right order, to do this the system iterates through the
     arguments, the iterator is passed in this method and if everything goes
     alright then the methods returns the parsed data so it can be executed, if something
     goes wrong ( Invalid arguments ) then it will throw a RuntimeException
     whose message could be shown to the user.
     */
    Object parse(ArgumentParserHandler parserHandler,
                 Class<?> type,
                 final Iterator<String> argsIterator)
            throws RuntimeException;
}
