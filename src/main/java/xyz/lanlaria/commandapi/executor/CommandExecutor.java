package xyz.lanlaria.commandapi.executor;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import xyz.lanlaria.commandapi.CommandRunner;
import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.commands.Command;

/**
 * A CommandExecutor is an utility used to represent a command with
 * all its runners.
 *
 */
public class CommandExecutor {

    /**
     * The linked command with the runners linked with this executor.
     */
    public final Command command;

    /**
     * The list of <code>CommandFunction</code> in this <code>CommandExecutor</code>.
     */
    private final List<CommandFunction> functions = new LinkedList<>();

    /**
     * Executability depends only on the argument count, not the argument values.
     */
    private List<CommandFunction> getExecutableFunctions(List<String> args) {
        return functions.stream().filter(function -> function.isExecutable(args)).collect(Collectors.toList());
    }

    public Optional<CommandFunction> getExecutableFunction(List<String> args) {
        //Get all executable function
        List<CommandFunction> executables = getExecutableFunctions(args);

        //Get the first/if any non-default function
        Optional<CommandFunction> result = executables.stream().filter(CommandFunction::isDefined).findAny();
        // Every candidate passed isExecutable, which requires parsable, so isDefined cannot throw
        // here; defined runners take priority over undefined ones.
        if(!result.isPresent()) {
            //Get the first default function
            result = executables.stream().filter(func -> !func.isDefined()).findAny();
        }

        return result;
    }

    /**
     * Get all functions and load them.
     */
    private void loadRunners() {
        //Get all the declared methods
        for (Method mth : command.getClass().getDeclaredMethods()) {
            //Get the runner annotation, if any
            CommandRunner rnr = mth.getAnnotation(CommandRunner.class);
            //Create the function
            CommandFunction func = new CommandFunction(this, rnr, mth);
            //Add the function if the method is named like a runner or is parsable
            if (mth.getName().equalsIgnoreCase(CommandFunction.FUNCTION_NAME) || func.isParsable()) {
                // Only methods declared on the concrete class are scanned, not inherited ones. A
                // method with no parameters, or only a sender, counts as parsable. A method named
                // run that cannot be parsed is still kept but never executes.
                functions.add(func);
            }
        }
    }

    public CommandExecutor(Command command) {
        this.command = command;

        // Reads command.parserHandler, so the command must have assigned it before building this
        // executor.
        loadRunners();
    }

    /**
     * Execute the command with the passed args and the sender who sent the command .
     *
     * @param sender the sender of the command
     * @param args   the command's arguments
     * @return the success state of the command
     */
    public boolean execute(CommandSender sender, List<String> args) {
        // False when no runner accepts the argument count.
        return getExecutableFunction(args).map(function -> function.execute(sender, args)).orElse(false);
    }

    public Command getCommand() {
        return command;
    }

    /**
     * Get the runners of the command.
     *
     * @return the list of the command's runners
     */
    public List<CommandFunction> getFunctions() {
        // The live list is returned; HelpCommand lists these as entries.
        return functions;
    }
}
