// Stand-in for the unserved ProcessOut SDK.
package com.processout.processout_sdk;

public class ProcessOutExceptions {
    public static class ProcessOutCardException extends Exception {
        private final String code;

        public ProcessOutCardException(String code) {
            super(code);
            this.code = code;
        }

        public String getCode() { return code; }
    }
}
