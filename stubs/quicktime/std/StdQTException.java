/* Stand-in for Apple's QuickTime for Java, which no registry serves and which never ran on Linux: not a player. */
package quicktime.std;

import quicktime.QTException;

public class StdQTException extends QTException {
}
