package com.obdenix.brokermarkclient.data.common;

import java.security.SecureRandom;

/**
 * 数据层小工具：参数非空检查、随机数字串（请求签名的 nonce）
 */
public final class DataUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private DataUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * length 位随机数字组成的字符串
     */
    public static String getRandomNumber(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
