package com.dorravio.app.common.data.config.event;

/**
 * EventBus event between screens, told apart by its code (112: the card list changed).
 */
public final class MessageEvent {
    public final int code;

    public MessageEvent(int code) {
        this.code = code;
    }
}
