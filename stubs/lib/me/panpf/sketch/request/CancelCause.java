// Stand-in for Sketch's CancelCause (me.panpf.sketch.request.CancelCause): why a request stopped.
package me.panpf.sketch.request;

public enum CancelCause {
    BE_REPLACED,
    PAUSE_LOAD
}
