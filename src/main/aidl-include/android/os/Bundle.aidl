/*
 * Include-only declaration of android.os.Bundle for aidl's -I path (no framework.aidl here); no
 * code is generated from it.
 */
package android.os;

parcelable Bundle;
