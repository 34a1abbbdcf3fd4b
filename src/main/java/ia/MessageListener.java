package ia;

/**
 * An ImEventListener kept while the app moves between background and foreground.
 */
public interface MessageListener extends ImEventListener {
}
