package com.zalsalix.xkc;

public final class BuildConfig {
}
