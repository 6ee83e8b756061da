/*
 * Decodes response bodies through a Gson TypeAdapter, and replaces a body that is exactly "ERROR"
 * with a fixed JSON error object first. If the decoded object is a CommonSpecialJsonBean, or if
 * decoding throws, the raw body text is wrapped into an HttpResult's resultJson, serialized with
 * gson and decoded again, so the caller gets the raw text inside the target type.
 */
package com.obdenix.ktframework.data.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.obdenix.ktframework.data.model.CommonSpecialJsonBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.network.utils.DecodeConverterFactory
import okhttp3.ResponseBody

class CustomDecodeConverterFactory(gson: Gson?, url: String?) : DecodeConverterFactory(gson, url) {
    override fun <T : Any?> decodeResponseBodyConverter(
        responseBody: ResponseBody?,
        typeAdapter: TypeAdapter<*>?
    ): T? {
        if (responseBody == null) return null
        // string() consumes the body, so the text is read once and reused for both decode
        // attempts. The body is then closed in every path, by finally when an adapter is present
        // and by the else branch otherwise.
        var bytes = responseBody.string()
        if (ERROR == bytes) {
            bytes = ERROR_MESSAGE
        }
        if (typeAdapter != null) {
            try {
                val obj = typeAdapter.fromJson(bytes)
                if (obj !is CommonSpecialJsonBean) {
                    return obj as T
                }

                val httpResult = HttpResult(200, "")
                //把返回结果设置为resultJson
                httpResult.resultJson = bytes
                return typeAdapter.fromJson(gson?.toJson(httpResult)) as T

            } catch (e: Exception) {
                try {
                    val httpResult = HttpResult(200, "")
                    //把返回结果设置为resultJson
                    httpResult.resultJson = bytes
                    return typeAdapter.fromJson(gson?.toJson(httpResult)) as T

                } catch (e: Exception) {
                    // When the fallback decode also fails, the error is only printed and null is
                    // returned.
                    e.printStackTrace()
                }
            } finally {
                responseBody.close()
            }
        } else {
            responseBody.close()
        }
        return null
    }

    companion object {
        const val ERROR = "ERROR"
        const val ERROR_MESSAGE = "{\"ret\":\"-1\",\"message\":\"网络异常，请重试\" }"

        fun create(gson: Gson?, url: String?): CustomDecodeConverterFactory {
            return CustomDecodeConverterFactory(gson, url)
        }
    }

}
