/*
 * Declares the Java Parcelable LocationClientOption for use in the binder interfaces.
 */
package com.tordedex.terminalmanager.aidl.location.entity;

parcelable LocationClientOption;
