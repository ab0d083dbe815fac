// Stand-in for Sketch's ErrorCause (me.panpf.sketch.request.ErrorCause): why a request failed.
package me.panpf.sketch.request;

public enum ErrorCause {
    URI_INVALID,
    URI_NO_SUPPORT,
    DOWNLOAD_EXCEPTION,
    DECODE_EXCEPTION,
    DECODE_NO_RESULT,
    PROCESS_EXCEPTION
}
