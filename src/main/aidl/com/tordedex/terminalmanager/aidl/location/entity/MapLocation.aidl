/*
 * Declares the Java Parcelable MapLocation for use in the binder interfaces.
 */
package com.tordedex.terminalmanager.aidl.location.entity;

parcelable MapLocation;
