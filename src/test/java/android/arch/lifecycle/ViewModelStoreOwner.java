package android.arch.lifecycle;

/** Stands in, for the tests only, for the old support library's type; see LifecycleOwner.java. */
public interface ViewModelStoreOwner {
}
