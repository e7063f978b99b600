/*
 * Declares the Java Parcelable AppPermissionInfo for use in the binder interfaces.
 */
package com.tordedex.terminalmanager.aidl.device.entity;

parcelable AppPermissionInfo;
