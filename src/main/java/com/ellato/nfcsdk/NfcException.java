package com.ellato.nfcsdk;

/**
 * 读卡异常：与卡片通信失败（连接丢失、IO 错误）时抛出，只带一条消息
 */
public class NfcException extends Exception {

    public NfcException(String msg) {
        super(msg);
    }
}
