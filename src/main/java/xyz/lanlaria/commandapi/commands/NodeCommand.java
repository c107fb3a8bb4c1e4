package xyz.lanlaria.commandapi.commands;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.CommandUtil;
import xyz.lanlaria.commandapi.argument.ArgumentParserHandler;

/**
 * A command that passes its arguments on to its subcommands instead of to its own executor.
 */
public class NodeCommand extends Command {

    /**
     * The list of the subcommands.
     */
    public final List<Command> subCommands = new LinkedList<>();

    public NodeCommand(String name) {
        super(name);
    }

    public NodeCommand(String name, ArgumentParserHandler parser) {
        super(name, parser);
    }

    /**
     * Add a subcommand to the node.
     *
     * @param command the subcommand to add
     * @return the node
     */
    public NodeCommand addCommand(Command command) {
        Objects.requireNonNull(command);
        // Duplicates are not checked; the same command can be added twice.
        subCommands.add(command);
        return this;
    }

    /**
     * Get a subcommand contained in the node's command list.
     *
     * @param name the command's name
     * @return the found command, empty if not found
     */
    public Optional<Command> getCommandsFromName(String name) {
        return CommandUtil.getCommandFromName(subCommands, name);
    }

    /**
     * Remove a subcommand from the node's command list.
     *
     * @param command the subcommand to remove
     * @return if the list contains that command
     */
    public boolean removeCommand(Command command) {
        // Command does not override equals here, so only the same instance is removed.
        return subCommands.remove(command);
    }

    @Override
    public boolean execute(CommandSender sender, List<String> args) {
        // The first element of args is matched by CommandUtil against the subcommands.
        return CommandUtil.execute(sender, subCommands, args);
    }

    public List<Command> getSubCommands() {
        // The live list is returned, so changes to it change the node.
        return subCommands;
    }

}
