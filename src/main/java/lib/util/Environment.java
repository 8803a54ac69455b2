package lib.util;

/**
 * Settings of the calling program; each stays false until the program sets it.
 */
public class Environment
{
	public static boolean wideFields, measureColumns;
}
