/*
 * Groups a key with optional nonce, signature, secret, item list, remark and extra strings; each
 * constructor fills the key and a different subset, leaving the other fields null.
 */
package com.dorravio.app.common.d.config.param;

import java.util.List;

public final class CommandParams {
    public CommandParams(String control ) {
        this.key = control;
    }

    /**
     * hashPhone is stored in remark; nonce, signature and extra stay null.
     */
    public CommandParams(String control, String secret, List<String> value, String hashPhone) {
        this.key = control;
        this.secret = secret;
        this.items = value;

        this.remark = hashPhone;
    }

    /**
     * The second argument is stored in nonce, not in secret.
     */
    public CommandParams(String control, String secret) {
        this.key = control;
        this.nonce = secret;
    }

    public String key;
    public String nonce;
    public String signature;
    public String secret;
    public List<String> items;
    public String remark;

    public CommandParams(String key, List<String> items) {
        this.key = key;
        this.items = items;
    }

    public String extra;

    public CommandParams(String key, String signature, String secret, String extra) {
        this.key = key;
        this.signature = signature;
        this.secret = secret;
        this.extra = extra;
    }
}
