package com.tordedex.terminalmanager;

public final class R {
    private R() {
    }
}
