package binding;

import android.view.View;

/**
 * View lookups for the *_ViewBinding classes (ButterKnife-style): a required view that is missing,
 * or of another type, fails with a message naming the field it was meant for.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findView(View source, int id, String who) {
        return source.findViewById(id);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        return view == null ? null : castView(view, id, who, cls);
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        throw new IllegalStateException("Required view '" + resourceName(source, id) + "' with ID " + id
                + " for " + who + " was not found.");
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + resourceName(view, id) + "' with ID " + id + " for " + who
                    + " was of the wrong type (" + view.getClass().getName() + ", not " + cls.getName() + ").", e);
        }
    }

    private static String resourceName(View view, int id) {
        if (view.isInEditMode()) {
            return "<unavailable while editing>";
        }
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
