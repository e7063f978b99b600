/*
 * Declares the Java Parcelable ApnConfiguration for use in the binder interfaces.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

parcelable ApnConfiguration;
