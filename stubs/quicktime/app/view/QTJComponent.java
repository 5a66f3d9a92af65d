/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime.app.view;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quicktime.qd.QDRect;
import quicktime.std.movies.Movie;

/** Shows, at the movie's size, the movie's address and whether it plays. */
public class QTJComponent extends JLabel implements ChangeListener {
	final Movie movie;

	QTJComponent(Movie movie) {
		this.movie = movie;
		QDRect bounds = movie.getBounds();
		setPreferredSize(new Dimension(bounds.getWidth(), bounds.getHeight()));
		setHorizontalAlignment(CENTER);
		setOpaque(true);
		setBackground(Color.DARK_GRAY);
		setForeground(Color.WHITE);
		movie.addChangeListener(this);
		stateChanged(null);
	}

	public JComponent asJComponent() {
		return this;
	}

	public void stateChanged(ChangeEvent e) {
		setText((movie.getRate() > 0 ? "playing " : "stopped ") + movie.getURL());
	}
}
