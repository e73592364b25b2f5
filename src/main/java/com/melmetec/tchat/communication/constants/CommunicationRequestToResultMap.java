/*
 * Maps request IDs to result IDs through a static table filled once when the class loads; get
 * looks a request up in it.
 */
package com.melmetec.tchat.communication.constants;

import android.util.SparseIntArray;

/**
 * 请求ID转成对应的ResultID
 */
public class CommunicationRequestToResultMap {

    private static final SparseIntArray REQUEST_TO_RESULT_MAP = new SparseIntArray();

    // 结果ID = 0x10000000 + 请求ID
    static {
        // For example, 1026 + 0x10000000 (268435456) gives 268436482, and every entry below
        // follows the same sum.
        REQUEST_TO_RESULT_MAP.put(1026, 268436482);
        REQUEST_TO_RESULT_MAP.put(7949, 268443405);
        REQUEST_TO_RESULT_MAP.put(7950, 268443406);
        REQUEST_TO_RESULT_MAP.put(7951, 268443407);
        REQUEST_TO_RESULT_MAP.put(1027, 268436483);
        REQUEST_TO_RESULT_MAP.put(1028, 268436484);
        REQUEST_TO_RESULT_MAP.put(1797, 268437253);
        REQUEST_TO_RESULT_MAP.put(1801, 268437257);
        REQUEST_TO_RESULT_MAP.put(1048, 268436504);
        REQUEST_TO_RESULT_MAP.put(1033, 268436489);
        REQUEST_TO_RESULT_MAP.put(1047, 268436503);
        REQUEST_TO_RESULT_MAP.put(1041, 268436497);
        REQUEST_TO_RESULT_MAP.put(1040, 268436496);
        REQUEST_TO_RESULT_MAP.put(1046, 268436502);
        REQUEST_TO_RESULT_MAP.put(1048, 268436504);
        REQUEST_TO_RESULT_MAP.put(2305, 268437761);
        REQUEST_TO_RESULT_MAP.put(2306, 268437762);
    }

    /**
     * 根据请求ID获取结果ID
     *
     * @param requestId
     * @return
     */
    public static int get(int requestId) {
        // SparseIntArray.get returns 0 for a key that is not in the table, so an unknown request
        // ID yields 0 rather than an error.
        return REQUEST_TO_RESULT_MAP.get(requestId);
    }

}
