package com.zalderix.jzcx.Activity

import com.luck.picture.lib.permissions.Permission
import com.zalderix.jzcx.Utils.Xtoastutils
import com.zalderix.jzcx.View.AlertDialogs
import io.reactivex.functions.Consumer

/**
 * Lists the import files once reading storage is allowed; otherwise sends the user to the app's
 * settings.
 */
class VerifyPermissionsConsumer(private val activity: ImportDataActivity, private val isText: Boolean) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        if (permission.granted) {
            activity.findFile(isText)
        } else {
            Xtoastutils.info("请开启存储权限后重试")
            AlertDialogs(activity).checkPer(activity)
        }
    }
}
