// Stand-in for the ad network's callback types: the fallback the app-open ad manager runs when no
// ad can be shown in its place.
package ads;

public final class AdCallbacks {
    private AdCallbacks() {
    }

    public interface FallbackCallback {
        void onFallback();
    }
}
