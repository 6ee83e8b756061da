/*
 * Fetches a file over HTTP from a full URL, decodes a response body into a Bitmap, and writes a
 * response body into the image cache directory. getResponseBody builds a new Retrofit client on
 * every call. That client's base URL is the URL's scheme and authority, and the rest of the URL is
 * sent as the request path. Its result feeds either getBitmap or writeResponseBodyToDisk. An
 * OkHttp body stream can be read only once, so a given body should go to just one of those two.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.DownloadInfo;
import com.obdenix.brokermarkclient.data.net.HtmlDataService;
import com.obdenix.brokermarkclient.data.respository.HtmlDataRepository;
import com.obdenix.brokermarkclient.data.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HtmlDataRepositoryImpl implements HtmlDataRepository {
    @Override
    public ResponseBody getResponseBody(String url) {
        ResponseBody networkBody = null;
        String scheme = Uri.parse(url).getScheme();
        String authority = Uri.parse(url).getEncodedAuthority();
        // The request path is whatever follows this prefix, so the URL must begin with exactly
        // scheme + "://" + authority + "/".
        String baseUrl = scheme + "://" + authority + "/";
        Retrofit mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
        HtmlDataService mServer = mRetrofit.create(HtmlDataService.class);
        Call<ResponseBody> call = mServer.downloadPicFromNet(url.substring(baseUrl.length()));
        try {
            Response<ResponseBody> result = call.execute();
            // A non-2xx status and an I/O failure both leave the result null, so callers cannot
            // tell them apart.
            if (result.isSuccessful()) {
                networkBody = result.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return networkBody;
    }

    @Override
    public Bitmap getBitmap(ResponseBody responseBody) {
        // A null body, such as one from a failed getResponseBody, gives null without any decode
        // attempt.
        if (responseBody == null) {
            return null;
        }
        InputStream inputStream = null;
        inputStream = responseBody.byteStream();
        // decodeStream returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeStream(inputStream);
    }

    @Override
    public DownloadInfo writeResponseBodyToDisk(String url, ResponseBody body) {
        DownloadInfo downloadInfo = new DownloadInfo();
        // The name is the text after the last slash: for .../img/a.png it is a.png. Any query
        // string stays part of the name.
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        // Failures while closing the streams also end in a null result
        try {
            // The cache path is joined to the name with no separator added, so it must already end
            // with one.
            File downloadFile = new File(FileUtils.instance().getImageCachePath() + fileName);
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[1024];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadFile);

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream,
                // writing only the bytes actually read each time.
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                downloadInfo.file = downloadFile;
                int dot = fileName.lastIndexOf(".");
                // Only the last extension is dropped: a.b.png becomes a.b, and a name with no dot
                // is kept whole.
                downloadInfo.fileName = dot >= 0 ? fileName.substring(0, dot) : fileName;

                return downloadInfo;
            } catch (IOException e) {
                // A read or write failure returns null, but the finally block still closes
                // whichever streams were opened.
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }
}
