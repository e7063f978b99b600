/*
 * Helpers that run code on the main thread through one shared Handler bound to the main Looper.
 */
package com.tordedex.terminalmanager

import android.os.Handler
import android.os.Looper

val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
/**
 * 当前线程不是主线程时返回true
 */
fun isMainThread() = Looper.myLooper()!= Looper.getMainLooper()
/**
 * 切换到主线程运行lambda
 */
fun mainThread(block: ()->Unit) {
    // isMainThread is true off the main thread, so this posts from other threads and runs inline
    // on the main thread.
    if (isMainThread()) {
        mainThreadHandler.post {
            block()
        }
    } else {
        block()
    }
}

/**
 * 切换到主线程,并延迟执行lambda
 */
fun mainThread(delayMillis: Long, block: ()->Unit): Boolean {
    // Always posts, even from the main thread.
    return mainThreadHandler.postDelayed({
        block()
    },delayMillis)
}
