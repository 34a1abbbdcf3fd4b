/*
 * Lists the three stages a post's or comment's translation passes through, in order.
 */
package ga;

/**
 * Where the translation of a post or comment stands: not asked for (START), being fetched
 * (CENTER), or shown under the original text (END).
 */
public enum TranslationState {
    START,
    CENTER,
    END
}
