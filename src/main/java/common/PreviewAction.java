package common;

/**
 * An action taken on the image shown in the preview pager. ImagePreviewActivity's delete
 * confirmation creates one with an empty body; it carries no members.
 */
public abstract class PreviewAction {
}
