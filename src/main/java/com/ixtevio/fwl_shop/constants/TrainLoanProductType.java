/*
 * Training-loan product types as string codes, for driving and education.
 */
package com.ixtevio.fwl_shop.constants;

/**
 * 培训贷产品类型
 */

public interface TrainLoanProductType {

    String Drive = "10008"; // 驾驶培训
    String Education = "10018"; // 教育培训
}
