// Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback.AbsCallback): converts a response on the
// calling thread and reports on the main thread. Short names the app calls: a(Response) = onSuccess,
// b(Response) = onError, a(Progress) = downloadProgress.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    /** Turns the raw response into the body; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** onSuccess */
    public abstract void a(Response<T> response);

    /** onError: the failure is printed. */
    public void b(Response<T> response) {
        if (response != null && response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    /** downloadProgress */
    public void a(Progress progress) {
    }
}
