// Stand-in for the Google AdMob ad service (com.google.ads): an ad request that asks for nothing.
package com.google.ads;

public class AdRequest {
}
