package com.tencent.cos.xml.transfer;

/** Stand-in for the COS SDK's transfer settings; the stand-in sends every object in one PUT. */
public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
