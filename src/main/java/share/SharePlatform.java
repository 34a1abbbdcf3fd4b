/*
 * A single-value enum: MORE is the only destination it can name.
 */
package share;

/**
 * Where a share goes. MORE hands the content to the system chooser (any app that takes it).
 */
public enum SharePlatform {
    MORE
}
