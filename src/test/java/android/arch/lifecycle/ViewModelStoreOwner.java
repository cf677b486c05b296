package android.arch.lifecycle;

/**
 * Stands in, for the tests only, for the interface of android.arch.lifecycle:viewmodel that the
 * support library's FragmentActivity implements; see LifecycleOwner.
 */
public interface ViewModelStoreOwner {
}
