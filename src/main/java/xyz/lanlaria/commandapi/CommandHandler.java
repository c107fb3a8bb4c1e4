package xyz.lanlaria.commandapi;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import xyz.lanlaria.commandapi.commands.Command;
import xyz.lanlaria.commandapi.commands.HelpCommand;

/*
The base class of the API. It stores all the commands defined by the user so when
someone sends a command we know what to do with it!
 */
public class CommandHandler {
    /**
     * Shared instance with the help command already registered. The list is public and mutable, so
     * anything added here is seen by every user of DEFAULT.
     */
    public static final CommandHandler DEFAULT = new CommandHandler()
                                                    .addCommand(new HelpCommand());
    // Stores every command the handler has.
    public final List<Command> commands = new LinkedList<>();

    @Deprecated
    /**
     * Creates a new CommandHandler, it's deprecated because you should use DEFAULT
     * to not override the default commands.
     */
    public CommandHandler() {

    }

    /**
     * Adds a new command to the handler, it will be executed when an event matching the
     * name of the command as the first argument is received.
     *
     * @param command The command to add.
     * @return Itself
     */
    public CommandHandler addCommand(Command command) {
        // Null is rejected up front so name lookups never dereference a null command. Duplicates
        // are not checked.
        Objects.requireNonNull(command);
        commands.add(command);
        return this;
    }

    public Optional<Command> getCommandFromName(String name) {
        return CommandUtil.getCommandFromName(commands, name);
    }

    /**
     * Removes the specified command from the handler.
     *
     * @param command The command to remove.
     * @return If the command has been removed.
     */
    public boolean removeCommand(Command command) {
        return commands.remove(command);
    }

    /**
     * Searches the command associated with the first argument and then executes it.
     * Passing the rest of the arguments as parameters. When that fails, the sender
     * is told that something went wrong.
     *
     * @param sender A CommandSender to associate the command
     * @param args   The list of all the arguments sent by the command.
     */
    public void execute(CommandSender sender, List<String> args) {
        // False covers an empty argument list, an unknown name and a command that reported
        // failure, so all three get the same message.
        if (!CommandUtil.execute(sender, commands, args)) {
            sender.sendMessage("Something went wrong while executing the command.");
        }
    }

    /**
     * Returns a list of all the commands being executed by this handler.
     *
     * @return A list containing all the commands.
     */
    public List<Command> getCommands() {
        // This is the live list, not a copy. Changing it changes what the handler runs.
        return commands;
    }
}
