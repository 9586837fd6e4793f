/*
 * Gson shape of the translation reply, read as data.result.trans_result.dst, next to a status
 * code.
 */
package com.rallalio.kazakh.bean;

/**
 * Gson leaves any level null when the reply lacks it, so callers must check each step.
 */
public class ResponseData {

    private int code;
    private Data data;
    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private Result result;

        public Result getResult() { return result; }
    }

    public static class Result {
        private TransResult trans_result;

        public TransResult getTrans_result() { return trans_result; }
    }

    public static class TransResult {
        private String dst;

        public String getDst() { return dst; }
    }
}
