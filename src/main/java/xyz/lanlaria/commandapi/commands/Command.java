package xyz.lanlaria.commandapi.commands;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.argument.ArgumentParserHandler;
import xyz.lanlaria.commandapi.executor.CommandExecutor;

/**
 * A command whose runners are found by reflection on its own runtime class.
 */
public class Command {
    /**
     * The name of this command.
     */
    public final String name;
    /**
     * The aliases of this command.
     */
    public final List<String> aliases = new LinkedList<>();
    /**
     * The parser handler for handling the <code>Command</code>'s arguments.
     */
    public final ArgumentParserHandler parserHandler;
    /**
     * The executor for parsing arguments and executing it.
     */
    public final CommandExecutor executor;
    /**
     * The description of this command.
     */
    protected String description = null;

    public Command(String name) {
        // Uses the shared default parser handler.
        this(name, ArgumentParserHandler.DEFAULT);
    }

    public Command(String name, ArgumentParserHandler parser) {
        this.name = name;
        // Must be set before the executor is built, since each CommandFunction reads
        // command.parserHandler while being constructed.
        this.parserHandler = parser;
        // Runs before any subclass constructor body, so runner discovery may only rely on methods,
        // annotations and the parser handler.
        this.executor = new CommandExecutor(this);
    }

    /**
     * Get the name of this command.
     */
    public final String getName() {
        return name;
    }

    /**
     * Add an alias to the command.
     *
     * @param alias the alias to add
     */
    public Command addAlias(String alias) {
        // Rejects null with a NullPointerException; duplicates are still accepted.
        Objects.requireNonNull(alias);
        aliases.add(alias);
        return this;
    }

    /**
     * Remove an alias from the command.
     *
     * @param alias the alias name
     * @return if the alias is contained into the aliases list
     */
    public boolean removeAlias(String alias) {
        // Removes only the first equal entry when an alias was added twice.
        return aliases.remove(alias);
    }

    /**
     * Get the description of the command.
     *
     * @return the command's description
     */
    public Optional<String> getDescription() {
        return Optional.ofNullable(description);
    }

    /**
     * Set the description of the command.
     *
     * @param description the new description
     * @return the command
     */
    public Command setDescription(String description) {
        // An empty description is stored as null, so getDescription is empty and the help output
        // adds no separator.
        this.description = description != null && description.isEmpty() ? null : description;
        return this;
    }

    /**
     * Get the executor of this command.
     *
     * @return the command's executor
     */
    public CommandExecutor getExecutor() {
        return executor;
    }

    /**
     * Execute the command by its executor.
     *
     * @param sender the command's sender
     * @param args   the args passed by the sender
     * @return true if the execution produced no error, else false
     * @see CommandExecutor
     */
    public boolean execute(CommandSender sender, List<String> args) {
        return executor.execute(sender, args);
    }

    /**
     * Get all the aliases of this command.
     *
     * @return aliases of this command
     */
    public List<String> getAliases() {
        // The live list is returned, so changes to it change the command's aliases.
        return aliases;
    }

    /**
     * Get the parser handler linked with this command.
     *
     * @return the linked parser handler
     */
    public ArgumentParserHandler getParserHandler() {
        return parserHandler;
    }

}
