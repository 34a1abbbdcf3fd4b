package com.callalin.interfaces;

/**
 * Receives the pop-up menu of a long-pressed list row (kept by CommentTranslationLayoutView).
 */
public interface OnItemClickPopupMenuListener {
}
