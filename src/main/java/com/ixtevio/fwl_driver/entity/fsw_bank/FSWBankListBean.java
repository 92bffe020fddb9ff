/*
 * Describes one bank card entry: bank name, card number, linked phone and the is_bind flag. Every
 * value is a string read through getters.
 */
package com.ixtevio.fwl_driver.entity.fsw_bank;

/**
 * 绑定的银行卡，is_bind 为 "0" 时未绑定
 */
public class FSWBankListBean {
    private String id;
    /**
     * Text flag: compare with "0".equals(is_bind), since a null value never equals "0".
     */
    private String is_bind;
    private String bank_name;
    private String bank_card_no;
    private String telephone;

    public String getId() {
        return id;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card_no() {
        return bank_card_no;
    }

    public String getTelephone() {
        return telephone;
    }
}
