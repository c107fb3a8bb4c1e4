/*
 * Checks that a NodeCommand registered on CommandHandler.DEFAULT passes the words after its own
 * name to the subcommand named or aliased by the next word; for example, "node echo Bob" gives
 * echo the word Bob. An unknown subcommand name sends the single failure message. The echo command
 * comes from CommandHandlerTest, and only the node is removed after the test.
 */
package xyz.lanlaria.commandapi.commands;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import xyz.lanlaria.commandapi.CommandHandler;
import xyz.lanlaria.commandapi.CommandHandlerTest.EchoCommand;
import xyz.lanlaria.commandapi.CommandSender;

public class NodeCommandTest {

    private final List<String> messages = new ArrayList<>();
    private final CommandSender sender = messages::add;
    private final EchoCommand echo = new EchoCommand();
    private final NodeCommand node = new NodeCommand("node").addCommand(echo);

    @After
    public void removeCommand() {
        CommandHandler.DEFAULT.removeCommand(node);
    }

    @Test
    public void reachesSubcommandsByNameAndAlias() {
        CommandHandler.DEFAULT.addCommand(node);
        CommandHandler.DEFAULT.execute(sender, Arrays.asList("node", "echo", "Bob"));
        CommandHandler.DEFAULT.execute(sender, Arrays.asList("node", "say", "Ann"));
        assertEquals(Arrays.asList("Bob", "Ann"), echo.got);
        assertEquals(Collections.emptyList(), messages);

        CommandHandler.DEFAULT.execute(sender, Arrays.asList("node", "nope", "Bob"));
        assertEquals(Collections.singletonList("Something went wrong while executing the command."), messages);
    }
}
