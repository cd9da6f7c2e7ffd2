package com.tencent.cos.xml;

/** Stand-in for the COS SDK's service settings: the bucket region and the accelerated host. */
public class CosXmlServiceConfig {

    private final String region;
    private final boolean accelerate;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        accelerate = builder.accelerate;
    }

    public String getRegion() {
        return region;
    }

    public boolean isAccelerate() {
        return accelerate;
    }

    public static class Builder {
        private String region;
        private boolean accelerate;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setAccelerate(boolean accelerate) {
            this.accelerate = accelerate;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
