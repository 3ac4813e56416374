package com.zalderix.jzcx.Activity

import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.zalderix.jzcx.R
import com.zalderix.jzcx.Utils.Xtoastutils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Shows the server's answer to one uploaded file: txt results under the txt picker, Excel results
 * under the Excel picker.
 */
class PostFileCallback(private val activity: ImportDataActivity, private val fileName: String) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        show("$fileName 上传失败：${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string() ?: ""
        val msg = try {
            JSON.parseObject(body).getString("msg") ?: body
        } catch (e: Exception) {
            body
        }
        // The server's message may already name the file.
        show(if (msg.startsWith(fileName)) msg else "$fileName：$msg")
    }

    private fun show(text: String) {
        activity.runOnUiThread {
            activity.mLoadingDialog?.dismiss()
            val id = if (fileName.endsWith(".txt")) R.id.resultTv1 else R.id.resultTv2
            val resultTv = activity.findViewById<TextView>(id)
            resultTv.text = text
            resultTv.visibility = View.VISIBLE
            Xtoastutils.info(text)
        }
    }
}
