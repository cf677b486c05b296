package android.arch.lifecycle;

/** Stands in, for the tests only, for the old support library's interface; see LifecycleOwner. */
public interface ViewModelStoreOwner {
}
