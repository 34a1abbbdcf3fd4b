package common;

/**
 * An action taken on the image shown in the preview pager; it carries no members.
 */
public abstract class PreviewAction {
}
