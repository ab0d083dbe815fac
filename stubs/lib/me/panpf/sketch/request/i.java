// Stand-in for Sketch's DownloadListener (me.panpf.sketch.request.DownloadListener), under the short
// name the app uses: a() = onStarted, a(m) = onCompleted(DownloadResult), a(ErrorCause) = onError,
// a(CancelCause) = onCanceled. Called on the main thread.
package me.panpf.sketch.request;

public interface i {
    void a();

    void a(m result);

    void a(ErrorCause cause);

    void a(CancelCause cause);
}
