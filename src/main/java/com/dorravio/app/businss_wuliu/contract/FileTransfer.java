/*
 * Groups TransferCallback, which reports a ready file, its URL and integer progress.
 */
package com.dorravio.app.businss_wuliu.contract;

import java.io.File;

/**
 * 文件传输的回调接口
 */
public interface FileTransfer {

    interface TransferCallback {

        void onFileReady(File file);

        void onFileUrl(String url);

        void onProgress(int progress);
    }
}
