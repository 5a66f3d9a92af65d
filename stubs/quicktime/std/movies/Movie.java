/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime.std.movies;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quicktime.qd.QDRect;
import quicktime.std.StdQTException;
import quicktime.std.movies.media.DataRef;

/** A movie that plays nothing: it keeps its address and its rate, and tells listeners when the rate changes. */
public class Movie {
	final String url;
	float rate;
	final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

	Movie(String url) {
		this.url = url;
	}

	/**
	 * The flags are ignored here; QuickTime applies them to the new movie.
	 */
	public static Movie fromDataRef(DataRef ref, int flags) {
		return new Movie(ref.getURL());
	}

	public String getURL() {
		return url;
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	void setRate(float rate) {
		this.rate = rate;
		for (ChangeListener listener : listeners)
			listener.stateChanged(new ChangeEvent(this));
	}

	public void start() throws StdQTException {
		setRate(1);
	}

	public void stop() throws StdQTException {
		setRate(0);
	}

	public float getRate() {
		return rate;
	}

	/** A fixed placeholder frame size */
	public QDRect getBounds() {
		return new QDRect(320, 240);
	}
}
