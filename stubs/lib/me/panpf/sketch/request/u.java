// Stand-in for Sketch's LoadListener (me.panpf.sketch.request.LoadListener), under the short name
// the app uses: a() = onStarted, a(x) = onCompleted(LoadResult), a(ErrorCause) = onError,
// a(CancelCause) = onCanceled. Called on the main thread.
package me.panpf.sketch.request;

public interface u {
    void a();

    void a(x result);

    void a(ErrorCause cause);

    void a(CancelCause cause);
}
