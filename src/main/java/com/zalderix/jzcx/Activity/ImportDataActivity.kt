/*
 * Lets the user pick a text file and an Excel file from the import folder, then uploads each
 * picked file to the server as a multipart form. A pick arrives as an IMPORTFILE event carrying a
 * display name, an absolute path and a flag for which field it fills. The name is shown in that
 * field and the name-to-path pair goes into pathList, the state shared by the event handler, the
 * clear icons and the confirm button. Confirm posts every stored path through postFile, and
 * PostFileCallback receives each response. Separate events drive a progress dialog, and the
 * download button fetches a txt or Excel template chosen by the radio group.
 */
package com.zalderix.jzcx.Activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.permissions.Permission
import com.luck.picture.lib.permissions.RxPermissions
import com.zalderix.jzcx.Base.MyBaseActivity
import com.zalderix.jzcx.Moudle.UpLoadDataBean
import com.zalderix.jzcx.R
import com.zalderix.jzcx.Utils.DownloadUtil
import com.zalderix.jzcx.Utils.EventBusConfig
import com.zalderix.jzcx.Utils.EventBusModel
import com.zalderix.jzcx.Utils.FileUtils
import com.zalderix.jzcx.Utils.Sputils
import com.zalderix.jzcx.Utils.Utils
import com.zalderix.jzcx.Utils.Xtoastutils
import com.zalderix.jzcx.View.AlertDialogs
import com.zalderix.jzcx.View.CustomProgressDialog
import com.zalderix.jzcx.View.MyTitleBar
import com.zalderix.jzcx.okhttp.Constant
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog

import io.reactivex.functions.Consumer

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for importing data files and downloading the import template; its layout comes from
 * initLayout.
 */
class ImportDataActivity : MyBaseActivity() {

    /**
     * Built once in initDatas and shown by postFile at the start of each upload.
     */
    var mLoadingDialog: LoadingDialog? = null
    override fun initLayout(): Int {
        return R.layout.activity_import_data1
    }

    /**
     * Null until the first LOADING_S event, so progress or end events that arrive earlier are
     * ignored.
     */
    private var dialog: CustomProgressDialog? = null

    // 记录界面初始化时的时间
    private var startTime: Long = 0


    override fun initView(savedInstanceState: Bundle?) {
        setRegisteredEventBus(true)
        startTime = SystemClock.elapsedRealtime()
        // 检查是否授予了管理外部存储权限
        checkStorageManagerPermission()

    }


    /**
     * Builds the upload loading dialog and makes sure the import and download folders exist; the
     * result of mkdirs is not checked.
     */
    override fun initDatas() {
        mLoadingDialog = WidgetUtils.getLoadingDialog(this)
            .setLoadingIcon(resources.getDrawable(R.mipmap.ic_launcher))
            .setIconScale(0.4f)
            .setLoadingSpeed(8)

        // Set once here, so every upload shows the same message.
        mLoadingDialog?.updateMessage(
            "正在上传文件，请稍候..."
        )
        // 创建 File 对象
        val file = File(path)
        // 检查该目录是否存在
        if (!file.exists()) {
            // 创建该目录
            file.mkdirs()
        }
        //下载单独目录
        val downloadFile = File(mSinglePath)
        // 检查该目录是否存在
        if (!downloadFile.exists()) {
            // 创建该目录
            downloadFile.mkdirs()
        }
    }


    /**
     * Maps the file name shown in a field to its absolute path; the confirm button uploads exactly
     * these entries.
     */
    var pathList = HashMap<String, String>()
    /**
     * Holds "txt" or "excel" from the radio group and is read only by downLoad to pick the
     * template URL.
     */
    var type = "txt"
    val mSinglePath: String = FileUtils.getsdcardpath() + "/JZData/DownLoad/"
    var path = FileUtils.getsdcardpath() + "/JZData/Import/"

