/*
 * Builds a request signature. The map's keys are sorted and joined as key=value pairs separated by
 * &, followed by key= and the token, and the whole string is hashed by MD5Helper.get32.
 */
package com.fenbelix.base.helper;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 签名
 */

public class SignService {
    protected String iteratorSignParameter(@NonNull HashMap<String, Object> reqMap, @NonNull
    String signToken) {
        Iterator<Map.Entry<String, Object>> iterator = reqMap.entrySet().iterator();
        List<String> mKeys = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            mKeys.add(next.getKey());
        }
        String[] keys = mKeys.toArray(new String[0]);
        return sortWithdrawSnMD5(keys, reqMap, signToken);
    }

    /**
     * 提现单生成 sn 编码
     */
    private String sortWithdrawSnMD5(String[] keys, Map<String, Object> values, String signToken) {
        // Sorts in String natural order, which is case-sensitive. For example, {b=2, a=1} with
        // token T gives a=1&b=2&key=T before hashing, and a null value is written as null.
        Arrays.sort(keys);// 排序
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            Object parameter = values.get(keys[i]);
            sb.append(keys[i]).append("=").append(parameter).append("&");
        }

        sb.append("key=").append(signToken);
        MD5Helper md5Helper = new MD5Helper(sb.toString());
        String md5 = md5Helper.get32();
        return md5;
    }
}
