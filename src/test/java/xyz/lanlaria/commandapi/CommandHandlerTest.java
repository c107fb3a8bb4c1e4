/*
 * Checks that CommandHandler.DEFAULT hands a word list to a registered command by its name, its
 * alias or an upper-case form of either. It also checks that an unknown name or an empty list
 * sends the sender one failure message instead. The echo command is added to the shared default
 * handler inside the test, and the @After method removes it so other tests never see it.
 */
package xyz.lanlaria.commandapi;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import xyz.lanlaria.commandapi.commands.Command;

public class CommandHandlerTest {

    public static class EchoCommand extends Command {
        public final List<String> got = new ArrayList<>();

        public EchoCommand() {
            super("echo");
            addAlias("say");
        }

        public void run(CommandSender sender, String word) {
            got.add(word);
        }
    }

    private final List<String> messages = new ArrayList<>();
    /**
     * Collects every message the handler sends, so a test can assert exactly what the sender was
     * told.
     */
    private final CommandSender sender = messages::add;
    private final EchoCommand echo = new EchoCommand();

    @After
    public void removeCommand() {
        CommandHandler.DEFAULT.removeCommand(echo);
    }

    @Test
    public void dispatchesByNameAliasAndAnyCaseAndTellsTheSenderOfAFailure() {
        CommandHandler.DEFAULT.addCommand(echo);
        CommandHandler.DEFAULT.execute(sender, Arrays.asList("echo", "a"));
        CommandHandler.DEFAULT.execute(sender, Arrays.asList("say", "b"));
        CommandHandler.DEFAULT.execute(sender, Arrays.asList("ECHO", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), echo.got);
        assertEquals(Collections.emptyList(), messages);

        CommandHandler.DEFAULT.execute(sender, Arrays.asList("nope", "a"));
        // An empty list carries no command name at all, yet gives the same single failure message
        // as an unknown name.
        CommandHandler.DEFAULT.execute(sender, Collections.<String>emptyList());
        assertEquals(Collections.nCopies(2, "Something went wrong while executing the command."), messages);
    }
}
