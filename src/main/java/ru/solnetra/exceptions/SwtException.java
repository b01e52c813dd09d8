/*
 * Checked exception for SWT-related failures. Its constructors pass the message, the cause and, in
 * the protected form, the suppression and stack-trace switches straight to Exception.
 */
package ru.solnetra.exceptions;

public class SwtException extends Exception{
    public SwtException() {
    }

    public SwtException(String message) {
        super(message);
    }

    public SwtException(String message, Throwable cause) {
        super(message, cause);
    }

    public SwtException(Throwable cause) {
        super(cause);
    }

    protected SwtException(String message, Throwable cause,
        boolean enableSuppression,
        boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
