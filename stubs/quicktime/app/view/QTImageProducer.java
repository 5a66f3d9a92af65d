/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime.app.view;

import java.awt.Dimension;
import java.awt.image.MemoryImageSource;

/** A blank frame of the given size. */
public class QTImageProducer extends MemoryImageSource {
	public QTImageProducer(MoviePlayer player, Dimension size) {
		super(size.width, size.height, new int[size.width * size.height], 0, size.width);
	}
}
