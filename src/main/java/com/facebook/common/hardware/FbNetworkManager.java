package com.facebook.common.hardware;

/**
 * Tells the network state. The permalink is handed one and calls nothing on it.
 */
public class FbNetworkManager {
}
