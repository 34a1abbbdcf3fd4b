package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler would list the getters of instance binding
 * adapters here; this app has none, so the interface is empty.
 */
public interface DataBindingComponent {
}
