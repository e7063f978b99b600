/*
 * Declares the Java Parcelable WifiNetwork for use in the binder interfaces.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

parcelable WifiNetwork;
