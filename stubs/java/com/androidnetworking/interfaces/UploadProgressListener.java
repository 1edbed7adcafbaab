// Stand-in for the networking library's listener of the same name (the library is not served here).
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
