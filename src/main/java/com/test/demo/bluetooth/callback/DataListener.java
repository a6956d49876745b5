package com.test.demo.bluetooth.callback;

/**
 * Raw data from the reader; BleCardReader keeps a field of this type but nothing reports to it.
 */
public interface DataListener {
}
