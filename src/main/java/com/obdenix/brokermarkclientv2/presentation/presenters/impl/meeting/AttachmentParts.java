package com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The multipart pieces of an upload with one attachment: the "description" part (the file name)
 * and the "file" part holding the file.
 */
final class AttachmentParts {

    private AttachmentParts() {
    }

    static RequestBody description(String filePath) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath).getName());
    }

    static MultipartBody.Part file(String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }
}
