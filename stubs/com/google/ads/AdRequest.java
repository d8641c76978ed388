// Stand-in for Google's legacy ad SDK, which is not rebuilt here: a request that carries nothing.
package com.google.ads;

public class AdRequest {
}
