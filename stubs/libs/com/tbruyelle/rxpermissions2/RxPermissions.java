// Stand-in for RxPermissions (tbruyelle, RxJava 2): asks Android for permissions through com.vanniktech:rxpermission.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

import com.vanniktech.rxpermission.Permission;
import com.vanniktech.rxpermission.RealRxPermission;

import io.reactivex.Observable;

public class RxPermissions {
    private final RealRxPermission mPermission;

    public RxPermissions(Activity activity) {
        mPermission = RealRxPermission.getInstance(activity);
    }

    /** Emits one Boolean, true only when every permission is granted, then completes. */
    public Observable<Boolean> request(String... permissions) {
        return mPermission.requestEach(permissions)
                .all(permission -> permission.state() == Permission.State.GRANTED)
                .toObservable();
    }
}
