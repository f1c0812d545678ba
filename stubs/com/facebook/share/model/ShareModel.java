/*
 * Stand-in for the sharing service's content marker (com.facebook.share.model.ShareModel): an empty
 * interface.
 */
package com.facebook.share.model;

public interface ShareModel {
}
