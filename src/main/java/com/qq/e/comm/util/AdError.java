/*
 * Holds one ad error as a public code and message pair. The no-argument constructor leaves the
 * code at 0 and the message null, and the getters return the fields unchanged.
 */
package com.qq.e.comm.util;

public class AdError {

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 错误描述
     */
    public String errorMsg;

    /**
     * 构造函数
     */
    public AdError() {
    }

    /**
     * 构造函数
     *
     * @param errorCode 错误码
     * @param errorMsg 错误描述
     */
    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
