package xyz.lanlaria.commandapi.executor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import xyz.lanlaria.commandapi.CommandRunner;
import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.argument.ArgumentParser;
import xyz.lanlaria.commandapi.argument.ArgumentParserHandler;
import xyz.lanlaria.commandapi.argument.ArgumentParsingUtil;
import xyz.lanlaria.commandapi.argument.exceptions.ParsingException;
import xyz.lanlaria.commandapi.commands.Command;

/**
 * One runner method of a command, with its parameter types minus a leading sender and the argument
 * counts derived from their parsers.
 */
public final class CommandFunction {

    public static final String FUNCTION_NAME = "run";

    /**
     * The executor of this <code>CommandFunction</code>, in other words the executor of the current <code>Command</code>.
     */
    public final CommandExecutor executor;

    /**
     * The information about this <code>CommandFunction</code>.
     */
    public final CommandRunner info;

    /**
     * The function (method) that is represented by this <code>CommandFunction</code>,
     */
    public final Method function;
    /**
     * The parameters of the function without the command sender nor any markers.
     */
    private final Class<?>[] parameters;

    /**
     * If <code>true</code>, the function has a first parameter of type <code>CommandSender</code>.
     */
    public final boolean hasSender;

    /**
     * The parser used for parsing the parameters of this <code>CommandFunction</code>, it is taken by the parser handler
     * of the specified <code>CommandExecutor</code>.
     */
    public final ArgumentParserHandler parserHandler;

    /**
     * If <code>true</code>, this <code>CommandFunction</code> can parse the input arguments.
     */
    public final boolean parsable;
    /**
     * If <code>true</code>, this <code>CommandFunction</code> is defined.
     */
    public final boolean defined;
    /**
     * The count of the needed raw arguments to run the function.
     */
    public final int neededAttributesCount;


    public CommandFunction(CommandExecutor executor, CommandRunner info, Method function) {
        this.executor = executor;
        this.info = info;

        this.function = function;
        // The order matters: parameters depends on hasSender, parsable on parserHandler, and
        // defined and the count on parsable.
        this.hasSender = initHasSender();
        this.parameters = initParameters();
        this.parserHandler = executor.command.parserHandler;
        this.parsable = initParsable();
        // Always false for an unparsable function, so isDefined's result is only meaningful after
        // a parsable check.
        this.defined = parsable && initDefined();
        // -1 marks an unparsable function; the getter throws instead of returning it.
        this.neededAttributesCount = parsable ? initNeededAttributesCount() : -1;
    }

    private boolean initHasSender() {
        Class<?>[] par = function.getParameterTypes();
        // Only an exact CommandSender first parameter counts; a sender anywhere else is treated as
        // an argument to parse.
        return par.length > 0 && par[0] == CommandSender.class;
    }

    private Class<?>[] initParameters() {
        Class<?>[] parameterTypes = function.getParameterTypes();
        if (hasSender) {
            Class<?>[] res = new Class<?>[parameterTypes.length - 1];
            System.arraycopy(parameterTypes, 1, res, 0, res.length);
            return res;
        } else {
            return parameterTypes;
        }
    }

    public boolean hasSender() {
        return hasSender;
    }

    private boolean initParsable() {
        boolean parsable = true;
        for (Class<?> parameter : parameters) {
            Optional<ArgumentParser> prs = parserHandler.getParser(parameter);
            // One missing or refusing parser makes the whole function unparsable; an empty
            // parameter list stays parsable.
            if (!prs.isPresent() || !prs.get().isParsable(parserHandler, parameter)) {
                parsable = false;
                break;
            }
        }
        return parsable;
    }

    public boolean isParsable() {
        return parsable;
    }

    private boolean initDefined() {
        boolean defined = true;
        for (Class<?> parameter : parameters) {
            Optional<ArgumentParser> prs = parserHandler.getParser(parameter);
            // Only reached for parsable functions, so every parameter has a parser.
            if (prs.isPresent() && !prs.get().isDefined(parserHandler, parameter)) {
                defined = false;
                break;
            }
        }
        return defined;
    }

    /**
     * Checks if this <code>CommandFunction</code> is defined.
     * A <code>CommandFunction</code> is defined when its parameters have a direct raw arguments relation.
     *
     * @return if the function is defined
     */
    public boolean isDefined() {
        // Callers must check parsable first; CommandExecutor does so through isExecutable.
        if (!parsable) {
            throw new UnsupportedOperationException("Non parsable.");
        }
        return defined;
    }

    /**
     * Counts raw arguments for the leading defined parameters only: if the first two take 1 and 2
     * and the third is undefined, the count is 3.
     */
    private int initNeededAttributesCount() {
        int argsCount = 0;

        for (Class<?> parameter : parameters) {
            ArgumentParser parser = getParserHandler().getPresentParser(parameter);

            //Get the needed arguments for the parameter
            //If the parsable is not defined, we need to stop the search, in order to not skip more args in different levels
            if (!parser.isDefined(parserHandler, parameter)) {
                break;
            }
            //Count the current arguments count
            argsCount += parser.getSingleArgumentAttributesCount(parserHandler, parameter);
        }

        return argsCount;
    }

    public int getNeededAttributesCount() {
        if (!parsable) {
            throw new UnsupportedOperationException("Non parsable.");
        }
        return neededAttributesCount;
    }

    /**
     * if this <code>CommandFunction</code> can be executed by a specified count of raw arguments.
     *
     * @param argsCount the count of the raw arguments.
     * @return if the function accepts the raw arguments count
     */
    public boolean isExecutable(int argsCount) {
        //Checks if this CommandRunner can be executed by the raws arguments
        return parsable && (
                //If this function is not defined, check if the arguments are checking the requirements
                (!defined && isRespUndefArgs(argsCount))
                        //If the function is defined, the needed attributes must be the same of the passed args
                        || (defined && argsCount == neededAttributesCount)
        );
    }

