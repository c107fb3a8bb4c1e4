package xyz.lanlaria.commandapi.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import xyz.lanlaria.commandapi.CommandHandler;
import xyz.lanlaria.commandapi.CommandRunner;
import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.argument.ArgumentParserHandler;
import xyz.lanlaria.commandapi.executor.CommandFunction;

/*
The built-in help: it tells the sender the runners of a command, or the subcommands of a node.
Every declared method whose parameters are all parsable becomes a runner, so the helpers here
take a List and no lambda is declared.
 */
public class HelpCommand extends Command {

    /**
     * The count of entries shown on a page of help.
     */
    public static final int ENTRIES_PER_PAGE = 8;

    public HelpCommand() {
        // The name "help" and the aliases below are what CommandHandler lookups match.
        super("help", ArgumentParserHandler.DEFAULT);
        addAlias("hlp");
        addAlias("h");
    }

    /**
     * Shows the first page of help of a command.
     *
     * @param sender      the sender to answer
     * @param commandName the name or alias of the command
     */
    @CommandRunner
    public void run(CommandSender sender, String commandName) {
        sendHelp(sender, Collections.singletonList(commandName), 1);
    }

    /**
     * Shows a page of help of a command, or, when the page is not a number, the help of that subcommand.
     *
     * @param sender      the sender to answer
     * @param commandName the name or alias of the command
     * @param page        the page, from 1
     */
    @CommandRunner
    public void run(CommandSender sender, String commandName, String page) {
        int number;
        try {
            // Any page value that parses as an int, zero or negative included, is read as a page,
            // so a subcommand with such a name cannot be reached through this form.
            number = Integer.parseInt(page);
        } catch (NumberFormatException e) {
            sendHelp(sender, Arrays.asList(commandName, page), 1);
            return;
        }
        sendHelp(sender, Collections.singletonList(commandName), number);
    }

    /**
     * Shows the first page of help of a subcommand, walking the nodes by name or alias.
     *
     * @param sender  the sender to answer
     * @param command the name or alias of the command
     * @param args    the names or aliases of the subcommands
     */
    @CommandRunner
    public void run(CommandSender sender, String command, String... args) {
        List<String> path = new ArrayList<>();
        path.add(command);
        path.addAll(Arrays.asList(args));
        sendHelp(sender, path, 1);
    }

    private void sendHelp(CommandSender sender, List<String> path, int page) {
        // The path always holds at least the command name, since every runner puts it first.
        Optional<Command> found = CommandHandler.DEFAULT.getCommandFromName(path.get(0));
        // Stops, with an empty result, as soon as a name is unknown or a non-node command still
        // has names left after it.
        for (int i = 1; i < path.size() && found.isPresent(); i++) {
            found = found.get() instanceof NodeCommand ? ((NodeCommand) found.get()).getCommandsFromName(path.get(i)) : Optional.empty();
        }
        if (!found.isPresent()) {
            // Reports the whole requested path, not just the part that matched.
            sender.sendMessage("Unknown command: " + String.join(" ", path));
            return;
        }
        Command command = found.get();
        List<String> entries = new ArrayList<>();
        if (command instanceof NodeCommand) {
            for (Command subCommand : ((NodeCommand) command).getSubCommands()) {
                entries.add(subCommand.getName() + subCommand.getDescription().map(": "::concat).orElse(""));
            }
        } else {
            for (CommandFunction function : command.getExecutor().getFunctions()) {
                entries.add(function.getDescription());
            }
        }
        // Ceiling division with at least one page: 17 entries give (17 + 7) / 8 = 3 pages, and 0
        // entries give 1.
        int pages = Math.max(1, (entries.size() + ENTRIES_PER_PAGE - 1) / ENTRIES_PER_PAGE);
        if (page < 1 || page > pages) {
            sender.sendMessage("No page " + page + ": the help of " + command.getName() + " has " + pages + " page(s).");
            return;
        }
        sender.sendMessage(command.getName() + command.getDescription().map(" - "::concat).orElse("") + " (" + page + "/" + pages + ")");
        // The end index is clamped to the list size: page 3 of 17 entries shows index 16 only.
        for (String entry : entries.subList((page - 1) * ENTRIES_PER_PAGE, Math.min(entries.size(), page * ENTRIES_PER_PAGE))) {
            sender.sendMessage("  " + entry);
        }
    }

}
