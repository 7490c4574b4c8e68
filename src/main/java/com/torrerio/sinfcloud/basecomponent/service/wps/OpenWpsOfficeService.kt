/*
 * Detects which of two document apps are installed and opens a local file in one of them through
 * an explicit ACTION_VIEW intent. Availability is reported as booleans or as a JSON string of
 * OpenOfficeFileInfo. Both open methods build the same extras bundle and turn the path into a
 * content URI through MyFileProvider on API 24 and above or a file URI below that. Each reports
 * success as its return value. For the second app, the target activity is first looked up as that
 * package's launcher activity.
 */
package com.torrerio.sinfcloud.basecomponent.service.wps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.torrerio.sinfcloud.basecomponent.entity.obj.OpenOfficeFileInfo
import com.torrerio.sinfcloud.basecomponent.utils.MyFileProvider
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.JudgmentApplicationUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.StringUtils

import java.io.File

/**
 * <p>Title:文件助手-接口</p>
 *
 * @ClassName: OpenWpsOfficeService
 */
class OpenWpsOfficeService(private val mContext: Context) : AppService(mContext) {
    /**
     * The host package name plus ".fileprovider"; this must equal the authority MyFileProvider is
     * registered under, or building the content URI fails.
     */
    private val FILE_PROVIDER_AUTHORITY = mContext.packageName + ".fileprovider"
    private val Microsoft_Office_Page_Name = "com.microsoft.office.officehub"


    fun judgmentWps(): Boolean {
        return JudgmentApplicationUtils.isAvilible(mContext, "cn.wps.moffice_eng")
    }

    fun judgmentMicrosoftOffice(): Boolean {
        return judgmentApplication(Microsoft_Office_Page_Name)
    }


    /**
     * 判断office文件
     */
    fun isExistOffice(): String {
        // Serializes both checks into one JSON object, so a caller gets both answers from a single
        // string.
        val officeFileInfo = OpenOfficeFileInfo(judgmentWps(), judgmentMicrosoftOffice())
        return GsonUtils.beanToString(officeFileInfo)
    }

    /**
     * 判断应用是否被安装
     * @param applicationName 应用包名
     */
    fun judgmentApplication(applicationName: String): Boolean {
        return JudgmentApplicationUtils.isAvilible(mContext, applicationName)

    }


    /**
     * Returns false when the file is missing or no activity handles the intent; only
     * ActivityNotFoundException is caught, so other exceptions from startActivity reach the
     * caller.
     */
    fun openFileByWps(path: String): Boolean {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("OpenMode", "Normal")// 表示如果文件不存在, 就新建一个用于保存
        bundle.putBoolean("SendCloseBroad", true) // 关闭时是否发送广播
        bundle.putString("ThirdPackage", mContext.packageName)  // 第三方应用的包名，用于对改应用合法性的验证
        bundle.putBoolean("ClearTrace", true)   // 清除最近使用文件的记录用于确定是否删除当前的临时文件
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        // The explicit component restricts the intent to that one package and activity instead of
        // offering a chooser.
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2")  // 这里是WPS的包名，可以根据个人需要改成自己的就行
        val file = File(path)
        // The existence check runs after the intent is prepared; a missing path returns false
        // without launching anything.
        if (!file.exists()) {
            println("文件为空或者不存在")
            return false
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val contentUri = MyFileProvider.getUriForFile(mContext, FILE_PROVIDER_AUTHORITY, file)
            intent.setData(contentUri)
            intent.putExtras(bundle)
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = Uri.fromFile(file)
            intent.setData(uri)
            intent.putExtras(bundle)
        }

        try {
            mContext.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            println("打开wps异常：" + e)
            e.printStackTrace()
            return false
        }

    }


    /**
     * Returns the class name of the package's launcher activity, or null when the package is not
     * installed.
     */
    private fun doStartApplicationWithPackageName(packagename: String): String? {
        var launchClassName: String? = null
        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        var packageinfo: PackageInfo? = null
        try {
            packageinfo = mContext.packageManager.getPackageInfo(packagename, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        if (packageinfo == null) {
            return null
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        val resolveIntent = Intent(Intent.ACTION_MAIN, null)
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Limiting the query to this package means only its own launcher activities are returned.
        resolveIntent.setPackage(packageinfo.packageName)

        // 通过getPackageManager()的queryIntentActivities方法遍历
        val resolveinfoList = mContext.packageManager
            .queryIntentActivities(resolveIntent, 0)

        // Only the first matching launcher activity is used.
        val resolveinfo = resolveinfoList.iterator().next()
        if (resolveinfo != null) {
            // 这个就是我们要找的该APP的LAUNCHER的Activity
            val className = resolveinfo.activityInfo.name
            launchClassName = className
        }
        return launchClassName
    }

    /**
     * Returns false when no launcher class is found, the file is missing, or the activity cannot
     * be started.
     */
    fun openFileByMicrosoftOffice(path: String): Boolean {
        //打开Microsoft office 第一步先获取类名
        val className = doStartApplicationWithPackageName(Microsoft_Office_Page_Name)

        if (StringUtils.isNotEmpty(className)) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("OpenMode", "Normal")// 表示如果文件不存在, 就新建一个用于保存
            bundle.putBoolean("SendCloseBroad", true) // 关闭时是否发送广播
            bundle.putString("ThirdPackage", mContext.packageName)  // 第三方应用的包名，用于对改应用合法性的验证
            bundle.putBoolean("ClearTrace", true)   // 清除最近使用文件的记录用于确定是否删除当前的临时文件

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            // The null check lets Kotlin smart-cast className to a non-null String for
            // setClassName.
            if (className != null) {
                intent.setClassName(Microsoft_Office_Page_Name, className)
            }
            val file = File(path)
            if (!file.exists()) {
                println("文件为空或者不存在")
                return false
            }
            // The content URI or file URI is chosen in the same way as in openFileByWps.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val contentUri = MyFileProvider.getUriForFile(mContext, FILE_PROVIDER_AUTHORITY, file)
                intent.setData(contentUri)
                intent.putExtras(bundle)
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri = Uri.fromFile(file)
                intent.setData(uri)
                intent.putExtras(bundle)
            }

            try {
                mContext.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                println("打开Microsoft_Office异常：" + e)
                e.printStackTrace()
            }
        } else {
            // With no launcher class, only a log entry is written and the method falls through to
            // return false.
            LogUtil.e("------类名为空------")
        }

        return false
    }

}