    /**
     * Only the size of args is looked at.
     */
    public boolean isExecutable(List<String> args) {
        return isExecutable(args.size());
    }

    /**
     * Checks if this <code>CommandFunction</code> respects a specified count of raw arguments.
     * When this function returns true, the execution of the function will not throw exceptions.
     *
     * @param testCount the count of the raw arguments
     * @return if the function accepts the raw arguments
     */
    private boolean isRespDefArgs(int testCount) {
        if (!parsable) {
            throw new UnsupportedOperationException("Non parsable.");
        }
        int test = 0;

        for (Class<?> parameter : parameters) {
            if (test == testCount) {
                return true;
            }

            ArgumentParser parser = getParserHandler().getPresentParser(parameter);

            //Get the needed arguments for the parameter
            //If the parsable is not defined, we need to stop the search, in order to not skip more args in different levels
            if (!parser.isDefined(parserHandler, parameter)) {
                break;
            }
            //Count the current arguments count
            test += parser.getSingleArgumentAttributesCount(parserHandler, parameter);
        }
        return test == testCount;
    }

    /**
     * Checks if this <code>CommandFunction</code> respects a specified count of raw arguments, this method is used when
     * the function is not defined.
     * When this function returns true, the execution of the function will not throw exceptions.
     *
     * @param testCount the count of the raw arguments
     * @return if the function accepts the raw arguments
     */
    private boolean isRespUndefArgs(int testCount) {
        if (!parsable) {
            throw new UnsupportedOperationException("Non parsable.");
        }
        // A function with no parameters is defined, so past this point there is at least one
        // parameter and parameters[0] exists.
        if (defined) {
            return true;
        }

        int i = 0;
        Class<?> par;
        ArgumentParser prs;
        // Ends on the first undefined parameter, or on the last parameter if none is undefined.
        do {
            par = parameters[i];
            prs = parserHandler.getPresentParser(par);
        } while (++i < parameters.length && prs.isDefined(parserHandler, par));

        if (par != null && prs != null) {
            //We are at the first undefined parameter (or the last one)
            // Get the sub parser
            Optional<ArgumentParser> subPrs = prs.getSubParser(parserHandler, par);
            // Extra arguments must fill whole elements of the sub parser: with 2 needed and
            // elements of 1, any count from 2 up passes; with elements of 2, only 2, 4, 6 and so
            // on pass.
            return subPrs.isPresent() && testCount >= neededAttributesCount && ((testCount - neededAttributesCount) % subPrs.get().getSingleArgumentAttributesCount(parserHandler, par) == 0);
        }
        return true;
    }

    /**
     * Checks if this <code>CommandFunction</code> respects a specified count of raw arguments.
     * When this function returns true, the execution of the function will not throw exceptions.
     *
     * @param argsCount the count of the raw arguments
     * @return if the function accepts the raw arguments
     */
    public boolean isRespectingArguments(int argsCount) {
        return isRespDefArgs(argsCount) || isRespUndefArgs(argsCount);
    }


    /**
     * Execute the runner by a specified the command sender and the raw arguments.
     *
     * @param sender the sender of the command
     * @param args   the raw arguments
     * @return if the function executed successfully or not
     */
    public boolean execute(CommandSender sender, List<String> args) {
        // Repeats the executor's check, so a direct call with a wrong count returns false instead
        // of failing during parsing.
        if (isParsable() && isExecutable(args)) {
            //Parse the arguments

            List<Object> parameters;
            try {
                parameters = parserHandler.parse(this.parameters, args);
            } catch (ParsingException ignored) {
                // Bad input is reported as false, never thrown.
                return false;
            }

            //Put the command sender as parameter if this function asked for a sender
            if (hasSender) {
                // Added after parsing to match the method's signature, so the list from parse must
                // accept an insertion at index 0.
                parameters.add(0, sender);
            }

            Command command = executor.getCommand();

            Object result;
            try {
                //Run the command via reflection
                result = function.invoke(command, parameters.toArray(new Object[parameters.size()]));
            } catch (IllegalAccessException ignored) {
                // The method is never made accessible here, so access failures become unchecked
                // exceptions.
                throw new IllegalStateException("The runner of the command '" + command.getName() + "' with parameters " + ArgumentParsingUtil.parametersToString(this.parameters) + " cannot be accessed.");
            } catch (InvocationTargetException exception) {
                // An exception thrown by the runner propagates with its cause instead of becoming
                // a false result.
                throw new RuntimeException("The runner of the command '" + command.getName() + "' with parameters " + ArgumentParsingUtil.parametersToString(this.parameters) + " thrown an exception while was running: " + exception.getCause(), exception.getCause());
            }
            //A runner that returns false failed, any other result is a success
            return !Boolean.FALSE.equals(result);
        }
        return false;
    }

    /**
     * Get the description of this runner: the one of its {@link CommandRunner}, or, when that is empty or absent,
     * "[methodName] [paramClass1] [paramClass2]..." without the command sender.
     *
     * @return the runner's description
     */
    public String getDescription() {
        if (info != null && !info.getDescription().isEmpty()) {
            return info.getDescription();
        }
        // For run(CommandSender, String, int) this gives "run String int".
        StringBuilder description = new StringBuilder(function.getName());
        for (Class<?> parameter : parameters) {
            description.append(' ').append(parameter.getSimpleName());
        }
        return description.toString();
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public CommandRunner getInfo() {
        return info;
    }

    public Method getFunction() {
        return function;
    }

    public ArgumentParserHandler getParserHandler() {
        return parserHandler;
    }
}
