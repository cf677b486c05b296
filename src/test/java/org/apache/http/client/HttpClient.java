package org.apache.http.client;

/**
 * Stands in, for the tests only, for the legacy Apache HTTP client interface, which Robolectric's
 * Android 15 classes no longer hold. Volley.newRequestQueue(Context) names it in a branch for
 * Android 2.2 and older that never runs; Android resolves such a name only when the branch runs,
 * but the JVM's verifier loads it as soon as Volley's class is checked. Nothing calls it.
 */
public interface HttpClient {
}
