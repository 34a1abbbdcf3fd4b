package com.pelraren.amr_plugin;

public final class R {
    private R() {
    }
}
