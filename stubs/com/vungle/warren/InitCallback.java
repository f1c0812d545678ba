/*
 * Stand-in for the Vungle ad SDK's init callback type (com.vungle.warren.InitCallback), which is not
 * served: Vungle.init takes it and, with no ad service, never calls it.
 */
package com.vungle.warren;

public interface InitCallback {
}
