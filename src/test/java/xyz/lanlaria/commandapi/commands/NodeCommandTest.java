package xyz.lanlaria.commandapi.commands;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import xyz.lanlaria.commandapi.CommandHandler;
import xyz.lanlaria.commandapi.CommandSender;

public class NodeCommandTest {

    public static class HelloCommand extends Command {
        public final List<String> got = new ArrayList<>();

        public HelloCommand() {
            super("hello");
            addAlias("hi");
        }

        public void run(CommandSender sender, String name) {
            got.add(name);
        }
    }

    private final List<String> messages = new ArrayList<>();
    private final CommandSender sender = messages::add;
    private final HelloCommand hello = new HelloCommand();
    private final NodeCommand greet = new NodeCommand("greet").addCommand(hello);

    @After
    public void removeCommand() {
        CommandHandler.DEFAULT.removeCommand(greet);
    }

    @Test
    public void reachesSubcommandsByNameAndAlias() {
        CommandHandler.DEFAULT.addCommand(greet);
        CommandHandler.DEFAULT.execute(sender, Arrays.asList("greet", "hello", "Bob"));
        CommandHandler.DEFAULT.execute(sender, Arrays.asList("greet", "hi", "Ann"));
        assertEquals(Arrays.asList("Bob", "Ann"), hello.got);
        assertEquals(Collections.emptyList(), messages);

        CommandHandler.DEFAULT.execute(sender, Arrays.asList("greet", "nope", "Bob"));
        assertEquals(Collections.singletonList("Something went wrong while executing the command."), messages);
    }
}
