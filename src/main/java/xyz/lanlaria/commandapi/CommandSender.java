/*
 * Receives text messages, such as the handler's notice that a command failed.
 */
package xyz.lanlaria.commandapi;

public interface CommandSender {

    void sendMessage(String message);
}
