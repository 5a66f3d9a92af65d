/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime.app.view;

public class QTFactory {
	public static QTJComponent makeQTJComponent(MoviePlayer player) {
		return new QTJComponent(player.getMovie());
	}
}
