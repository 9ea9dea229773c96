package androidx.databinding;

/**
 * The app's binding component; it has no binding adapters.
 */
public interface DataBindingComponent {
}
