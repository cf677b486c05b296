/*
 * Request callback that delivers a DataCollection on success or an error string on failure.
 */
package com.telvano.footballloopgreece.Interfaces;

import com.telvano.footballloopgreece.Objects.Services.DataCollection;

public interface IWebUnifiedServiceCallback {
    void onSuccess(DataCollection dataCollection);

    void onFail(String error);
}
