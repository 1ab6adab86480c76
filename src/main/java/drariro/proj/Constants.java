package drariro.proj;

/**
 * Values shared across the app. USER_ID is the advertising ID, filled in by the splash screen.
 */
public class Constants {
	public static String USER_ID;
}
