/*
 * Adapts FileSelector's download events to a FileTransfer.TransferCallback. transferUrl passes the
 * url to FileSelector.download along with a SelectorCallback built by connect. That callback turns
 * each number into onProgress, each file into onFileReady and each text into onFileUrl on the held
 * callback.
 */
package com.dorravio.app.businss_wuliu.listener;

import com.dorravio.app.businss_wuliu.contract.FileTransfer;
import com.dorravio.app.businss_wuliu.util.update.FileSelector;

import java.io.File;

public final class ListenerHolder {
    /**
     * Read through the holder each time an event arrives rather than captured by connect, so
     * reassigning it redirects events still to come.
     */
    FileTransfer.TransferCallback listener;

    public ListenerHolder(final FileTransfer.TransferCallback listener) {
        this.listener = listener;
    }

    // Forwards every selector callback to the held transfer callback
    public static final FileSelector.SelectorCallback connect(final ListenerHolder listener) {
        return new FileSelector.SelectorCallback() {
            @Override
            public final void onNumber(int number) {
                listener.listener.onProgress(number);
            }


            @Override
            public final void onFile(File file) {
                listener.listener.onFileReady(file);
            }


            @Override
            public final void onText(String text) {
                listener.listener.onFileUrl(text);
            }
        };
    }

    public final void transferUrl(String url) {
        FileSelector.download(url, connect(this));
    }
}
