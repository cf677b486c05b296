package android.arch.lifecycle;

/**
 * Stands in, for the tests only, for the pre-AndroidX lifecycle interface of the same name, which
 * the build does not put on the class path. Support library 28's FragmentActivity names it, and
 * Glide 3's "instanceof FragmentActivity" check loads that class; an app built with Jetifier would
 * check AndroidX's class instead. Nothing calls it.
 */
public interface ViewModelStoreOwner {
}
