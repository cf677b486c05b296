/*
 * Generic request callback: a typed response on success, otherwise an error JSON string.
 */
package com.telvano.footballloopgreece.Interfaces;

public interface IWebServiceCallback<T> {
    void onResponse(T response);

    void onErrorResponse(String errorJSON);
}
