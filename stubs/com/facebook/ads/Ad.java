/*
 * Stand-in for the Facebook Audience Network SDK class of the same name (stubs/, see README):
 * it lets the app run without the ad service and shows nothing real.
 */
package com.facebook.ads;

public interface Ad {
}
