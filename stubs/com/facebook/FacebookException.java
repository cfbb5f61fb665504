package com.facebook;

/**
 * Stand-in for the Facebook SDK: an error reported by a dialog.
 */
public class FacebookException extends RuntimeException {
}
