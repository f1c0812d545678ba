/*
 * Stand-in for the sign-in and sharing service's settings options (com.facebook.internal.t): the one
 * option its callers ask for.
 */
package com.facebook.internal;

public enum t {
    Enabled
}
