/*
 * Immutable value holding one row of the apartments table, built by DataHelper.toApartment with
 * the columns in table order; the getters only hand them back. DataHelper.updateBill rewrites the
 * bill columns in the table, so an Apartment read earlier keeps its old bill until it is loaded
 * again.
 */
package com.ixnerex.smartrhomes.models;

/**
 * An apartment of the signed-in user as stored by DataHelper: its daily target, its current
 * water bill and how money and volume are shown.
 */
public class Apartment {
    /**
     * The server's apartment id, the primary key of the apartments table and the apartment_id sent
     * in requests.
     */
    private int id;
    private String name;
    private String society;
    /**
     * Daily consumption target in litres.
     */
    private int apartment_target;
    /**
     * The "amount" of the server's bill object, stored as bill_amount.
     */
    private double billAmount;
    /**
     * "yyyy-MM-dd".
     */
    private String billDate;
    /**
     * "Yes" (paid), "NA" (billing not available), "no bill", or the due state of an unpaid bill.
     */
    private String billPaid;
    /**
     * The currency sign as a decimal Unicode code point, for example "8377" for the rupee sign.
     */
    private String currencySymbol;
    /**
     * Taken unchanged from the server's "currency_text" and "unit_text".
     */
    private String currencyText;
    private String unitText;

    /**
     * Parameters follow the apartments table's column order.
     */
    public Apartment(int id, String name, String society, int apartment_target, double billAmount, String billDate,
                     String billPaid, String currencySymbol, String currencyText, String unitText) {
        this.id = id;
        this.name = name;
        this.society = society;
        this.apartment_target = apartment_target;
        this.billAmount = billAmount;
        this.billDate = billDate;
        this.billPaid = billPaid;
        this.currencySymbol = currencySymbol;
        this.currencyText = currencyText;
        this.unitText = unitText;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSociety() {
        return society;
    }

    public int getApartment_target() {
        return apartment_target;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillPaid() {
        return billPaid;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrencyText() {
        return currencyText;
    }

    public String getUnitText() {
        return unitText;
    }
}
