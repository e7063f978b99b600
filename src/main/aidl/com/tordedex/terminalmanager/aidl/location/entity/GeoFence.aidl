/*
 * Declares the Java Parcelable GeoFence for use in the binder interfaces.
 */
package com.tordedex.terminalmanager.aidl.location.entity;

parcelable GeoFence;
