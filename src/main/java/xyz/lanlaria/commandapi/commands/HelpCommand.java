package xyz.lanlaria.commandapi.commands;

import xyz.lanlaria.commandapi.CommandRunner;
import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.argument.ArgumentParserHandler;

public class HelpCommand extends Command {

    public HelpCommand() {
        super("help", ArgumentParserHandler.DEFAULT);
        addAlias("hlp");
        addAlias("h");
    }

    @CommandRunner
    public void run(CommandSender sender, String commandName) {

    }

    @CommandRunner
    public void run(String commandName, String page) {

    }

    @CommandRunner
    public void run(CommandSender sender, String command, String... args) {

    }

}
