import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import xyz.lanlaria.commandapi.CommandHandler;
import xyz.lanlaria.commandapi.CommandRunner;
import xyz.lanlaria.commandapi.CommandSender;
import xyz.lanlaria.commandapi.commands.Command;
import xyz.lanlaria.commandapi.commands.NodeCommand;

/**
 * Plays the caller of the library from a console: each line read is split at white space
 * and handed to {@link CommandHandler#DEFAULT}, whose answers are printed.
 */
public class ConsoleExample {

    /**
     * Adds numbers, or says back a boolean.
     */
    public static class AddCommand extends Command {

        /**
         * Registered as "add" and also reachable as "sum"; help shows the description set here in
         * its header line.
         */
        public AddCommand() {
            super("add");
            addAlias("sum");
            setDescription("Adds numbers");
        }

        /**
         * Help prints this text for the runner in place of its method name and parameter types.
         */
        @CommandRunner(getDescription = "add <number>...: prints the sum of the numbers")
        public void run(CommandSender sender, int... numbers) {
            int sum = 0;
            for (int number : numbers) {
                sum += number;
            }
            sender.sendMessage("Sum: " + sum);
        }

        public boolean run(CommandSender sender, boolean answer) {
            sender.sendMessage("You said " + answer);
            return answer;
        }
    }

    /**
     * Greets someone, as the subcommand of the node "greet".
     */
    public static class HelloCommand extends Command {

        public HelloCommand() {
            super("hello");
            addAlias("hi");
            setDescription("Says hello");
        }

        public void run(CommandSender sender, String name) {
            sender.sendMessage("Hello, " + name + "!");
        }
    }

    public static void main(String[] args) throws IOException {
        // Every answer a command sends goes to standard output.
        CommandSender sender = System.out::println;
        NodeCommand greet = new NodeCommand("greet");
        greet.setDescription("Greetings");
        // addCommand returns the node, so greet goes in already holding hello: "greet hi Ann"
        // reaches HelloCommand.
        CommandHandler.DEFAULT.addCommand(new AddCommand()).addCommand(greet.addCommand(new HelloCommand()));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Trimming first keeps leading white space from producing an empty first word.
            CommandHandler.DEFAULT.execute(sender, Arrays.asList(line.trim().split("\\s+")));
        }
    }
}
