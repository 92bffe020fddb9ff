/*
 * Shared permission request codes, image-pick and generic request codes, and result codes.
 */
package com.ixtevio.fwl_driver.constants;

//用于常用的常量
public interface MCon {

    /**
     * Request codes start at 201 and 301 and result codes at 101, so the two sets of values never
     * collide.
     */
    int REQUEST_CODE_PERMISSION_MULTI = 201;
    int REQUEST_CODE_PERMISSION_STORAGE = 202;
    int REQUEST_CODE_PERMISSION_CAMERA = 203;

    String PERMISSION_STORAGE = "存储";
    String PERMISSION_CAMERA = "相机";
    String PERMISSION_CAMERA_AND_STORAGE = "相机或存储";

    int REQUEST_CODE_SELECT_PIC = 300;
    int RESULT_OK = 101;
    int RESULT_FAIL = 102;
    int RESULT_CANCEL = 103;

    int REQUEST_CODE_1 = 301;
    int REQUEST_CODE_2 = 302;
    int REQUEST_CODE_3 = 303;

    int RESULT_CODE_1 = 104;
    int RESULT_CODE_2 = 105;
    int RESULT_CODE_3 = 106;
}
