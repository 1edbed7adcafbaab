/*
 * Callback contract for file downloads: onProgress reports bytes received against the total, and
 * onFinish ends with one STATUS_ code plus file, url, error and checksum details.
 */
package com.quadabex.bmrir.a.network;

/**
 *    下载回调
 * */
public interface DownloadListener {
    int STATUS_SUCCESS = 0;     //下载成功
    int STATUS_FAILED = 1;      //下载失败
    int STATUS_DOWNLOADING = 2; //正在下载
    int STATUS_FILE_EXISTS = 3; //文件已存在
    int STATUS_WRITE_ERROR = 4; //写入文件失败
    int STATUS_SERVER_ERROR = 5;//服务器错误

    void onFinish(int status, String filePath, String fileName, Object tag, String url, String downloadUrl, String errorMsg, Throwable throwable, String downloadFileMd5);

    void onProgress(long downloadSize, long totalSize,String filePath, String fileName, Object tag, String url, String downloadUrl, String downloadFileMd5);
}
