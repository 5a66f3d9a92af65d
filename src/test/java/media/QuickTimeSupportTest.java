/*
 * Checks the QuickTime session helpers. One test opens a session and grabs a frame from a playing
 * movie. The other sets the shared lock and fields by hand to see getInitError keep waiting
 * through a wakeup that brings no result.
 */
package media;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.ImageIcon;

import org.junit.Test;

import quicktime.app.view.MoviePlayer;
import quicktime.std.StdQTConstants;
import quicktime.std.movies.Movie;
import quicktime.std.movies.media.DataRef;
import testing.Gui;

public class QuickTimeSupportTest {
	@Test
	public void sessionOpensAndAFrameIsGrabbedWithoutStoppingTheMovie() throws Exception {
		QuickTimeSupport.startQuickTime();
		assertNull(QuickTimeSupport.getInitError());
		Movie movie = Movie.fromDataRef(new DataRef("file:clip.mov"), StdQTConstants.newMovieActive);
		movie.start();
		ImageIcon frame = new ImageIcon(QuickTimeSupport.createImage2(new MoviePlayer(movie)));
		assertEquals(movie.getBounds().getWidth(), frame.getIconWidth());
		assertEquals(movie.getBounds().getHeight(), frame.getIconHeight());
		assertTrue(movie.getRate() > 0);
	}

	@Test
	public void getInitErrorWaitsThroughASpuriousWakeup() throws Exception {
		QuickTimeSupport.awaitQuickTime();
		// Marks the session as not ready, under the lock, so getInitError on another thread has to
		// wait.
		synchronized (QuickTimeSupport.lock) {
			QuickTimeSupport.initialized = false;
		}
		try {
			FutureTask<Throwable> waiting = Gui.async(new Callable<Throwable>() {
				public Throwable call() throws Exception {
					return QuickTimeSupport.getInitError();
				}
			});
			Thread.sleep(100);
			synchronized (QuickTimeSupport.lock) {
				// A notify with neither the ready flag nor an error set; the waiting call must
				// stay blocked.
				QuickTimeSupport.lock.notifyAll();
			}
			Thread.sleep(100);
			assertFalse(waiting.isDone());
			Exception error = new Exception("no session");
			synchronized (QuickTimeSupport.lock) {
				// Only once an error is set does the same notify let the waiter return it.
				QuickTimeSupport.initError = error;
				QuickTimeSupport.lock.notifyAll();
			}
			assertSame(error, waiting.get(5, SECONDS));
		} finally {
			// Puts the session back to ready with no error, for any test that runs after this one.
			synchronized (QuickTimeSupport.lock) {
				QuickTimeSupport.initialized = true;
				QuickTimeSupport.initError = null;
			}
		}
	}
}
