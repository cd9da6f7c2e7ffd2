package com.zalnotra.entity;

/**
 * The answer of getOnLineUserPayTime: the seconds the user has been online.
 */
public class OnlineTimeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long paytime;

        public long getPaytime() {
            return paytime;
        }
    }

}
