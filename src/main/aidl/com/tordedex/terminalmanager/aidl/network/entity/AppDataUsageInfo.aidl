/*
 * Declares the Java Parcelable AppDataUsageInfo for use in the binder interfaces.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

parcelable AppDataUsageInfo;
