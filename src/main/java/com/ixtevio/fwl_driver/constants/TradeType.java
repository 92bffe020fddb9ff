package com.ixtevio.fwl_driver.constants;

//交易类型
public interface TradeType {
    //交易类型
    int Finance = 1; //理财

    /**
     * Codes run 1 to 16 without gaps. Entries with the same label, such as WithDrawals and
     * GetMoney, are still distinct codes.
     */
    int Financial = 2; //订单

    int ByStages = 3; //分期订单

    int Loan = 4; //借款

    int Order = 5; //订单

    int Recharge = 6; //充值

    int CashRefund = 7; //线下订单返现

    int Coupon = 8; //优惠券销售

    int Repayment = 9; //还款

    int WithDrawals = 10; //提现

    int InstallmentRefund = 11; //分期订单返现

    int ShopRefund = 12; //商铺订单返现

    int MallPay = 13; //商城支付

    int TransferAccounts = 14; //转账

    int AwardAmount = 15; //奖励账户

    int GetMoney = 16; //提现
}
