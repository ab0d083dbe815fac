// Stand-in for OkGo's Progress (com.lzy.okgo.model.Progress): how far a download has come.
package com.lzy.okgo.model;

public class Progress {
    public String filePath;
    public long currentSize;
    /** -1 while the length is not known. */
    public long totalSize;
}
