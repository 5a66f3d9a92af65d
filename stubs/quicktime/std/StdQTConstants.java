/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime.std;

public interface StdQTConstants {
	int newMovieActive = 1;
}
