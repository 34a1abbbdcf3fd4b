package ta;

import com.callalin.application.SneakerApplication;

import utils.ThemeHelper;

/**
 * Look of the pick-status image: the red icons on the dark theme, the yellow ones otherwise.
 */
public class PickStatus {
    public static boolean isRedStyle() {
        return ThemeHelper.isDarkMode(SneakerApplication.getSharedApplication());
    }
}
