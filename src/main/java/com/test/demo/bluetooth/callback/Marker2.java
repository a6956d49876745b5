package com.test.demo.bluetooth.callback;

/**
 * Type of EtcCardPresenter's unused reader field.
 */
public interface Marker2 {
}
