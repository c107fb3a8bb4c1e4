/*
 * Exercises the help command, reached as "h" or "help". For a plain command it lists each runner
 * by its @CommandRunner description, or else by method name and the types after the sender. For a
 * node it lists subcommands with their descriptions, ENTRIES_PER_PAGE per page. The test covers
 * page headers, a page past the end, a path into a node, unknown names, the help of help itself,
 * and bare "help" failing. calc and tools are added to the shared CommandHandler.DEFAULT and
 * removed after the test.
 */
package xyz.lanlaria.commandapi.commands;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import xyz.lanlaria.commandapi.CommandHandler;
import xyz.lanlaria.commandapi.CommandRunner;
import xyz.lanlaria.commandapi.CommandSender;

public class HelpCommandTest {

    public static class CalcCommand extends Command {

        public CalcCommand(String name) {
            super(name);
            setDescription("Calculates");
        }

        @CommandRunner(getDescription = "calc <a> <b>: adds")
        public void run(CommandSender sender, int a, int b) {
        }

        public void run(CommandSender sender, String expression) {
        }
    }

    private final List<String> messages = new ArrayList<>();
    private final CommandSender sender = messages::add;
    private final CalcCommand calc = new CalcCommand("calc");
    private final NodeCommand tools = new NodeCommand("tools").addCommand(new CalcCommand("inner"));

    @After
    public void removeCommands() {
        CommandHandler.DEFAULT.removeCommand(calc);
        CommandHandler.DEFAULT.removeCommand(tools);
    }

    /**
     * Clears the message list before running, so the returned list, which is that same list, holds
     * only this call's output.
     */
    private List<String> help(String line) {
        messages.clear();
        CommandHandler.DEFAULT.execute(sender, Arrays.asList(line.split(" ")));
        return messages;
    }

    @Test
    public void showsRunnersSubcommandsAndPages() {
        // With inner already in tools, this makes ENTRIES_PER_PAGE + 1 subcommands, one more than
        // a page holds; page 1 starts with inner and page 2 holds only the last one added.
        for (int i = 1; i <= HelpCommand.ENTRIES_PER_PAGE; i++) {
            tools.addCommand(new CalcCommand("c" + i));
        }
        CommandHandler.DEFAULT.addCommand(calc).addCommand(tools);

        assertEquals("calc - Calculates (1/1)", help("h calc").get(0));
        // Runner order is not fixed, hence the comparison as sets; the runner without
        // @CommandRunner shows as "run String".
        assertEquals(new HashSet<>(Arrays.asList("  calc <a> <b>: adds", "  run String")), new HashSet<>(messages.subList(1, 3)));
        assertEquals(3, messages.size());

        assertEquals(Arrays.asList("tools (1/2)", "  inner: Calculates"), help("help tools").subList(0, 2));
        assertEquals(HelpCommand.ENTRIES_PER_PAGE + 1, messages.size());
        assertEquals(Arrays.asList("tools (2/2)", "  c8: Calculates"), help("help tools 2"));
        // A page past the last gives one message naming the page count instead of a listing.
        assertEquals(Arrays.asList("No page 3: the help of tools has 2 page(s)."), help("help tools 3"));
        assertEquals("inner - Calculates (1/1)", help("help tools inner").get(0));
        assertEquals(Arrays.asList("Unknown command: tools nope"), help("help tools nope"));
        assertEquals(Arrays.asList("Unknown command: nope"), help("help nope"));
        // Each of the three runners of help is shown by name and types, since none has a
        // description.
        assertEquals(new HashSet<>(Arrays.asList("help (1/1)", "  run String", "  run String String", "  run String String[]")),
                new HashSet<>(help("help help")));
        assertEquals(4, messages.size());
        // Bare help fits none of those runners, so only the generic failure message is sent.
        assertEquals(Arrays.asList("Something went wrong while executing the command."), help("help"));
    }
}
