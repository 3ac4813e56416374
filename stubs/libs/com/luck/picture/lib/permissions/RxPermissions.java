// Stand-in for PictureSelector's RxPermissions: asks Android for permissions through com.vanniktech:rxpermission.
package com.luck.picture.lib.permissions;

import android.app.Activity;

import com.vanniktech.rxpermission.RealRxPermission;

import io.reactivex.Observable;

public class RxPermissions {
    private final RealRxPermission mPermission;

    public RxPermissions(Activity activity) {
        mPermission = RealRxPermission.getInstance(activity);
    }

    /** One Permission per name, in order, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return mPermission.requestEach(permissions)
                .map(permission -> new Permission(permission.name(),
                        permission.state() == com.vanniktech.rxpermission.Permission.State.GRANTED));
    }
}
