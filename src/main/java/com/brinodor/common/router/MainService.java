/*
 * ARouter provider contract that attaches a Fragment to an Activity and returns a boolean.
 */
package com.brinodor.common.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainService extends IProvider {

    boolean attachFragment(Activity activity, Fragment fragment);
}
