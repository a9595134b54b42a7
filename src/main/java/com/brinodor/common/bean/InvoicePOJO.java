/*
 * Holds one invoice profile: a numeric id, type and head codes, and the company, tax, address,
 * phone and bank details as strings. Each field is a plain getter and setter pair with no checks,
 * so empty or null values pass straight through. toString joins every field into one string,
 * including the bank account and the tax number.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class InvoicePOJO implements Serializable {

    // 开户行
    private String bank;

    // 开户行银行账号
    private String bankAccount;

    // 公司名称
    private String companyName;

    // 发票身份
    private int id;

    // 发票头
    private int invoiceHead;

    // 发票类型
    private int invoiceType;

    // 注册地址
    private String registeredAddress;

    // 注册电话
    private String registeredPhone;

    // 税号
    private String taxNumber;

    public String getBank() {
        return bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * The id, the invoice head and the invoice type are ints, so an unset value reads back as 0
     * rather than null. Any code that needs to tell "not chosen" apart from a real value must
     * treat 0 that way.
     */
    public int getId() {
        return id;
    }

    public int getInvoiceHead() {
        return invoiceHead;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public String getRegisteredPhone() {
        return registeredPhone;
    }

    /**
     * Kept as a String, so leading zeros and letters in the number survive; an int or long field
     * would lose them.
     */
    public String getTaxNumber() {
        return taxNumber;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoiceHead(int invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public void setRegisteredPhone(String registeredPhone) {
        this.registeredPhone = registeredPhone;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    @Override
    @NonNull
    public String toString() {
        // String values are wrapped in single quotes, so a null field shows as 'null' and an empty
        // one as ''.
        return "InvoicePOJO{" +
                "id=" + id +
                ", invoiceType=" + invoiceType +
                ", invoiceHead=" + invoiceHead +
                ", companyName='" + companyName + '\'' +
                ", taxNumber='" + taxNumber + '\'' +
                ", registeredAddress='" + registeredAddress + '\'' +
                ", registeredPhone='" + registeredPhone + '\'' +
                ", bank='" + bank + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                '}';
    }
}
