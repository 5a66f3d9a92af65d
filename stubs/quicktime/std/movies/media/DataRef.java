/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime.std.movies.media;

/** The address of a movie. */
public class DataRef {
	final String url;

	public DataRef(String url) {
		this.url = url;
	}

	public String getURL() {
		return url;
	}
}
