/*
 * Registers a MainService under the routing path "/service/Main". attachFragment asks MainActivity
 * whether the fragment is its current one and returns true for any other activity; init does
 * nothing.
 */
package com.mivonor.brinodor.route;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.router.MainService;
import com.mivonor.brinodor.activity.MainActivity;

@Route(path = "/service/Main")
public class MainServiceImpl implements MainService {


  @Override
  public boolean attachFragment(Activity activity, Fragment fragment) {
    if (activity instanceof MainActivity) {
      return ((MainActivity) activity).isCurrentFragment(fragment);
    }
    return true;
  }

  @Override
  public void init(Context context) {
  }
}
