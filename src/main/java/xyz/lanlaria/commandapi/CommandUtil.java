/*
 * Resolves the first argument to a registered command by a case-insensitive match on its name or
 * any alias, then runs it with the remaining arguments; an empty argument list or an unknown name
 * yields false.
 */
package xyz.lanlaria.commandapi;

import java.util.List;
import java.util.Optional;

import xyz.lanlaria.commandapi.commands.Command;

public class CommandUtil {

    public static boolean execute(CommandSender sender, List<Command> commands, List<String> args) {
        if (args.size() <= 0) {
            return false;
        }
        // For args ["give", "x"] the command receives ["x"], a subList view over the caller's list
        // rather than a separate list.
        return getCommandFromName(commands, args.get(0))
                .map(command -> command.execute(sender, args.subList(Math.min(args.size(), 1), args.size())))
                .orElse(false);
    }

    public static Optional<Command> getCommandFromName(List<Command> commands, String name) {
        return commands.stream()
                .filter(command -> command.getName().equalsIgnoreCase(name) || command.getAliases().stream().anyMatch(alias -> alias.equalsIgnoreCase(name)))
                .findAny();
    }

    private CommandUtil() {

    }
}
