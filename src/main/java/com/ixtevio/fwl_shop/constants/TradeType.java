package com.ixtevio.fwl_shop.constants;

/**
 * 交易类型
 */

public interface TradeType {

    /**
     * Codes run from 1 to 16 with no gaps, so a new type needs an unused number to stay distinct.
     */
    int Finance = 1; // 理财
    int Financial = 2; // 信金所
    int ByStages = 3; // 分期购车
    int Loan = 4; // 培训贷
    int Order = 5; // 订单
    int Recharge = 6; // 充值
    int CashRefund = 7; // 现金退款
    int Coupon = 8; // 代金券
    int Repayment = 9; // 还款
    int WithDrawals = 10; // 提现
    int InstallmentRefund = 11; // 分期退款
    int ShopRefund = 12; // 商城退款
    int MallPay = 13; // 商城支付
    int TransferAccounts = 14; // 转账
    int AwardAmount = 15; // 奖励金额
    int GetMoney = 16; // 支出金额
}
