package com.ixtevio.fwl_driver.constants;

//培训贷产品类型
public interface TrainLoanProductType {
    /**
     * Product ids are kept as strings.
     */
    String Drive = "10008";//驾培
    String Education = "10018";//教培
}
