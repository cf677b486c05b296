package android.arch.lifecycle;

/**
 * Stands in, for the tests only, for the old support library's lifecycle interface, which the
 * build does not carry (only androidx's). Glide 3's Glide.with(Context) tests the context against
 * android.support.v4.app.FragmentActivity (support-fragment 28), and loading that class needs its
 * interfaces: this one and ViewModelStoreOwner. (An Android build rewrites both to androidx with
 * Jetifier.) Nothing calls them.
 */
public interface LifecycleOwner {
}
