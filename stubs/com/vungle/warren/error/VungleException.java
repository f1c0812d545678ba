/*
 * Stand-in for the Vungle ad SDK's error (com.vungle.warren.error.VungleException), which is not
 * served: the exception PlayAdCallback.onError carries.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
}
