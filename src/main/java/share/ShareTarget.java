package share;

/**
 * Where a share goes.
 */
public enum ShareTarget {
    /** The system chooser: every installed app that takes the content. */
    MORE
}
