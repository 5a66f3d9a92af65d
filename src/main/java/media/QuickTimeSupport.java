/*
 * Opens a QuickTime session once on a background thread, lets callers block until that open
 * attempt has finished, and captures a still image from a movie player. startQuickTime sets the
 * started flag under lock, registers a shutdown hook that closes the session, and starts the
 * opening thread. That thread records either initialized or initError under the same lock and
 * wakes waiters, which getInitError blocks on; awaitQuickTime chains the two calls.
 */
package media;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.app.view.MoviePlayer;
import quicktime.app.view.QTImageProducer;
import quicktime.qd.QDRect;
import quicktime.std.movies.Movie;

public class QuickTimeSupport { 
	static boolean initialized;
    static boolean started;
    
    static final Object	lock = new Object();
    static Throwable initError;
    
    /**
     * Blocks until the open attempt ends but drops the returned error, so callers needing the
     * failure must call getInitError themselves.
     */
    public static final void awaitQuickTime() throws InterruptedException {
        startQuickTime();
        getInitError();
    }

    // Opens the QuickTime session once, on a background thread
    public static final void startQuickTime() {
        synchronized (lock) {
            // The flag is checked and set inside the lock, so only the first caller registers the
            // hook and starts the thread; later calls return at once.
            if (started)
                return;
            started = true;
        }
        // Registered before the open is attempted, so the session close runs at JVM exit whether
        // or not the open succeeded.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                QTSession.close();
            }
        });

        new Thread() {
            @Override
            public void run() {
                try {
                    QTSession.open();
                    synchronized(lock) {
                        initialized = true;
                        try {
                            lock.notifyAll();
                        }
                        catch (Throwable th) {}
                    }
                }
                catch (Throwable error) {
                    System.err.print("Quicktime failed to initialize : " + error);
                    synchronized (lock) {
                        initError = error;
                        lock.notifyAll();
                    }
                }
            }
        }.start();
    }

    // Waits for the session to be opened and returns the initialization error, if any
    public static final Throwable getInitError() throws InterruptedException {
        synchronized (lock) {
            // The loop re-checks both flags after every wake-up and returns null on success; if
            // startQuickTime was never called, nothing ever notifies and this waits forever.
            while (!initialized && initError == null)
                lock.wait();
            return initError;
        }
    }

	
	public static Image createImage2(MoviePlayer player) {
		try {
			Movie movie = player.getMovie();
			QDRect qdRect = movie.getBounds();
			Dimension dimension = new Dimension(qdRect.getWidth(), qdRect.getHeight());
			QTImageProducer producer = new QTImageProducer(player, dimension);

			boolean playing = false;
			// A positive rate means the movie is playing, so it is stopped while the image is
			// created and restarted afterwards; a movie that was not playing is left stopped.
			if (movie.getRate() > 0) {
				playing = true;
				movie.stop();
			}
			Image img = Toolkit.getDefaultToolkit().createImage(producer);
			if (playing)
				movie.start();

			return img;
		} catch (QTException qte) {
			qte.printStackTrace();
			return null;
		}
	}

}
