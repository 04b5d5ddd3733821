package com.common.lib.core.data;

/** Thrown when a stored value does not decode with this transformer's key. */
public class TransformException extends Exception {

    public TransformException(String message, Throwable cause) {
        super(message, cause);
    }
}