    /**
     * ThreadMode.MAIN delivers events on the main thread, which the view updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(model: EventBusModel) {
        when (model.type) {
            EventBusConfig.IMPORTFILE -> {
                // content is the name to display, content2 the absolute path, and flag true
                // targets the txt field, false the Excel field.
                val fileName = model.content
                LogUtils.iTag("路径", model.content2)
                // The file the field showed before is replaced, so it is no longer uploaded.
                pathList.remove(findViewById<TextView>(if (model.flag) R.id.lac_tac else R.id.excel).text.toString())
                if (model.flag) {
                    findViewById<TextView>(R.id.lac_tac).text = fileName
                    //找到图标删除
                    findViewById<ImageView>(R.id.clear_lac).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.excel).text = fileName
                    findViewById<ImageView>(R.id.clear_excel).visibility = View.VISIBLE
                }
                //弄个map存路径
                if (!pathList.containsKey(fileName)) {
                    // A name that is still mapped keeps its old path. For example, if the Excel
                    // field already holds "a.txt", picking "a.txt" for the txt field keeps the
                    // Excel field's path. content2 must be non-null or this throws.
                    pathList[fileName] = model.content2!!
                }
            }

            // Each LOADING_S creates a new dialog and replaces the reference. Back and outside
            // touches cannot close it, so only LOADING_E dismisses it.
            EventBusConfig.LOADING_S -> {
                dialog = CustomProgressDialog(this@ImportDataActivity, "正在下载中", R.drawable.frame)
                dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog?.setCancelable(false)// 设置是否可以通过点击Back键取消
                dialog?.setCanceledOnTouchOutside(false) // 设置在点击Dialog外是否取消Dialog进度条
                dialog?.show()
            }

            EventBusConfig.INSTALL_PROGRESS -> {
                LogUtils.eTag("MainActivity", "apk download progress :" + model.content)
                if (dialog != null) {
                    // The progress text is passed to the dialog unchanged.
                    dialog!!.setContent(model.content)
                }
            }

            EventBusConfig.LOADING_E -> {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

            else -> {
            }
        }

    }

    /**
     * Wires the title bar, both pick buttons, confirm, the template type, the template download
     * and the clear icons.
     */
    override fun initListener() {
        findViewById<MyTitleBar>(R.id.titlebar21).setLeftClickListener(View.OnClickListener { view -> finish() })

        findViewById<TextView>(R.id.textView).setOnClickListener {
            // Repeated taps within the fast-click window are rejected with a toast, so the
            // permission request and file dialog are not opened twice.
            if (Utils.isFastClick()) {
                Xtoastutils.info("请勿快速点击")
                return@setOnClickListener
            }
            // true asks for the text-file list, false for the Excel list.
            verifyPermissions(true)
        }
        findViewById<TextView>(R.id.textView_excel).setOnClickListener {
            if (Utils.isFastClick()) {
                Xtoastutils.info("请勿快速点击")
                return@setOnClickListener
            }
            verifyPermissions(false)
        }
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Hides earlier result texts, then starts one independent asynchronous upload per
            // entry. HashMap order is unspecified, and responses may arrive in any order.
            if (pathList.isNotEmpty()) {
                findViewById<TextView>(R.id.resultTv1).visibility = View.GONE
                findViewById<TextView>(R.id.resultTv2).visibility = View.GONE
                for ((key, value) in pathList) {
                    postFile(File(value))
                }


            } else {
                Xtoastutils.info("请先导入文件")
            }


        }

