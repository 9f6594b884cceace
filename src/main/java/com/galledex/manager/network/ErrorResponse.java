/*
 * Carries an error from a call in one of two forms: a nested Error with its own code and message,
 * or a general code and message set through the two-argument constructor.
 */
package com.galledex.manager.network;

public class ErrorResponse extends BaseResponse {

    private Error error;
    private String genErrCode;
    private String genErrMessage;

    public ErrorResponse() {
    }

    public ErrorResponse(String genErrCode, String genErrMessage) {
        this.genErrCode = genErrCode;
        this.genErrMessage = genErrMessage;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getGenErrCode() {
        return genErrCode;
    }

    /**
     * Returns only genErrMessage; the nested Error's message is read through
     * getError().getMessage().
     */
    public String getErrorMessage() {
        return genErrMessage;
    }

    /**
     * A non-static inner class, so each Error is tied to an ErrorResponse and can read its
     * genErrMessage.
     */
    public class Error {

        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Falls back to the enclosing response's genErrMessage when no nested message was set.
         */
        public String getMessage() {
            if (message != null)
                return message;
            else
                return genErrMessage;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }


}
