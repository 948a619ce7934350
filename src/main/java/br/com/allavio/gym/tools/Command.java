/*
 * Single action whose execute may throw any Exception to its caller.
 */
package br.com.allavio.gym.tools;

public interface Command
{
    void execute() throws Exception;
}
