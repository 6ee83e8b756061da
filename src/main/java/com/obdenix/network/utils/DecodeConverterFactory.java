/*
 * Connects Gson to Retrofit as a converter factory. For each request or response type it looks up
 * a Gson TypeAdapter and wraps it in an inner converter, which calls back into this factory's
 * protected decode methods, so subclass overrides apply. Requests become UTF-8 JSON bodies.
 * Responses are read whole, passed through getResult, then parsed. If parsing fails and
 * defaultName is set, the text is parsed again with that top-level key removed.
 */
package com.obdenix.network.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The constructor is protected, so code outside the package or subclasses goes through create or
 * extends the class, for example to override getResult.
 */
public class DecodeConverterFactory extends Converter.Factory {
    /**
     * Used both to look up adapters by type and to build the JsonWriter, so its settings govern
     * both directions.
     */
    protected final Gson gson;
    /**
     * Top-level key removed for the fallback parse; a null or empty value turns the fallback off.
     */
    protected final String defaultName;
    protected DecodeConverterFactory(Gson gson, String defaultName) {
        // A missing Gson fails here at construction rather than on the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.defaultName = defaultName;
    }

    /** Create an instance using {@code gson} for conversion. */
    public static DecodeConverterFactory create(Gson gson, String defaultName) { return new DecodeConverterFactory(gson, defaultName); }

    /**
     * Returns null instead of throwing when the value or adapter is null, or when writing to the
     * buffer raises an IOException.
     */
    protected <T> RequestBody decodeRequestBodyConverter(T value, TypeAdapter adapter){
        if (value != null && adapter != null) {
            try {
                Buffer buffer = new Buffer();
                // The Buffer is an in-memory sink, and the writer encodes characters as UTF-8 to
                // match the charset declared on the body's media type.
                OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
                JsonWriter jsonWriter = gson.newJsonWriter(writer);
                adapter.write(jsonWriter, value);
                // Flushing pushes characters still held by the OutputStreamWriter into the Buffer;
                // without it readByteString could return a short or empty body.
                jsonWriter.flush();
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), buffer.readByteString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parse failures do not throw: they produce null, or the fallback result. Only an IOException
     * while reading the text or in getResult is rethrown.
     */
    @SuppressWarnings("all")
    protected <T> T decodeResponseBodyConverter(ResponseBody responseBody,TypeAdapter adapter) throws IOException {
        if (responseBody != null && adapter != null) {
            String result = null;
            try {
                // The whole body is read into memory. A read failure closes the body and is passed
                // on to the caller.
                result = responseBody.string();
                // getResult runs inside the same try, so an IOException from an override also
                // closes the body and is rethrown.
                result = getResult(result);
            } catch (IOException e) {
                e.printStackTrace();
                responseBody.close();
                throw e;
            }
            T t = null;
            try {
               // Any exception from the first parse is caught, and t stays null unless the
               // fallback below succeeds.
               t = (T) adapter.fromJson(result);
            } catch (Exception e) {
                e.printStackTrace();
                //尝试将空实体变为空字段
                if(result != null && !TextUtils.isEmpty(result) && !TextUtils.isEmpty(defaultName)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // org.json removes a key whose value is put as null. For example
                        // {"code":0,"data":""} with defaultName "data" becomes {"code":0} before
                        // the second parse. Text that is not a JSON object throws JSONException
                        // here, and t stays null.
                        jsonObject.put(defaultName, null);
                        t = (T) adapter.fromJson(jsonObject.toString());
                    } catch (JSONException | IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } finally {
                // Runs on success and on failure; the content has already been read in full by
                // string().
                responseBody.close();
            }
            // Null when both the first parse and the fallback fail.
            return t;
        }
        // A null body or adapter yields null without reading anything.
        return null;
    }

    // Hook for subclasses to transform the raw response text before parsing.
    protected String getResult(String source){
        return source;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // This never returns null, so Retrofit will not consult converter factories registered
        // after this one for any request type.
        return new RequestBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // As with requests, every response type is claimed, and the adapter comes from gson for
        // exactly the declared type.
        return new ResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * Inner, not static, so it can reach the enclosing factory's decodeRequestBodyConverter and
     * any override of it.
     */
    public class RequestBodyConverter<T> implements Converter<T,RequestBody> {
        private final TypeAdapter adapter;
        RequestBodyConverter(TypeAdapter typeAdapter) {
            adapter = typeAdapter;
        }

        @Override
        public RequestBody convert(T value){
            return decodeRequestBodyConverter(value,adapter);
        }
    }

    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter adapter;
        ResponseBodyConverter(TypeAdapter typeAdapter) {
            adapter = typeAdapter;
        }
        @SuppressWarnings("all")
        public T decodeBody(ResponseBody val) throws IOException {
            return decodeResponseBodyConverter(val,adapter);
        }
        @SuppressWarnings("all")
        @Override
        public T convert(ResponseBody val) throws IOException {
            return decodeBody(val);
        }
    }
}
