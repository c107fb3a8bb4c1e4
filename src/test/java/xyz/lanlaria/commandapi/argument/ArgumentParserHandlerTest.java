/*
 * Registers a parser for java.awt.Point on the shared ArgumentParserHandler.DEFAULT and checks
 * that a command whose runner takes a Point then runs, with the words after its name becoming one
 * Point. The parser claims only the Point type, offers no sub-parser and reports two words per
 * Point argument; parse reads x, then y, from the iterator. The @After method removes both the
 * parser and the command from the shared defaults, so other tests do not see them.
 */
package xyz.lanlaria.commandapi.argument;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Test;

import xyz.lanlaria.commandapi.CommandHandler;
import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.commands.Command;

public class ArgumentParserHandlerTest {

    public static class MoveCommand extends Command {
        public final List<Point> got = new ArrayList<>();

        public MoveCommand() {
            super("move");
        }

        public void run(CommandSender sender, Point point) {
            got.add(point);
        }
    }

    /**
     * Parses a point from two words, x then y.
     */
    private final ArgumentParser pointParser = new ArgumentParser() {
        public boolean isParsable(ArgumentParserHandler parserHandler, Class<?> argType) {
            return argType == Point.class;
        }

        public Optional<ArgumentParser> getSubParser(ArgumentParserHandler parserHandler, Class<?> argType) {
            return Optional.empty();
        }

        // Two words make one Point, so in "move 3 4" the words 3 and 4 together become Point(3,
        // 4).
        public int getSingleArgumentAttributesCount(ArgumentParserHandler parserHandler, Class<?> argType) {
            return 2;
        }

        public Object parse(ArgumentParserHandler parserHandler, Class<?> type, Iterator<String> argsIterator) {
            // Integer.parseInt throws NumberFormatException for a word that is not a whole number.
            return new Point(Integer.parseInt(argsIterator.next()), Integer.parseInt(argsIterator.next()));
        }
    };

    private final List<String> messages = new ArrayList<>();
    private MoveCommand move;

    @After
    public void removeParserAndCommand() {
        ArgumentParserHandler.DEFAULT.removeParser(pointParser);
        CommandHandler.DEFAULT.removeCommand(move);
    }

    @Test
    public void anAddedParserMakesItsTypeCallable() {
        ArgumentParserHandler.DEFAULT.addParser(pointParser);
        move = new MoveCommand();
        CommandHandler.DEFAULT.addCommand(move);
        CommandHandler.DEFAULT.execute(messages::add, Arrays.asList("move", "3", "4"));
        assertEquals(Collections.singletonList(new Point(3, 4)), move.got);
        assertEquals(Collections.emptyList(), messages);
    }
}
