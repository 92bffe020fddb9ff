/*
 * Integer codes for picking pictures, other requests and their results, plus permission request
 * codes and the Chinese labels for storage, camera, or both. Request codes use the 300s, results
 * the 100s and permissions the 200s.
 */
package com.ixtevio.fwl_shop.constants;

/**
 * 常量值
 */

public interface MCon {


    // 返回码
    int REQUEST_CODE_SELECT_PIC = 300;
    int REQUEST_CODE_1 = 301;
    int REQUEST_CODE_2 = 302;
    int REQUEST_CODE_3 = 303;
    /**
     * This value is 101, unlike Android's Activity.RESULT_OK, which is -1.
     */
    int RESULT_OK = 101;
    int RESULT_FAIL = 102;
    int RESULT_CANCEL = 103;
    int RESULT_CODE_1 = 104;
    int RESULT_CODE_2 = 105;
    int RESULT_CODE_3 = 106;

    // 权限相关常量
    String PERMISSION_STORAGE = "存储";
    String PERMISSION_CAMERA = "相机";
    String PERMISSION_CAMERA_AND_STORAGE = "相机或存储";
    int REQUEST_CODE_PERMISSION_MULTI = 201;
    int REQUEST_CODE_PERMISSION_STORAGE = 202;
    int REQUEST_CODE_PERMISSION_CAMERA = 203;
}
