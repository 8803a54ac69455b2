package lib.util;

/**
 * Marks a component that takes user input.
 */
public interface InputComponent
{
}
