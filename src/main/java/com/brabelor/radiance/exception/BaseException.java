/*
 * Abstract unchecked exception that keeps its cause in its own field for getCause.
 */
package com.brabelor.radiance.exception;

/**
 * 运行时异常基类
 * 
 */
public abstract class BaseException extends RuntimeException {

    private Throwable cause;

    public BaseException(String message) {
        this(message, null);
    }

    public BaseException(Throwable cause) {
        this("", cause);
    }

    public BaseException(String message, Throwable cause) {
        // A message "Save failed" with cause message "disk full" becomes "Save failed : disk
        // full".
        super(message + (cause == null ? "" : (" : " + cause.getMessage())));
        this.cause = cause;
    }

    protected BaseException() {
        this("", null);
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

}