        // mobile selects "txt", unicome selects "excel", and any other id falls back to "txt".
        findViewById<RadioGroup>(R.id.mobileType).setOnCheckedChangeListener { group, checkedId ->
            type = when (checkedId) {
                R.id.mobile -> {
                    "txt"
                }

                R.id.unicome -> {
                    "excel"
                }

                else -> {
                    "txt"
                }
            }
        }
        findViewById<TextView>(R.id.download).setOnClickListener {
            // requestEach emits one Permission per requested permission, so accept runs once here.
            RxPermissions(this@ImportDataActivity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Permission?> {
                    override fun accept(permission: Permission?) {

                        if (permission!!.granted) {
                            //下载导入模板
                            downLoad()


                        } else {
                            // 未获取权限
                            val mIntent = Intent()
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // From Gingerbread on, the app-details settings page is opened for
                            // this package. The Froyo-and-lower branch names the settings
                            // component explicitly instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                mIntent.data = Uri.fromParts("package", context.packageName, null)
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                mIntent.action = Intent.ACTION_VIEW
                                mIntent.setClassName(
                                    "com.android.settings",
                                    "com.android.setting.InstalledAppDetails"
                                )
                                mIntent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
                            }
                            Xtoastutils.info("请开启存储权限后重试")
                            // The settings screen opens 500 ms after the toast is posted, so the
                            // toast is shown before the user leaves the screen.
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    startActivity(mIntent)
                                }
                            }, 500)
                        }

                    }
                })


        }


        // The text watchers control icon visibility. The clear handlers remove the field's entry
        // from pathList and empty the field.
        addTextWatcher(findViewById(R.id.lac_tac), findViewById(R.id.clear_lac))
        addTextWatcher(findViewById(R.id.excel), findViewById(R.id.clear_excel))
        clearContent(findViewById(R.id.clear_lac), findViewById(R.id.lac_tac))
        clearContent(findViewById(R.id.clear_excel), findViewById(R.id.excel))


    }

    /**
     * 清空输入内容
     */
    private fun clearContent(imageView: ImageView, editText: TextView) {
        // The entry is removed before the text is emptied, because the text is the key. After that
        // the file is no longer uploaded, and the watcher hides the icon.
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mName = editText.text.toString()
                if (pathList.containsKey(mName)) {
                    pathList.remove(mName)
                }
                editText.text = ""
            }

        })
    }

    /**
     * Shows the clear icon only while the field has text. A lone "0" is erased: "0" triggers
     * clear(), the watcher runs again with length 0, and the icon is hidden.
     */
    private fun addTextWatcher(tx: TextView, im: ImageView) {
        tx.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 0) {
                    im.visibility = View.INVISIBLE
                } else {
                    im.visibility = View.VISIBLE
                }
                if (s.toString().length == 1) {
                    if (s.toString()[0] == '0') {
                        s!!.clear()
                    }
                }
            }
        })
    }

    /**
     * 下载导入模板
     */
    internal fun downLoad() {
        // Checks the folder again, because it may have been removed after initDatas created it.
        val downloadDir = File(mSinglePath)
        // 判断目录是否存在
        if (!downloadDir.exists()) {
            // 创建目录
            downloadDir.mkdirs()
        }
        // The template URL depends on type: "txt" uses TXTFILE, anything else uses EXCELFILE. The
        // file is saved under mSinglePath.
        DownloadUtil.getInstance()
            .download(
                if (type == "txt") Constant.TXTFILE else Constant.EXCELFILE,
                mSinglePath, object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadSuccess(path: String?) {
                        Xtoastutils.info("文件下载成功")
                        // A second toast, one second after the success toast, tells the user where
                        // the file was saved.
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                Xtoastutils.info("文件下载到/内部存储根目录/Documents/JZData/DownLoad/ 路径下")
                            }
                        }, 1000)
                    }

                    // Progress updates are ignored; only success and failure produce toasts.
                    override fun onDownloading(progress: Int) {
                    }

                    override fun onDownloadFailed() {
                        Xtoastutils.info("文件下载失败，请重试")
                    }
                })
    }

    /**
     * Sends one file as multipart form data: the file under "gcFile" with its name, plus the
     * stored username and phone, which default to an empty string.
     */
    private fun postFile(file: File) {
        val fileName = file.name
        mLoadingDialog?.show()

        val name = Sputils.get("name", "")
        val phone = Sputils.get("phone", "")
        // A new client is built for each upload, then copied with a 5000 ms read timeout for this
        // call.
        val client = OkHttpClient()
        val formBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)//构造表单数据
            .addFormDataPart(
                "gcFile",
                fileName,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )//添加文件
            .addFormDataPart("username", name)//用户名
            .addFormDataPart("phone", phone)//电话
            .build()//得到请求体

        val request = Request.Builder()
            .url(Constant.UPLOADFILE)
            .post(formBody)
            .build()//得到Request对象

        val call: Call = client.newBuilder()
            .readTimeout(5000, TimeUnit.MILLISECONDS)//超时
            .build()
            .newCall(request) //执行请求
        // enqueue runs the request off the main thread and returns at once. PostFileCallback gets
        // this activity and the file name to handle the reply.
        call.enqueue(PostFileCallback(this, fileName))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops all picked paths when the screen is destroyed.
        pathList.clear()
    }

    /**
     * 检查权限
     */
    private fun verifyPermissions(isText: Boolean) {
        //申明读权限
        RxPermissions(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(VerifyPermissionsConsumer(this, isText))
    }

    /**
     * 查询文件
     */
    internal fun findFile(txt: Boolean) {
        // 创建 File 对象
        val file = File(path)
        // 检查该目录是否存在
        if (!file.exists()) {
            // 创建该目录
            file.mkdirs()
        }
        // createOrExistsDir returns true when the folder exists or could be created; otherwise the
        // user is told the folder was not found.
        if (com.blankj.utilcode.util.FileUtils.createOrExistsDir(path)) {
            //blankj的查找路径下的文件方法
            val files = com.blankj.utilcode.util.FileUtils.listFilesInDir(path)
            val textFiles = ArrayList<UpLoadDataBean>()
            val excelFiles = ArrayList<UpLoadDataBean>()
            // Only an entirely empty folder is reported. A folder holding no files of the
            // requested kind still opens the dialog, with an empty list.
            if (files.isNotEmpty()) {
                files.forEach {
                    val name = it.name
                    val path = it.absolutePath
                    val individual = UpLoadDataBean(name, path)
                    // The suffix test ignores case, so "DATA.TXT" counts as text. Text is checked
                    // first, so a name goes into one list at most.
                    if (name.endsWith(".txt", true)) {
                        textFiles.add(individual)
                    } else {
                        // ".xls" needs the dot but "xlsx" does not, so both "a.xls" and "a.XLSX"
                        // go into the Excel list.
                        if (name.endsWith(".xls", true) || name.endsWith(
                                "xlsx",
                                true
                            )
                        ) {
                            excelFiles.add(individual)
                        }
                    }

                }
                // Only the list matching the requested kind is shown, together with the flag.
                AlertDialogs(this).upLoadDialog(this, if (txt) textFiles else excelFiles, txt)


            } else {
                Xtoastutils.info("/内部存储根目录/Documents/JZData/Import/目录下无文件")
            }

        } else {
            Xtoastutils.info("未找到该目录")
        }


    }

    /**
     * Back is routed to onBackPressed and reported as handled; every other key goes to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //监听到点击了设备上的返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 授予所有文件权限
     */
    private fun checkStorageManagerPermission() {
        // Only on Android 11 (R) and later, and only while all-files access is missing, a dialog
        // offers to open the all-files access settings. Its confirm button shows an icon and no
        // text. Older versions, or a granted permission, only write a log line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            // 未授予权限，则引导用户到权限设置页面进行授权
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setMessage("请授予“允许访问所有文件权限”以便导入工参")
                .setPositiveButtonIcon(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.right1
                    )
                )
                .setPositiveButton(
                    ""
                ) { _, _ ->
                    val intent =
                        Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivity(intent)
                }.show()
        } else {
            Log.d("checkStorageManagerPermission", "已获得访问所有文件权限")
        }
    }
}
