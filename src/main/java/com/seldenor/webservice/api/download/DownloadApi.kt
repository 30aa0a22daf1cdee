/*
 * Downloads a URL through the Retrofit DownloadService from ServiceLocator and streams the
 * response body into fileName under file/subDir, creating that directory first if it is missing.
 * It returns true only after the whole body has been copied. An unsuccessful response or a null
 * body skips the write, and any exception is printed instead of thrown; both cases return false.
 */
package com.seldenor.webservice.api.download

import java.io.File
import java.io.FileOutputStream

import network.ServiceFactory as ServiceLocator

/**
 * @description 下载接口
 */
class DownloadApi {

    /**
     * 下载文件
     * @param url 文件资源地址
     * @param file 文件父路径
     * @param subDir 文件父路径下的子路径
     * @param fileName 文件名称
     * @return Boolean 成功 true
     */
    suspend fun downloadFile(url: String, file: File, subDir: String, fileName: String): Boolean {
        var success = false
        try {
            val response = ServiceLocator.instance.getService(DownloadService::class.java).fetchFile(url)
            if (response.isSuccessful && response.body() != null) {
                /*这里的file是存储文件夹,是在外部调用该接口的时候传过来的*/
                var newFile = File(file, subDir)
                /*判断改文件夹是否存在，不存在则新建*/
                if (!newFile.exists()) {
                    newFile.mkdirs()
                }
                /*这个file就是子目录下的文件,用一个文件流将文件写入*/
                val finalFile = File(newFile, fileName)
                val fos = FileOutputStream(finalFile)
                // use closes the output and input streams even if copyTo throws, and the exception
                // then goes to the catch so the result stays false.
                fos.use { acceptFile ->
                    response.body()!!.byteStream().use { serverFileInput ->
                        serverFileInput.copyTo(acceptFile)
                    }
                }
                success = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return success
    }

}
