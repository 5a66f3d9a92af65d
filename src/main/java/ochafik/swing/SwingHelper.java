package ochafik.swing;

/**
 * Swing helper that ReflectionPanel keeps; it holds nothing yet.
 */
public class SwingHelper {
}
