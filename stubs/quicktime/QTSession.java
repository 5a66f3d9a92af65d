/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime;

public class QTSession {
	/**
	 * Does nothing here; QuickTime's own open starts the library and can throw QTException.
	 */
	public static void open() {
	}

	public static void close() {
	}
}
