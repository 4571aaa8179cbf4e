package com.brasano.common.common;

import android.arch.lifecycle.ViewModel;

/**
 * Activity 范围内共享的 ViewModel
 */
public class MyViewModel extends ViewModel {
}
