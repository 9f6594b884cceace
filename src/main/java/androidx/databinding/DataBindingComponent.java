package androidx.databinding;

/**
 * Generated part of the program (data binding): the app declares no binding adapters that need
 * instances, so this interface has no getters.
 */
public interface DataBindingComponent {
}
