/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime.app.view;

import quicktime.std.movies.Movie;

public class MoviePlayer {
	final Movie movie;

	public MoviePlayer(Movie movie) {
		this.movie = movie;
	}

	public Movie getMovie() {
		return movie;
	}
}
