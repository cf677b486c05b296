package org.apache.http;

/** Stands in, for the tests only, for the legacy Apache HTTP type; see client/HttpClient.java. */
public interface Header {
}
