/*
 * Checks how a command with several public run methods picks one for the words after its name and
 * turns each word into its parameter's type. A runner with exactly that many parameters is taken
 * over the varargs one, and a word that fails to parse in the chosen runner is not retried on
 * another. Bad words, an unmatched count or no words send one failure message each, without
 * throwing. A runner's own exception reaches the caller as a RuntimeException whose cause is the
 * original.
 */
package xyz.lanlaria.commandapi.executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import xyz.lanlaria.commandapi.CommandHandler;
import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.commands.Command;

public class CommandFunctionTest {

    public static class TypedCommand extends Command {
        public final List<Object> got = new ArrayList<>();

        public TypedCommand() {
            super("typed");
        }

        public void run(CommandSender sender, String s, boolean b, int i, long l, float f, double d, char c) {
            got.addAll(Arrays.asList(sender, s, b, i, l, f, d, c));
        }

        public void run(CommandSender sender, String label, int... numbers) {
            got.add(numbers);
        }

        public boolean run(CommandSender sender, boolean first, boolean second) {
            got.add(first);
            return first && second;
        }

        public void run(CommandSender sender, String a, String b, String c, String d, String e) {
            throw new UnsupportedOperationException("five words");
        }
    }

    private final List<String> messages = new ArrayList<>();
    private final CommandSender sender = messages::add;
    private final TypedCommand typed = new TypedCommand();

    @After
    public void removeCommand() {
        CommandHandler.DEFAULT.removeCommand(typed);
    }

    private void execute(String line) {
        CommandHandler.DEFAULT.execute(sender, Arrays.asList(line.split(" ")));
    }

    @Test
    public void choosesTheRunnerByWordCountAndParsesEachType() {
        CommandHandler.DEFAULT.addCommand(typed);
        // Seven words fit the seven-parameter runner; "1" becomes true, and 3000000000, beyond int
        // range, fits the long.
        execute("typed word 1 -2 3000000000 1.5 2.25 c");
        assertEquals(Arrays.<Object>asList(sender, "word", true, -2, 3000000000L, 1.5f, 2.25, 'c'), typed.got);
        typed.got.clear();

        execute("typed sum");
        execute("typed sum 1 2 3");
        assertArrayEquals(new int[0], (int[]) typed.got.get(0));
        assertArrayEquals(new int[]{1, 2, 3}, (int[]) typed.got.get(1));
        typed.got.clear();

        // Two words choose the two-boolean runner over the varargs one; 0 gives false, so it
        // returns false and the sender is told of a failure.
        execute("typed 0 1");
        assertEquals(Collections.<Object>singletonList(false), typed.got);
        assertEquals(Collections.singletonList("Something went wrong while executing the command."), messages);
    }

    @Test
    public void badInputTellsTheSenderWithoutAnException() {
        CommandHandler.DEFAULT.addCommand(typed);
        execute("typed sum 1 x");
        // "maybe" is not a boolean, and the String-and-varargs runner that would accept it is not
        // tried.
        execute("typed maybe 1");
        // "cc" has two characters, so it does not parse as a char.
        execute("typed word 1 -2 3 1.5 2.25 cc");
        execute("typed");
        assertEquals(Collections.emptyList(), typed.got);
        assertEquals(4, messages.size());
        // An empty word list yields no executable function at all.
        assertFalse(typed.getExecutor().getExecutableFunction(Collections.<String>emptyList()).isPresent());
    }

    @Test
    public void aRunnersExceptionIsChainedAndNamed() {
        CommandHandler.DEFAULT.addCommand(typed);
        try {
            // Five words choose the five-String runner, which throws.
            execute("typed a b c d e");
            fail();
        } catch (RuntimeException exception) {
            assertSame(UnsupportedOperationException.class, exception.getCause().getClass());
            assertTrue(exception.getMessage().endsWith("five words"));
        }
    }
}
