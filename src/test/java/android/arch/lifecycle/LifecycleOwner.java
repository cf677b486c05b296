package android.arch.lifecycle;

/**
 * Stands in, for the tests only, for the interface of android.arch.lifecycle:common that the
 * support library's FragmentActivity implements; Glide 3's "instanceof FragmentActivity" loads that
 * class whenever a row loads an image. Not needed once the build puts that artifact on the class path.
 */
public interface LifecycleOwner {
}
