/*
 * Event that carries a title and a request code fixed at 1001.
 */
package com.dorravio.app.businss_wuliu.wxapi;

public final class WxLoginEvent {
    public String title;
    int requestCode;

    public WxLoginEvent(String title) {
        this.title = title;
        this.requestCode = 1001;
    }
}
