/*
 * Declares the Java Parcelable DataUsageStats for use in the binder interfaces.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

parcelable DataUsageStats;
