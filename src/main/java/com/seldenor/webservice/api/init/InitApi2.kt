/*
 * Wraps five calls on the InitApi service so that each returns an ApiResult instead of throwing.
 * Every method creates the service from ServiceFactory.instance, builds a map from a new z1_2 and
 * a second map from p_2.t(), and passes both to the endpoint. The response is wrapped in
 * ApiResult.success. Any Exception, raised while building the maps or during the call, comes back
 * as ApiResult.failure. No state is kept between calls.
 */
package com.seldenor.webservice.api.init

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import unnamed.ApiResult
import network.ServiceFactory

class InitApi2 {
    /**
     * 版本控制
     */
    suspend fun checkVersion() = try {
        val api = ServiceFactory.instance.create(InitApi::class.java)
        val map = z1_2().e(false)
        val footerMap = p_2.t()
        ApiResult.success(api.versionControl(map, footerMap))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun info() = try {
        val api = ServiceFactory.instance.create(InitApi::class.java)
        val map = z1_2().e(false)
        val footerMap = p_2.t()
        ApiResult.success(api.info(map, footerMap))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    /**
     * banner 图
     */
    suspend fun banner() = try {
        val api = ServiceFactory.instance.create(InitApi::class.java)
        val map = z1_2().e(false)
        val footerMap = p_2.t()
        ApiResult.success(api.banner(map, footerMap))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    /**
     * 提交 goStore 参数
     */
    suspend fun updStars(goStore: Int) = try {
        val api = ServiceFactory.instance.create(InitApi::class.java)
        // b gets the key "goStore" and the decimal string of goStore (5 becomes "5") on the same
        // instance whose e(false) result is sent.
        val requestEntity = z1_2().apply { b("goStore", goStore.toString()) }
        val map = requestEntity.e(false)
        val footerMap = p_2.t()
        ApiResult.success(api.updStars(map, footerMap))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    /**
     * 移动国家码
     */
    suspend fun mobileCountryCode() = try {
        val api = ServiceFactory.instance.create(InitApi::class.java)
        val map = z1_2().e(false)
        val footerMap = p_2.t()
        ApiResult.success(api.mobileCountryCode(map, footerMap))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }
}
