/*
 * Stand-in for the ad SDK's request parameters, which no registry serves.
 */
package com.inappertising.ads.ad;

public class AdParameters {
}
